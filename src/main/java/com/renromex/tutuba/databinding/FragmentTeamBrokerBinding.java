/*
 * Holds typed references to a LoadingView and a RecyclerView from fragment_team_broker, and
 * provides static inflate and bind factories for that layout. Each factory without a component
 * argument substitutes DataBindingUtil.getDefaultComponent() and forwards to its twin. The twin
 * passes R.layout.fragment_team_broker to ViewDataBinding. The runtime then constructs the
 * concrete subclass, which supplies both views to the protected constructor.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.helmetclient.view.LoadingView;
import com.renromex.tutuba.R;

public abstract class FragmentTeamBrokerBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameter order fixes the order in which the subclass must pass the views: loadingView
   * before recyclerView.
   */
  protected FragmentTeamBrokerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentTeamBrokerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTeamBrokerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil with the given component and returns the
    // binding typed to this class.
    return ViewDataBinding.<FragmentTeamBrokerBinding>inflateInternal(inflater, R.layout.fragment_team_broker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTeamBrokerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout params from a container and the
    // caller must add it to one.
    return ViewDataBinding.<FragmentTeamBrokerBinding>inflateInternal(inflater, R.layout.fragment_team_broker, null, false, component);
  }

  public static FragmentTeamBrokerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentTeamBrokerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeamBrokerBinding)bind(component, view, R.layout.fragment_team_broker);
  }
}
