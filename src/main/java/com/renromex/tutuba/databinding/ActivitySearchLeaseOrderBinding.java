package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public abstract class ActivitySearchLeaseOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText searchEt;

  /**
   * Only two views are held; the subclass must pass backIv first and searchEt second.
   */
  protected ActivitySearchLeaseOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv,
      EditText searchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.searchEt = searchEt;
  }

  /**
   * Entry point for inflating into a container, with attachToRoot choosing whether the tree is
   * added to root or only takes its layout parameters.
   */
  @NonNull
  public static ActivitySearchLeaseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchLeaseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchLeaseOrderBinding>inflateInternal(inflater, R.layout.activity_search_lease_order, root, attachToRoot, component);
  }

  /**
   * Same as passing a null parent and false, so layout parameters come from whatever view later
   * adopts the root.
   */
  @NonNull
  public static ActivitySearchLeaseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchLeaseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchLeaseOrderBinding>inflateInternal(inflater, R.layout.activity_search_lease_order, null, false, component);
  }

  /**
   * Binds an existing view tree instead of inflating a new one.
   */
  public static ActivitySearchLeaseOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySearchLeaseOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchLeaseOrderBinding)bind(component, view, R.layout.activity_search_lease_order);
  }
}
