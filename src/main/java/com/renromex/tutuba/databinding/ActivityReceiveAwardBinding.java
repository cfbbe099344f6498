/*
 * Provides the nine views of the activity_receive_award layout as final fields: an ImageView and
 * eight TextViews. Callers obtain the binding from a static inflate method, which inflates the
 * layout resource, or from bind, which wraps a view already inflated from it. Each overload
 * without a component argument passes DataBindingUtil's default component to its counterpart. The
 * view references are set once in the constructor and cannot be reassigned afterwards.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

/**
 * Abstract; ActivityReceiveAwardBindingImpl extends it with the views it finds.
 */
public abstract class ActivityReceiveAwardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMaster;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConsignee;

  @NonNull
  public final TextView tvDispatchingAddress;

  @NonNull
  public final TextView tvDispatchingPrice;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSpecs;

  @NonNull
  public final TextView tvTotal;

  /**
   * The eight TextView parameters come after ivMaster in alphabetical order, and a subclass must
   * keep exactly this order: because they share a type, passing tvPhone where tvConsignee is
   * expected would still compile.
   */
  protected ActivityReceiveAwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMaster,
      TextView tvConfirm,
      TextView tvConsignee,
      TextView tvDispatchingAddress,
      TextView tvDispatchingPrice,
      TextView tvPhone,
      TextView tvProductName,
      TextView tvSpecs,
      TextView tvTotal) {
    // The local field count is forwarded unchanged; the subclass uses 0 because nothing is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMaster = ivMaster;
    this.tvConfirm = tvConfirm;
    this.tvConsignee = tvConsignee;
    this.tvDispatchingAddress = tvDispatchingAddress;
    this.tvDispatchingPrice = tvDispatchingPrice;
    this.tvPhone = tvPhone;
    this.tvProductName = tvProductName;
    this.tvSpecs = tvSpecs;
    this.tvTotal = tvTotal;
  }

  /**
   * root receives the inflated layout only when attachToRoot is true.
   */
  @NonNull
  public static ActivityReceiveAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReceiveAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_receive_award and returns the matching binding, typed by
    // the explicit type argument.
    return ViewDataBinding.<ActivityReceiveAwardBinding>inflateInternal(inflater, R.layout.activity_receive_award, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReceiveAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the root view to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReceiveAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReceiveAwardBinding>inflateInternal(inflater, R.layout.activity_receive_award, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityReceiveAwardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityReceiveAwardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout ID passed alongside the view.
    return (ActivityReceiveAwardBinding)bind(component, view, R.layout.activity_receive_award);
  }
}
