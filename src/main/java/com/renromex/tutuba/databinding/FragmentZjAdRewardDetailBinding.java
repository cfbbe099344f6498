/*
 * Defines the public handles for the fragment_zj_ad_reward_detail layout (a Button btnGet, the
 * RecyclerView rvAdvertRewardDetail and an EmptyView viewEmpty) together with the static factories
 * for the binding. Every inflate and bind overload ends in a ViewDataBinding call that passes
 * R.layout.fragment_zj_ad_reward_detail, so the binding returned matches this layout. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class FragmentZjAdRewardDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGet;

  @NonNull
  public final RecyclerView rvAdvertRewardDetail;

  @NonNull
  public final EmptyView viewEmpty;

  /**
   * The three views arrive in the order btnGet, rvAdvertRewardDetail, viewEmpty, and a subclass
   * must pass them in that order to match the fields.
   */
  protected FragmentZjAdRewardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGet,
      RecyclerView rvAdvertRewardDetail,
      EmptyView viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGet = btnGet;
    this.rvAdvertRewardDetail = rvAdvertRewardDetail;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public static FragmentZjAdRewardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentZjAdRewardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZjAdRewardDetailBinding>inflateInternal(inflater, R.layout.fragment_zj_ad_reward_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZjAdRewardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentZjAdRewardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentZjAdRewardDetailBinding>inflateInternal(inflater, R.layout.fragment_zj_ad_reward_detail, null, false, component);
  }

  public static FragmentZjAdRewardDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentZjAdRewardDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of this detail layout.
    return (FragmentZjAdRewardDetailBinding)bind(component, view, R.layout.fragment_zj_ad_reward_detail);
  }
}
