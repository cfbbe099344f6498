/*
 * Holds typed references to the 25 id'd views of the activity_device_partner layout, so callers
 * reach them without findViewById. These are nine text views, five image views, five linear or
 * relative layouts, a button, a scroll view, a view pager, a frame layout and two plain views.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_device_partner, and both bind overloads end in ViewDataBinding.bind with that
 * id. A concrete subclass finds each view and passes it to the protected constructor, which only
 * assigns fields.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renromex.tutuba.R;

public abstract class ActivityDevicePartnerBinding extends ViewDataBinding {
  @NonNull
  public final TextView accumulateValueTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ScrollView contentLay;

  @NonNull
  public final TextView earningsLogTv;

  @NonNull
  public final LinearLayout emptyLay;

  @NonNull
  public final ImageView getRedPacketIv;

  @NonNull
  public final Button joinBtn;

  @NonNull
  public final LinearLayout midLay;

  @NonNull
  public final ImageView partnerTipIv;

  @NonNull
  public final ImageView redPacketIv;

  @NonNull
  public final RelativeLayout tipLay;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView todayValueTv;

  @NonNull
  public final LinearLayout topLay;

  /**
   * Typed only as View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View totalHasLine;

  @NonNull
  public final TextView totalHasTv;

  @NonNull
  public final View totalQuotaLine;

  @NonNull
  public final TextView totalQuotaTv;

  @NonNull
  public final TextView totalValueTv;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView withdrawLogTv;

  /**
   * Despite its suffix, this field is a FrameLayout, not a TextView, so text cannot be set on it
   * directly.
   */
  @NonNull
  public final FrameLayout withdrawTv;

  @NonNull
  public final TextView yesterdayValueTv;

  /**
   * Parameters arrive in alphabetical order of field name, and each is assigned to the field of
   * the same name. The subclass must pass views in exactly this order. Many parameters share a
   * type, such as the nine TextViews and five ImageViews, so two of them swapped by mistake still
   * compile but wire the wrong view into a field.
   */
  protected ActivityDevicePartnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accumulateValueTv, ImageView backIv, ScrollView contentLay,
      TextView earningsLogTv, LinearLayout emptyLay, ImageView getRedPacketIv, Button joinBtn,
      LinearLayout midLay, ImageView partnerTipIv, ImageView redPacketIv, RelativeLayout tipLay,
      ImageView titleBg, RelativeLayout titleLay, TextView titleTv, TextView todayValueTv,
      LinearLayout topLay, View totalHasLine, TextView totalHasTv, View totalQuotaLine,
      TextView totalQuotaTv, TextView totalValueTv, ViewPager viewPager, TextView withdrawLogTv,
      FrameLayout withdrawTv, TextView yesterdayValueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accumulateValueTv = accumulateValueTv;
    this.backIv = backIv;
    this.contentLay = contentLay;
    this.earningsLogTv = earningsLogTv;
    this.emptyLay = emptyLay;
    this.getRedPacketIv = getRedPacketIv;
    this.joinBtn = joinBtn;
    this.midLay = midLay;
    this.partnerTipIv = partnerTipIv;
    this.redPacketIv = redPacketIv;
    this.tipLay = tipLay;
    this.titleBg = titleBg;
    this.titleLay = titleLay;
    this.titleTv = titleTv;
    this.todayValueTv = todayValueTv;
    this.topLay = topLay;
    this.totalHasLine = totalHasLine;
    this.totalHasTv = totalHasTv;
    this.totalQuotaLine = totalQuotaLine;
    this.totalQuotaTv = totalQuotaTv;
    this.totalValueTv = totalValueTv;
    this.viewPager = viewPager;
    this.withdrawLogTv = withdrawLogTv;
    this.withdrawTv = withdrawTv;
    this.yesterdayValueTv = yesterdayValueTv;
  }

  @NonNull
  public static ActivityDevicePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevicePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root; the binding is returned in
    // both cases.
    return ViewDataBinding.<ActivityDevicePartnerBinding>inflateInternal(inflater, R.layout.activity_device_partner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDevicePartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevicePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller decides where the root view goes.
    return ViewDataBinding.<ActivityDevicePartnerBinding>inflateInternal(inflater, R.layout.activity_device_partner, null, false, component);
  }

  public static ActivityDevicePartnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevicePartnerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated activity_device_partner view and narrows the result to this type;
    // nothing is inflated here.
    return (ActivityDevicePartnerBinding)bind(component, view, R.layout.activity_device_partner);
  }
}
