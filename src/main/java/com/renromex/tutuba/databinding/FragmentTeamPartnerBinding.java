/*
 * Declares seven TextView fields for fragment_team_partner and the static factories that produce a
 * binding for that layout. The fields are assigned once, in the protected constructor, which the
 * concrete subclass calls with views it has already located. Every inflate variant ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_team_partner. Both bind variants end in
 * ViewDataBinding.bind with the same id. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public abstract class FragmentTeamPartnerBinding extends ViewDataBinding {
  @NonNull
  public final TextView accumulateValueTv;

  @NonNull
  public final TextView earningsLogTv;

  @NonNull
  public final TextView todayValueTv;

  @NonNull
  public final TextView totalValueTv;

  @NonNull
  public final TextView withdrawLogTv;

  @NonNull
  public final TextView withdrawTv;

  @NonNull
  public final TextView yesterdayValueTv;

  /**
   * The seven TextView arguments arrive in field-name order, from accumulateValueTv first to
   * yesterdayValueTv last. Swapping two of these same-typed arguments would still compile but
   * would wire the wrong views, so the subclass call must keep this order.
   */
  protected FragmentTeamPartnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accumulateValueTv,
      TextView earningsLogTv,
      TextView todayValueTv,
      TextView totalValueTv,
      TextView withdrawLogTv,
      TextView withdrawTv,
      TextView yesterdayValueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accumulateValueTv = accumulateValueTv;
    this.earningsLogTv = earningsLogTv;
    this.todayValueTv = todayValueTv;
    this.totalValueTv = totalValueTv;
    this.withdrawLogTv = withdrawLogTv;
    this.withdrawTv = withdrawTv;
    this.yesterdayValueTv = yesterdayValueTv;
  }

  @NonNull
  public static FragmentTeamPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the inflated tree is
    // added to root or root only lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTeamPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamPartnerBinding>inflateInternal(inflater, R.layout.fragment_team_partner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTeamPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamPartnerBinding>inflateInternal(inflater, R.layout.fragment_team_partner, null, false, component);
  }

  public static FragmentTeamPartnerBinding bind(@NonNull View view) {
    // Binds a tree already inflated from fragment_team_partner, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentTeamPartnerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeamPartnerBinding)bind(component, view, R.layout.fragment_team_partner);
  }
}
