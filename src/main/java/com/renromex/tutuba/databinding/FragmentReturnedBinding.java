/*
 * Exposes the EmptyView, RecyclerView and SwipeRefreshLayout of the fragment_returned layout.
 * Static factories either inflate that layout or bind to a view already inflated from it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * versions, which call ViewDataBinding.inflateInternal or bind with R.layout.fragment_returned. A
 * concrete subclass supplies the three views to the protected constructor.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class FragmentReturnedBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLay;

  protected FragmentReturnedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView,
      RecyclerView recyclerView,
      SwipeRefreshLayout refreshLay) {
    // The superclass gets the root and the observed-field count first. The three final view fields
    // are then assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLay = refreshLay;
  }

  @NonNull
  public static FragmentReturnedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentReturnedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the tree under root. A null root leaves the tree
    // detached whatever attachToRoot says.
    return ViewDataBinding.<FragmentReturnedBinding>inflateInternal(inflater, R.layout.fragment_returned, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReturnedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentReturnedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to the three-argument form with a null root and false.
    return ViewDataBinding.<FragmentReturnedBinding>inflateInternal(inflater, R.layout.fragment_returned, null, false, component);
  }

  public static FragmentReturnedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentReturnedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from fragment_returned.
    return (FragmentReturnedBinding)bind(component, view, R.layout.fragment_returned);
  }
}
