/*
 * Exposes the views of the activity_shop_income_detail layout as typed fields and offers static
 * ways to create a binding for that layout. The constructor only stores the five views it is
 * given, so the subclass that maps the inflated tree decides which view fills which field. The
 * inflate overloads without a component, and the one-argument bind, fetch DataBindingUtil's
 * default component. They then delegate to the deprecated overloads taking it as an Object, which
 * call into ViewDataBinding to inflate the layout or wrap an existing view.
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

public abstract class ActivityShopIncomeDetailBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvShopIncomeDetail;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView tvFilter;

  /**
   * The views arrive already located in the inflated tree; because the fields are final, a binding
   * keeps the same view objects for its whole life.
   */
  protected ActivityShopIncomeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView,
      ImageView ivBack,
      RecyclerView rvShopIncomeDetail,
      RelativeLayout titleLay,
      TextView tvFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.rvShopIncomeDetail = rvShopIncomeDetail;
    this.titleLay = titleLay;
    this.tvFilter = tvFilter;
  }

  @NonNull
  public static ActivityShopIncomeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set;
    // the four-argument overload accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityShopIncomeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShopIncomeDetailBinding>inflateInternal(inflater, R.layout.activity_shop_income_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopIncomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityShopIncomeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the new tree belongs to no container
    // until the caller adds getRoot() somewhere itself.
    return ViewDataBinding.<ActivityShopIncomeDetailBinding>inflateInternal(inflater, R.layout.activity_shop_income_detail, null, false, component);
  }

  public static ActivityShopIncomeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityShopIncomeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view belongs to; the cast only holds if
    // view is the root of an activity_shop_income_detail tree.
    return (ActivityShopIncomeDetailBinding)bind(component, view, R.layout.activity_shop_income_detail);
  }
}
