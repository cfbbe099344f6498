/*
 * Base binding type for the lease-device-detail layout, holding final references to twenty-five
 * views and one bindable LeaseDevice in mBean. The views include a banner, a NoScrollWebView for
 * details, a ScrollView, name, price, deposit and distance texts, label rows, and the leaseNowBtn
 * and telephoneBtn text views. A subclass resolves the views, passes them through the protected
 * constructor and implements setBean; getBean reads mBean back. The static inflate and bind
 * methods create or attach an instance for activity_lease_device_detail, and the short overloads
 * use DataBindingUtil's default component.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseDevice;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.NoScrollWebView;
import com.youth.banner.Banner;

public abstract class ActivityLeaseDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView depositTv;

  @NonNull
  public final TextView detailTitleTopTv;

  @NonNull
  public final TextView detailTitleTv;

  @NonNull
  public final NoScrollWebView detailWeb;

  @NonNull
  public final LinearLayout deviceDataLabelLay;

  @NonNull
  public final View deviceDataLabelLine;

  @NonNull
  public final LinearLayout deviceDataLabelTopLay;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final ImageView explainIv;

  @NonNull
  public final TextView expressTv;

  @NonNull
  public final TextView functionTv;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final TextView leaseNowBtn;

  @NonNull
  public final TextView leaseShowTopTv;

  @NonNull
  public final TextView leaseShowTv;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView safeguardTv;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView shipmentsTv;

  @NonNull
  public final TextView telephoneBtn;

  @Bindable
  protected LeaseDevice mBean;

  /**
   * The twenty-five views follow the local field count in alphabetical field order. Many share the
   * TextView type, so each must be passed in its exact position, or the wrong view lands in a
   * field with no compile error.
   */
  protected ActivityLeaseDeviceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, TextView addressTv, Banner banner,
      TextView depositTv, TextView detailTitleTopTv, TextView detailTitleTv,
      NoScrollWebView detailWeb, LinearLayout deviceDataLabelLay, View deviceDataLabelLine,
      LinearLayout deviceDataLabelTopLay, TextView distanceTv, ImageView explainIv,
      TextView expressTv, TextView functionTv, TextView labelTv, TextView leaseNowBtn,
      TextView leaseShowTopTv, TextView leaseShowTv, ImageView locationIv, TextView nameTv,
      TextView priceTv, TextView safeguardTv, ScrollView scroll, TextView shipmentsTv,
      TextView telephoneBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addressTv = addressTv;
    this.banner = banner;
    this.depositTv = depositTv;
    this.detailTitleTopTv = detailTitleTopTv;
    this.detailTitleTv = detailTitleTv;
    this.detailWeb = detailWeb;
    this.deviceDataLabelLay = deviceDataLabelLay;
    this.deviceDataLabelLine = deviceDataLabelLine;
    this.deviceDataLabelTopLay = deviceDataLabelTopLay;
    this.distanceTv = distanceTv;
    this.explainIv = explainIv;
    this.expressTv = expressTv;
    this.functionTv = functionTv;
    this.labelTv = labelTv;
    this.leaseNowBtn = leaseNowBtn;
    this.leaseShowTopTv = leaseShowTopTv;
    this.leaseShowTv = leaseShowTv;
    this.locationIv = locationIv;
    this.nameTv = nameTv;
    this.priceTv = priceTv;
    this.safeguardTv = safeguardTv;
    this.scroll = scroll;
    this.shipmentsTv = shipmentsTv;
    this.telephoneBtn = telephoneBtn;
  }

  /**
   * Abstract here, so the concrete binding decides how the bean is stored and applied; null is an
   * accepted value.
   */
  public abstract void setBean(@Nullable LeaseDevice Bean);

  @Nullable
  public LeaseDevice getBean() {
    // Returns the field directly, so the result is null until a bean has been stored.
    return mBean;
  }

  @NonNull
  public static ActivityLeaseDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeaseDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_lease_device_detail under root, attaching the tree only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityLeaseDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_lease_device_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaseDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeaseDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityLeaseDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_lease_device_detail, null, false, component);
  }

  public static ActivityLeaseDeviceDetailBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeaseDeviceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of an activity_lease_device_detail layout.
    return (ActivityLeaseDeviceDetailBinding)bind(component, view, R.layout.activity_lease_device_detail);
  }
}
