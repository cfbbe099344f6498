/*
 * Exposes the nine view handles of the item_my_coupon_view layout: TextViews for value, value
 * unit, type, name and time, use and donation TextViews, and status and past-due ImageViews.
 * Static inflate methods create a new tree for the layout through ViewDataBinding.inflateInternal,
 * and bind methods wrap one that is already inflated. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent(). Views reach the final fields only through the protected
 * constructor, which a subclass calls.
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

public abstract class ItemMyCouponViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView donationBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView pastDueIv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final TextView useBtn;

  @NonNull
  public final TextView valueTv;

  @NonNull
  public final TextView valueUnitTv;

  /**
   * The nine views come in alphabetical field order, from donationBtn to valueUnitTv; passing two
   * views of the same type in swapped order would compile but wire the wrong views.
   */
  protected ItemMyCouponViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView donationBtn,
      TextView nameTv,
      ImageView pastDueIv,
      ImageView statusIv,
      TextView timeTv,
      TextView typeTv,
      TextView useBtn,
      TextView valueTv,
      TextView valueUnitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.donationBtn = donationBtn;
    this.nameTv = nameTv;
    this.pastDueIv = pastDueIv;
    this.statusIv = statusIv;
    this.timeTv = timeTv;
    this.typeTv = typeTv;
    this.useBtn = useBtn;
    this.valueTv = valueTv;
    this.valueUnitTv = valueUnitTv;
  }

  @NonNull
  public static ItemMyCouponViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true inserts the new coupon view into root; with false, root is consulted only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemMyCouponViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyCouponViewBinding>inflateInternal(inflater, R.layout.item_my_coupon_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyCouponViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemMyCouponViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the tree with no parent and attachToRoot false.
    return ViewDataBinding.<ItemMyCouponViewBinding>inflateInternal(inflater, R.layout.item_my_coupon_view, null, false, component);
  }

  public static ItemMyCouponViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemMyCouponViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of R.layout.item_my_coupon_view on view and casts it to
    // this type.
    return (ItemMyCouponViewBinding)bind(component, view, R.layout.item_my_coupon_view);
  }
}
