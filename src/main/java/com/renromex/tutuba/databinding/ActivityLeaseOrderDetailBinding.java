/*
 * Exposes the twelve views of the activity_lease_order_detail layout as final fields: an action
 * bar, an empty-state view, an image view and nine text views, one of them a cancel control.
 * Static factories inflate that layout or bind a view already built from it. Each factory ends in
 * a ViewDataBinding helper called with R.layout.activity_lease_order_detail, which selects the
 * concrete subclass that locates these views. Overloads without a component use DataBindingUtil's
 * default component.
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
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class ActivityLeaseOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView botNumTv;

  /**
   * Typed as a TextView rather than a Button. Callers attach click handling to it as a plain text
   * view.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView depositTv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView totalPriceTv;

  /**
   * The parameters follow alphabetical field order. Nine of them share the TextView type, so a
   * subclass that passes two of them in swapped order still compiles but wires the wrong view to
   * the field.
   */
  protected ActivityLeaseOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      TextView botNumTv,
      TextView cancelBtn,
      TextView depositTv,
      EmptyView emptyView,
      ImageView iv,
      TextView nameTv,
      TextView noTv,
      TextView numTv,
      TextView priceTv,
      TextView timeTv,
      TextView totalPriceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.botNumTv = botNumTv;
    this.cancelBtn = cancelBtn;
    this.depositTv = depositTv;
    this.emptyView = emptyView;
    this.iv = iv;
    this.nameTv = nameTv;
    this.noTv = noTv;
    this.numTv = numTv;
    this.priceTv = priceTv;
    this.timeTv = timeTv;
    this.totalPriceTv = totalPriceTv;
  }

  @NonNull
  public static ActivityLeaseOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. The parent and attach rules are those of the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaseOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true and root is non-null, the inflated tree is added to root. Otherwise
    // root only supplies layout parameters, or none when null.
    return ViewDataBinding.<ActivityLeaseOrderDetailBinding>inflateInternal(inflater, R.layout.activity_lease_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaseOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaseOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent here, so the layout's root-level layout parameters stay unresolved until
    // the returned root view is placed in a container.
    return ViewDataBinding.<ActivityLeaseOrderDetailBinding>inflateInternal(inflater, R.layout.activity_lease_order_detail, null, false, component);
  }

  public static ActivityLeaseOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLeaseOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it, so the view must
    // have been inflated from activity_lease_order_detail.
    return (ActivityLeaseOrderDetailBinding)bind(component, view, R.layout.activity_lease_order_detail);
  }
}
