/*
 * Gives typed access to the twenty-four views of the lease order layout and the static ways to
 * inflate or attach it. The views cover the delivery address and mode, the lease time, an
 * AmountView and the price and total text. A subclass locates these views, and the constructor
 * stores them after handing the binding component, root and local field count to ViewDataBinding.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_lease_now.
 * Each bind overload casts what ViewDataBinding.bind returns for that layout, so the layout id
 * must stay the same everywhere.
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
import com.renromex.tutuba.ui.widget.AmountView;

public abstract class ActivityLeaseNowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accessoriesContentLay;

  @NonNull
  public final LinearLayout accessoriesLay;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final LinearLayout addressLay;

  /**
   * Quantity control of the project's own AmountView type, stored as passed in.
   */
  @NonNull
  public final AmountView amountView;

  @NonNull
  public final LinearLayout botLay;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView consigneeTv;

  @NonNull
  public final TextView dispatchingAddressTitleTv;

  @NonNull
  public final TextView dispatchingAddressTv;

  @NonNull
  public final TextView dispatchingKmTv;

  @NonNull
  public final TextView dispatchingModeTitleTv;

  @NonNull
  public final TextView dispatchingModeTv;

  @NonNull
  public final TextView dispatchingPriceTv;

  @NonNull
  public final TextView dispatchingTimeTv;

  /**
   * Named only iv in the layout; stored as passed in.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView leasePriceTv;

  @NonNull
  public final LinearLayout leaseTimeLay;

  @NonNull
  public final TextView leaseTimeTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView selectedTv;

  @NonNull
  public final TextView totalLeaseTv;

  @NonNull
  public final TextView totalTv;

  /**
   * Twenty-four view parameters follow alphabetical field order, so a subclass must pass them in
   * exactly this order; two views of the same type passed in swapped order compile but end up in
   * the wrong fields.
   */
  protected ActivityLeaseNowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accessoriesContentLay, LinearLayout accessoriesLay, ActionBar actionBar,
      LinearLayout addressLay, AmountView amountView, LinearLayout botLay, TextView confirmBtn,
      TextView consigneeTv, TextView dispatchingAddressTitleTv, TextView dispatchingAddressTv,
      TextView dispatchingKmTv, TextView dispatchingModeTitleTv, TextView dispatchingModeTv,
      TextView dispatchingPriceTv, TextView dispatchingTimeTv, ImageView iv, TextView leasePriceTv,
      LinearLayout leaseTimeLay, TextView leaseTimeTv, TextView phoneTv, TextView priceTv,
      TextView selectedTv, TextView totalLeaseTv, TextView totalTv) {
    // Runs first, because Java requires the superclass constructor before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessoriesContentLay = accessoriesContentLay;
    this.accessoriesLay = accessoriesLay;
    this.actionBar = actionBar;
    this.addressLay = addressLay;
    this.amountView = amountView;
    this.botLay = botLay;
    this.confirmBtn = confirmBtn;
    this.consigneeTv = consigneeTv;
    this.dispatchingAddressTitleTv = dispatchingAddressTitleTv;
    this.dispatchingAddressTv = dispatchingAddressTv;
    this.dispatchingKmTv = dispatchingKmTv;
    this.dispatchingModeTitleTv = dispatchingModeTitleTv;
    this.dispatchingModeTv = dispatchingModeTv;
    this.dispatchingPriceTv = dispatchingPriceTv;
    this.dispatchingTimeTv = dispatchingTimeTv;
    this.iv = iv;
    this.leasePriceTv = leasePriceTv;
    this.leaseTimeLay = leaseTimeLay;
    this.leaseTimeTv = leaseTimeTv;
    this.phoneTv = phoneTv;
    this.priceTv = priceTv;
    this.selectedTv = selectedTv;
    this.totalLeaseTv = totalLeaseTv;
    this.totalTv = totalTv;
  }

  @NonNull
  public static ActivityLeaseNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaseNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false leaves it detached while root
    // supplies layout parameters.
    return ViewDataBinding.<ActivityLeaseNowBinding>inflateInternal(inflater, R.layout.activity_lease_now, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaseNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaseNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the caller must add the returned root view to a container.
    return ViewDataBinding.<ActivityLeaseNowBinding>inflateInternal(inflater, R.layout.activity_lease_now, null, false, component);
  }

  public static ActivityLeaseNowBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeaseNowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from activity_lease_now.
    return (ActivityLeaseNowBinding)bind(component, view, R.layout.activity_lease_now);
  }
}
