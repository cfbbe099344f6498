/*
 * Defines typed fields for fragment_total_has, an EmptyView and a RecyclerView, plus static
 * factories that inflate that layout or bind an existing tree of it. Calls without a component
 * argument read DataBindingUtil.getDefaultComponent() and forward to the overloads that take one.
 * Those pass the layout id to ViewDataBinding, so the data binding runtime creates the concrete
 * subclass that fills these fields.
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

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class FragmentTotalHasBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the subclass calls this, after locating both views. The fields are final, so they cannot
   * be reassigned afterwards.
   */
  protected FragmentTotalHasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentTotalHasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTotalHasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTotalHasBinding>inflateInternal(inflater, R.layout.fragment_total_has, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTotalHasBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with a null parent and attachToRoot
    // set to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTotalHasBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTotalHasBinding>inflateInternal(inflater, R.layout.fragment_total_has, null, false, component);
  }

  public static FragmentTotalHasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentTotalHasBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for this layout before the result
    // is narrowed to this type.
    return (FragmentTotalHasBinding)bind(component, view, R.layout.fragment_total_has);
  }
}
