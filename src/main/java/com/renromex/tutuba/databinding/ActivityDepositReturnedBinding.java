/*
 * Gives typed access to the action bar, empty view and recycler view of the
 * activity_deposit_returned layout. Its inflate overloads all call ViewDataBinding.inflateInternal
 * with R.layout.activity_deposit_returned, and its bind overloads call ViewDataBinding.bind with
 * the same id. The subclass locates the views and passes them in through the protected
 * constructor.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class ActivityDepositReturnedBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the three views exactly as given; the subclass's call to this constructor fixes which
   * view lands in which field.
   */
  protected ActivityDepositReturnedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, EmptyView emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityDepositReturnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil's default component, which is null unless
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDepositReturnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityDepositReturnedBinding>inflateInternal(inflater, R.layout.activity_deposit_returned, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDepositReturnedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDepositReturnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the root view
    // goes.
    return ViewDataBinding.<ActivityDepositReturnedBinding>inflateInternal(inflater, R.layout.activity_deposit_returned, null, false, component);
  }

  public static ActivityDepositReturnedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDepositReturnedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that was already inflated from activity_deposit_returned and narrows the
    // result to this type; nothing is inflated.
    return (ActivityDepositReturnedBinding)bind(component, view, R.layout.activity_deposit_returned);
  }
}
