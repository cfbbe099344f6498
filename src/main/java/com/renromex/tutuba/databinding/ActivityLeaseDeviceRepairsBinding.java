/*
 * Gives typed access to the views of the lease device repair layout and the static ways to inflate
 * or attach it. The constructor stores the seven views that a subclass passes in, after handing
 * the binding component, root and local field count to ViewDataBinding. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.activity_lease_device_repairs. Each bind
 * overload casts what ViewDataBinding.bind returns for that same layout.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityLeaseDeviceRepairsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final LinearLayout callBtn;

  @NonNull
  public final EditText causeEt;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final TextView phoneTv;

  /**
   * Parameters arrive in the order the subclass casts them; _localFieldCount passes to
   * ViewDataBinding unchanged.
   */
  protected ActivityLeaseDeviceRepairsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, ImageView addIv, LinearLayout callBtn,
      EditText causeEt, Button confirmBtn, RecyclerView imageRecycler, TextView phoneTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addIv = addIv;
    this.callBtn = callBtn;
    this.causeEt = causeEt;
    this.confirmBtn = confirmBtn;
    this.imageRecycler = imageRecycler;
    this.phoneTv = phoneTv;
  }

  @NonNull
  public static ActivityLeaseDeviceRepairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which may be null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaseDeviceRepairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityLeaseDeviceRepairsBinding>inflateInternal(inflater, R.layout.activity_lease_device_repairs, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaseDeviceRepairsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaseDeviceRepairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is created detached, and the caller must add it to a
    // container.
    return ViewDataBinding.<ActivityLeaseDeviceRepairsBinding>inflateInternal(inflater, R.layout.activity_lease_device_repairs, null, false, component);
  }

  public static ActivityLeaseDeviceRepairsBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout rather than creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeaseDeviceRepairsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_lease_device_repairs, so the binding built for
    // it is this type.
    return (ActivityLeaseDeviceRepairsBinding)bind(component, view, R.layout.activity_lease_device_repairs);
  }
}
