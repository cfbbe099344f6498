/*
 * Gives typed access to three views of activity_official_accounts: the app's ActionBar widget, a
 * copy TextView and a QR ImageView. Each static factory funnels into ViewDataBinding with
 * R.layout.activity_official_accounts, and the mapper decides which concrete subclass to build.
 * The overloads without a component argument supply DataBindingUtil's default component.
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

public abstract class ActivityOfficialAccountsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final ImageView qrIv;

  /**
   * The views arrive already located and cast by a subclass; since the fields are final, these
   * references are fixed for the binding's lifetime.
   */
  protected ActivityOfficialAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      TextView copyTv,
      ImageView qrIv) {
    // _localFieldCount is the number of observables the base class tracks; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.copyTv = copyTv;
    this.qrIv = qrIv;
  }

  @NonNull
  public static ActivityOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only provides
    // layout params.
    return ViewDataBinding.<ActivityOfficialAccountsBinding>inflateInternal(inflater, R.layout.activity_official_accounts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOfficialAccountsBinding>inflateInternal(inflater, R.layout.activity_official_accounts, null, false, component);
  }

  public static ActivityOfficialAccountsBinding bind(@NonNull View view) {
    // Use this when the layout is already inflated, for example after setContentView, rather than
    // inflating a second copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityOfficialAccountsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the subclass to construct; the cast narrows the generic
    // ViewDataBinding result.
    return (ActivityOfficialAccountsBinding)bind(component, view, R.layout.activity_official_accounts);
  }
}
