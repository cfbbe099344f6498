package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.widget.EmptyView;

/**
 * Holds typed references to the views with ids in fragment_lease_device, including the EmptyView
 * and the RecyclerView. All fields are final and set once.
 */
public abstract class FragmentLeaseDeviceBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView modelTv;

  @NonNull
  public final TextView nearbyTv;

  @NonNull
  public final RelativeLayout projectScreenLay;

  @NonNull
  public final TextView recommendTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView typeTv;

  /**
   * The view arguments follow alphabetical field order, from emptyView to typeTv. A subclass must
   * pass its casts in this order. Five of them are TextViews, so a swap among them would compile
   * and bind the wrong views.
   */
  protected FragmentLeaseDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, TextView locationTv, TextView modelTv, TextView nearbyTv,
      RelativeLayout projectScreenLay, TextView recommendTv, RecyclerView recyclerView,
      TextView typeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.locationTv = locationTv;
    this.modelTv = modelTv;
    this.nearbyTv = nearbyTv;
    this.projectScreenLay = projectScreenLay;
    this.recommendTv = recommendTv;
    this.recyclerView = recyclerView;
    this.typeTv = typeTv;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params for the
   * new view.
   */
  @NonNull
  public static FragmentLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#inflate(
   *       LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * with a the root ViewGroup or null instead. This allows BindingAdapters to walk a
   * full view hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLeaseDeviceBinding>inflateInternal(inflater, R.layout.fragment_lease_device, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout_* attributes on the layout's root have nothing to resolve
   * against.
   */
  @NonNull
  public static FragmentLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#inflate(
   *       LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * with a the root ViewGroup or null instead. This allows BindingAdapters to walk a
   * full view hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, matching the single-argument overload.
    return ViewDataBinding.<FragmentLeaseDeviceBinding>inflateInternal(inflater, R.layout.fragment_lease_device, null, false, component);
  }

  /**
   * The view should be the root of fragment_lease_device. The result is cast to this type.
   */
  public static FragmentLeaseDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#bind(DataBindingComponent,
   * View, int)}
   */
  @Deprecated
  public static FragmentLeaseDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view.
    return (FragmentLeaseDeviceBinding)bind(component, view, R.layout.fragment_lease_device);
  }
}
