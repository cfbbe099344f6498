/*
 * Typed handle to the add-shipping-address layout. It exposes that layout's views that have ids as
 * public final fields and offers static factories that either inflate the layout or wrap a view
 * already inflated from it. The non-deprecated factories supply DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_add_shipping_address. The
 * concrete subclass fills the fields through the protected constructor.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityAddShippingAddressBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final EditText addressEt;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final LinearLayout chooseCityLay;

  @NonNull
  public final TextView chooseDescTv;

  @NonNull
  public final ProgressBar load;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final Switch switchView;

  /**
   * _localFieldCount is the number of observable fields the base class tracks, and the concrete
   * subclass passes 0. The views must arrive in this parameter order, which is alphabetical by
   * field name rather than the order of the layout.
   */
  protected ActivityAddShippingAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, EditText addressEt, TextView addressTv,
      LinearLayout chooseCityLay, TextView chooseDescTv, ProgressBar load, EditText nameEt,
      EditText phoneEt, Switch switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addressEt = addressEt;
    this.addressTv = addressTv;
    this.chooseCityLay = chooseCityLay;
    this.chooseDescTv = chooseDescTv;
    this.load = load;
    this.nameEt = nameEt;
    this.phoneEt = phoneEt;
    this.switchView = switchView;
  }

  @NonNull
  public static ActivityAddShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, and the caller attaches the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddShippingAddressBinding>inflateInternal(inflater, R.layout.activity_add_shipping_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root view gets no parent layout
    // parameters and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddShippingAddressBinding>inflateInternal(inflater, R.layout.activity_add_shipping_address, null, false, component);
  }

  public static ActivityAddShippingAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAddShippingAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_add_shipping_address inflation. The layout id
    // selects the binding class to build, and the result is cast to this type.
    return (ActivityAddShippingAddressBinding)bind(component, view, R.layout.activity_add_shipping_address);
  }
}
