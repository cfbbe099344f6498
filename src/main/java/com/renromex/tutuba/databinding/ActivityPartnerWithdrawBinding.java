/*
 * Gives typed access to six views of activity_partner_withdraw: the app's ActionBar, an amount
 * EditText with an amount label and an 'all' label, a confirm Button, and an EmptyView used as a
 * loading view. All static factories lead to ViewDataBinding with
 * R.layout.activity_partner_withdraw, and the mapper supplies the concrete subclass. The
 * component-free overloads pass DataBindingUtil's default component to the Object-typed overloads.
 * The fields only expose the views; this class neither reads nor writes the entered amount.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class ActivityPartnerWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final TextView amount;

  @NonNull
  public final EditText amountEt;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EmptyView loadingView;

  /**
   * Views come in name order, already located by a subclass; the final fields fix them for the
   * binding's lifetime.
   */
  protected ActivityPartnerWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      TextView allTv,
      TextView amount,
      EditText amountEt,
      Button confirm,
      EmptyView loadingView) {
    // The Impl passes 0 as _localFieldCount because no observable objects are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.allTv = allTv;
    this.amount = amount;
    this.amountEt = amountEt;
    this.confirm = confirm;
    this.loadingView = loadingView;
  }

  @NonNull
  public static ActivityPartnerWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPartnerWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false keeps it detached and uses root only
    // for layout params.
    return ViewDataBinding.<ActivityPartnerWithdrawBinding>inflateInternal(inflater, R.layout.activity_partner_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPartnerWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, for example for setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPartnerWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached result with no parent-derived layout params.
    return ViewDataBinding.<ActivityPartnerWithdrawBinding>inflateInternal(inflater, R.layout.activity_partner_withdraw, null, false, component);
  }

  public static ActivityPartnerWithdrawBinding bind(@NonNull View view) {
    // Binds views already inflated from this layout rather than creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPartnerWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id directs the mapper to the right subclass; the cast narrows the return type.
    return (ActivityPartnerWithdrawBinding)bind(component, view, R.layout.activity_partner_withdraw);
  }
}
