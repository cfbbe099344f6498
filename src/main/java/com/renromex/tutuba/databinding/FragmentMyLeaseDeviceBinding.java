/*
 * Abstract binding for the fragment_my_lease_device layout that exposes 27 non-null view
 * references: 23 TextViews, two RelativeLayouts, one LinearLayout and one RecyclerView. It has no
 * variables, so the fields are its whole surface, and callers fill and read the views directly.
 * Instances come from the inflate overloads, which pass this layout resource to
 * ViewDataBinding.inflateInternal with DataBindingUtil's default component unless one is given, or
 * from bind on a view already inflated from this layout. The concrete subclass resolves each view
 * and passes it to the protected constructor, which only stores it.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;

public abstract class FragmentMyLeaseDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView backNumTv;

  @NonNull
  public final TextView completeNumTv;

  @NonNull
  public final TextView completeTv;

  /**
   * Typed as RelativeLayout, not TextView, so text setters are not available on it. The same holds
   * for returnedBtn.
   */
  @NonNull
  public final RelativeLayout depositBtn;

  @NonNull
  public final TextView eventBtn;

  @NonNull
  public final TextView freezeTitleTv;

  @NonNull
  public final TextView freezeValueTv;

  @NonNull
  public final TextView getNumTv;

  @NonNull
  public final TextView issueInvoiceBtn;

  @NonNull
  public final TextView leasedBtn;

  @NonNull
  public final TextView myPayBtn;

  @NonNull
  public final TextView orderTv;

  @NonNull
  public final TextView payNumTv;

  @NonNull
  public final TextView presentBtn;

  @NonNull
  public final TextView repairBtn;

  @NonNull
  public final TextView returnTitleTv;

  @NonNull
  public final TextView returnValueTv;

  @NonNull
  public final RelativeLayout returnedBtn;

  @NonNull
  public final TextView sendNumTv;

  /**
   * The only LinearLayout among the fields. signForTv is a separate TextView field.
   */
  @NonNull
  public final LinearLayout signForLay;

  @NonNull
  public final TextView signForTv;

  /**
   * The only list view in the layout. Its adapter and layout manager are not set by this binding.
   */
  @NonNull
  public final RecyclerView statusRecycler;

  @NonNull
  public final TextView waitBackTv;

  @NonNull
  public final TextView waitGetTv;

  @NonNull
  public final TextView waitPayTv;

  @NonNull
  public final TextView waitSendTv;

  /**
   * Parameters follow alphabetical field order. Since 23 of them are TextViews, passing two of
   * those in swapped positions still compiles but stores each view under the other's name, so a
   * subclass must keep this exact order.
   */
  protected FragmentMyLeaseDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView backBtn, TextView backNumTv, TextView completeNumTv,
      TextView completeTv, RelativeLayout depositBtn, TextView eventBtn, TextView freezeTitleTv,
      TextView freezeValueTv, TextView getNumTv, TextView issueInvoiceBtn, TextView leasedBtn,
      TextView myPayBtn, TextView orderTv, TextView payNumTv, TextView presentBtn,
      TextView repairBtn, TextView returnTitleTv, TextView returnValueTv,
      RelativeLayout returnedBtn, TextView sendNumTv, LinearLayout signForLay,
      TextView signForTv, RecyclerView statusRecycler, TextView waitBackTv, TextView waitGetTv,
      TextView waitPayTv, TextView waitSendTv) {
    // _localFieldCount sizes the base class's tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.backNumTv = backNumTv;
    this.completeNumTv = completeNumTv;
    this.completeTv = completeTv;
    this.depositBtn = depositBtn;
    this.eventBtn = eventBtn;
    this.freezeTitleTv = freezeTitleTv;
    this.freezeValueTv = freezeValueTv;
    this.getNumTv = getNumTv;
    this.issueInvoiceBtn = issueInvoiceBtn;
    this.leasedBtn = leasedBtn;
    this.myPayBtn = myPayBtn;
    this.orderTv = orderTv;
    this.payNumTv = payNumTv;
    this.presentBtn = presentBtn;
    this.repairBtn = repairBtn;
    this.returnTitleTv = returnTitleTv;
    this.returnValueTv = returnValueTv;
    this.returnedBtn = returnedBtn;
    this.sendNumTv = sendNumTv;
    this.signForLay = signForLay;
    this.signForTv = signForTv;
    this.statusRecycler = statusRecycler;
    this.waitBackTv = waitBackTv;
    this.waitGetTv = waitGetTv;
    this.waitPayTv = waitPayTv;
    this.waitSendTv = waitSendTv;
  }

  /**
   * Supplies the default component and delegates to the four-argument form. With attachToRoot
   * false, root only provides layout parameters.
   */
  @NonNull
  public static FragmentMyLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through as an Object, unchanged.
   */
  @NonNull
  @Deprecated
  public static FragmentMyLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_my_lease_device and returns its binding through the library's generic
    // entry point.
    return ViewDataBinding.<FragmentMyLeaseDeviceBinding>inflateInternal(inflater, R.layout.fragment_my_lease_device, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and with the default component.
   */
  @NonNull
  public static FragmentMyLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyLeaseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the root view comes back detached, and its layout
    // parameters have nothing to resolve against until it is added somewhere.
    return ViewDataBinding.<FragmentMyLeaseDeviceBinding>inflateInternal(inflater, R.layout.fragment_my_lease_device, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout using the default component.
   */
  public static FragmentMyLeaseDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyLeaseDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_my_lease_device.
    return (FragmentMyLeaseDeviceBinding)bind(component, view, R.layout.fragment_my_lease_device);
  }
}
