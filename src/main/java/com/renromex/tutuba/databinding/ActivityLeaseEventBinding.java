/*
 * Gives typed access to the views of the lease event layout and the static ways to inflate or
 * attach it. The constructor stores nine views that a subclass passes in, after handing the
 * binding component, root and local field count to ViewDataBinding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_lease_event. Each bind overload casts
 * what ViewDataBinding.bind returns for that layout.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityLeaseEventBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final TextView earningsLogTv;

  @NonNull
  public final TextView historyTv;

  @NonNull
  public final LinearLayout midLay;

  @NonNull
  public final TextView totalAmountTitleTv;

  @NonNull
  public final TextView totalAmountTv;

  @NonNull
  public final TextView withdrawLogTv;

  @NonNull
  public final TextView withdrawTv;

  /**
   * Views arrive in the order the subclass casts them, which is alphabetical by field name here
   * rather than layout order.
   */
  protected ActivityLeaseEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, ImageView bannerIv, TextView earningsLogTv, TextView historyTv,
      LinearLayout midLay, TextView totalAmountTitleTv, TextView totalAmountTv,
      TextView withdrawLogTv, TextView withdrawTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.bannerIv = bannerIv;
    this.earningsLogTv = earningsLogTv;
    this.historyTv = historyTv;
    this.midLay = midLay;
    this.totalAmountTitleTv = totalAmountTitleTv;
    this.totalAmountTv = totalAmountTv;
    this.withdrawLogTv = withdrawLogTv;
    this.withdrawTv = withdrawTv;
  }

  @NonNull
  public static ActivityLeaseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new layout to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityLeaseEventBinding>inflateInternal(inflater, R.layout.activity_lease_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaseEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate, delegating to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the caller owns adding the returned root to a container.
    return ViewDataBinding.<ActivityLeaseEventBinding>inflateInternal(inflater, R.layout.activity_lease_event, null, false, component);
  }

  public static ActivityLeaseEventBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeaseEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_lease_event.
    return (ActivityLeaseEventBinding)bind(component, view, R.layout.activity_lease_event);
  }
}
