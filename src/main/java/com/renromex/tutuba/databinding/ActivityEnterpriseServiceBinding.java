/*
 * Gives typed access to the action bar, tab layout and view pager of the
 * activity_enterprise_service layout. All inflate overloads end in ViewDataBinding.inflateInternal
 * with R.layout.activity_enterprise_service, and the bind overloads end in ViewDataBinding.bind
 * with the same id. A concrete subclass locates the three views and hands them to the protected
 * constructor, which stores them in final fields.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityEnterpriseServiceBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Keeps the three views as given; the subclass's argument order decides which view lands in
   * which field.
   */
  protected ActivityEnterpriseServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityEnterpriseServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated views are added to root; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityEnterpriseServiceBinding>inflateInternal(inflater, R.layout.activity_enterprise_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterpriseServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving placement of the root view to the
    // caller.
    return ViewDataBinding.<ActivityEnterpriseServiceBinding>inflateInternal(inflater, R.layout.activity_enterprise_service, null, false, component);
  }

  public static ActivityEnterpriseServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds over a view that was already inflated from activity_enterprise_service, narrowing the
    // result to this type without inflating again.
    return (ActivityEnterpriseServiceBinding)bind(component, view, R.layout.activity_enterprise_service);
  }
}
