/*
 * Exposes the view handles for the fragment_zj_ad_reward layout, an EmptyView and the RecyclerView
 * rvAdvertReward, and the static ways to obtain a binding for it. inflate creates a new view tree
 * through ViewDataBinding.inflateInternal, while bind wraps a tree that was already inflated. The
 * short overloads fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * Object-typed ones that do the work.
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
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class FragmentZjAdRewardBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvAdvertReward;

  /**
   * Called by a subclass with views it has already found; the base constructor receives the
   * component, the root and the count of observed local fields.
   */
  protected FragmentZjAdRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView,
      RecyclerView rvAdvertReward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.rvAdvertReward = rvAdvertReward;
  }

  @NonNull
  public static FragmentZjAdRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns a binding whose getRoot() is the new layout root, which is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentZjAdRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZjAdRewardBinding>inflateInternal(inflater, R.layout.fragment_zj_ad_reward, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZjAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentZjAdRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result has no parent, so the caller attaches its root view wherever it is shown.
    return ViewDataBinding.<FragmentZjAdRewardBinding>inflateInternal(inflater, R.layout.fragment_zj_ad_reward, null, false, component);
  }

  public static FragmentZjAdRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentZjAdRewardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentZjAdRewardBinding)bind(component, view, R.layout.fragment_zj_ad_reward);
  }
}
