/*
 * Declares typed fields for fragment_team_worker (a LoadingView, three TextViews and a
 * RecyclerView) and the static inflate and bind entry points for that layout. Each entry point
 * either resolves DataBindingUtil.getDefaultComponent() itself or receives a component. It then
 * hands R.layout.fragment_team_worker to ViewDataBinding, whose runtime creates the concrete
 * subclass. That subclass locates the views and passes them into the protected constructor.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.helmetclient.view.LoadingView;
import com.renromex.tutuba.R;

public abstract class FragmentTeamWorkerBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView nearbyTv;

  @NonNull
  public final TextView newestTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The three TextView parameters share a type, so the subclass must pass locationTv, nearbyTv and
   * newestTv in exactly this order; the compiler cannot catch a swap.
   */
  protected FragmentTeamWorkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView,
      TextView locationTv,
      TextView nearbyTv,
      TextView newestTv,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.locationTv = locationTv;
    this.nearbyTv = nearbyTv;
    this.newestTv = newestTv;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentTeamWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTeamWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Typed inflateInternal call. attachToRoot true adds the new tree to root; false uses root
    // only for layout parameters.
    return ViewDataBinding.<FragmentTeamWorkerBinding>inflateInternal(inflater, R.layout.fragment_team_worker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTeamWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<FragmentTeamWorkerBinding>inflateInternal(inflater, R.layout.fragment_team_worker, null, false, component);
  }

  public static FragmentTeamWorkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentTeamWorkerBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a tree already inflated from fragment_team_worker and narrows the
    // result to this type.
    return (FragmentTeamWorkerBinding)bind(component, view, R.layout.fragment_team_worker);
  }
}
