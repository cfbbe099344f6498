package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

/**
 * Holds typed references to the views with ids in fragment_enterprise_service_device. Every field
 * is final and set once by the constructor.
 */
public abstract class FragmentEnterpriseServiceDeviceBinding extends ViewDataBinding {
  @NonNull
  public final EditText addressEt;

  @NonNull
  public final ScrollView contentLay;

  @NonNull
  public final RelativeLayout inputLay;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final EditText userEt;

  /**
   * The view arguments come in alphabetical field order. A subclass must pass its casts in this
   * same order, whatever slots they come from. _localFieldCount is the number of observed fields
   * the subclass tracks.
   */
  protected FragmentEnterpriseServiceDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText addressEt, ScrollView contentLay, RelativeLayout inputLay,
      EditText nameEt, EditText phoneEt, TextView submitBtn, ImageView tipIv, EditText userEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressEt = addressEt;
    this.contentLay = contentLay;
    this.inputLay = inputLay;
    this.nameEt = nameEt;
    this.phoneEt = phoneEt;
    this.submitBtn = submitBtn;
    this.tipIv = tipIv;
    this.userEt = userEt;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params and the
   * view is not added to it.
   */
  @NonNull
  public static FragmentEnterpriseServiceDeviceBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentEnterpriseServiceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseServiceDeviceBinding>inflateInternal(inflater, R.layout.fragment_enterprise_service_device, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout_* attributes on the layout's root have nothing to resolve
   * against.
   */
  @NonNull
  public static FragmentEnterpriseServiceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentEnterpriseServiceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach. This matches the single-argument overload.
    return ViewDataBinding.<FragmentEnterpriseServiceDeviceBinding>inflateInternal(inflater, R.layout.fragment_enterprise_service_device, null, false, component);
  }

  /**
   * The view is expected to be the root of this layout. The result is cast to this type.
   */
  public static FragmentEnterpriseServiceDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#bind(DataBindingComponent,
   * View, int)}
   */
  @Deprecated
  public static FragmentEnterpriseServiceDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view.
    return (FragmentEnterpriseServiceDeviceBinding)bind(component, view, R.layout.fragment_enterprise_service_device);
  }
}
