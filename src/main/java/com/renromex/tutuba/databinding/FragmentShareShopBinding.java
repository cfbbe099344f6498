/*
 * Declares typed fields for the ImageView and LinearLayout of fragment_share_shop, plus the static
 * entry points that produce a binding for that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id, and bind ends in ViewDataBinding.bind.
 * The concrete subclass that the data binding runtime creates fills the fields. The variants
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public abstract class FragmentShareShopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout qrCodeShare;

  /**
   * Takes views the subclass has already located and stores them in final fields. _localFieldCount
   * tells the base class how many observable fields it must track.
   */
  protected FragmentShareShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivQrCode,
      LinearLayout qrCodeShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.qrCodeShare = qrCodeShare;
  }

  @NonNull
  public static FragmentShareShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever component is registered as the default through DataBindingUtil, then forwards
    // to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentShareShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareShopBinding>inflateInternal(inflater, R.layout.fragment_share_shop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentShareShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated without a container's layout params
    // and is not attached anywhere.
    return ViewDataBinding.<FragmentShareShopBinding>inflateInternal(inflater, R.layout.fragment_share_shop, null, false, component);
  }

  public static FragmentShareShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentShareShopBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentShareShopBinding)bind(component, view, R.layout.fragment_share_shop);
  }
}
