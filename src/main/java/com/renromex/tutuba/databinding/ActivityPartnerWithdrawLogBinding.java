/*
 * Gives typed access to the views of the activity_partner_withdraw_log layout: a back ImageView,
 * an EmptyView, a RecyclerView, a TextView and a RelativeLayout. Callers get an instance from a
 * static inflate method, which inflates the layout resource, or from bind, which wraps a view
 * already inflated from it. Each overload without a component argument passes DataBindingUtil's
 * default component to the overload that takes one. The constructor sets each view field once, and
 * the fields are final, so they keep pointing at the views found when the binding was created.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Abstract; ActivityPartnerWithdrawLogBindingImpl extends it and supplies the views found in the
 * inflated hierarchy.
 */
public abstract class ActivityPartnerWithdrawLogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView screenTv;

  @NonNull
  public final RelativeLayout titleLay;

  /**
   * _localFieldCount goes to the base class as the number of observable fields it tracks; the
   * subclass passes 0 here.
   */
  protected ActivityPartnerWithdrawLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv,
      EmptyView emptyView,
      RecyclerView recyclerView,
      TextView screenTv,
      RelativeLayout titleLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.screenTv = screenTv;
    this.titleLay = titleLay;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root or root only supplies its
   * layout parameters.
   */
  @NonNull
  public static ActivityPartnerWithdrawLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPartnerWithdrawLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPartnerWithdrawLogBinding>inflateInternal(inflater, R.layout.activity_partner_withdraw_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPartnerWithdrawLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent to attach to, so the caller must add the returned root view to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPartnerWithdrawLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPartnerWithdrawLogBinding>inflateInternal(inflater, R.layout.activity_partner_withdraw_log, null, false, component);
  }

  /**
   * For a view that already holds this layout, using the default component.
   */
  public static ActivityPartnerWithdrawLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPartnerWithdrawLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID is passed so that the binding built matches this layout, and the cast to this
    // type relies on that.
    return (ActivityPartnerWithdrawLogBinding)bind(component, view, R.layout.activity_partner_withdraw_log);
  }
}
