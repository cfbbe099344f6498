package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityRepairDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView deviceNoTv;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final LinearLayout repairOption;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView userTv;

  /**
   * Called by the subclass with views already cast from its bindings array; the order of these
   * parameters decides which slot lands in which field. _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  protected ActivityRepairDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      TextView descTv,
      TextView deviceNoTv,
      RecyclerView imageRecycler,
      TextView phoneTv,
      LinearLayout repairOption,
      TextView timeTv,
      TextView userTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.descTv = descTv;
    this.deviceNoTv = deviceNoTv;
    this.imageRecycler = imageRecycler;
    this.phoneTv = phoneTv;
    this.repairOption = repairOption;
    this.timeTv = timeTv;
    this.userTv = userTv;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root, while
   * with false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityRepairDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRepairDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRepairDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_repair_device_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container until
   * it is added to one.
   */
  @NonNull
  public static ActivityRepairDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRepairDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRepairDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_repair_device_detail, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_repair_device_detail layout; no new
   * views are created.
   */
  public static ActivityRepairDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRepairDeviceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's generic result is cast to this binding type.
    return (ActivityRepairDeviceDetailBinding)bind(component, view, R.layout.activity_repair_device_detail);
  }
}
