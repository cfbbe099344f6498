/*
 * Exposes five views of the activity_my_lease_order layout as typed final fields: a back image, a
 * search field and icon, a tab strip and a pager. The static methods either inflate that layout or
 * attach to a view already inflated from it. Every path ends in ViewDataBinding's inflateInternal
 * or bind with R.layout.activity_my_lease_order, so the object returned is the concrete subclass
 * that data binding's mapper builds for that layout id. The overloads without a component argument
 * fill in DataBindingUtil's default component and delegate to the Object-typed overloads.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;

public abstract class ActivityMyLeaseOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Receives views that a subclass has already found and cast; they are stored once and cannot be
   * reassigned, since the fields are final.
   */
  protected ActivityMyLeaseOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv,
      EditText searchEt,
      ImageView searchIv,
      TabLayout tabLayout,
      ViewPager viewPager) {
    // _localFieldCount sizes the base class's table of watched observable objects; the Impl passes
    // 0 because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.searchEt = searchEt;
    this.searchIv = searchIv;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMyLeaseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's app-wide default component, which stays null unless the app
    // installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMyLeaseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to the inflater; with attachToRoot false, root only
    // lets the top view's layout params be resolved while the tree stays detached.
    return ViewDataBinding.<ActivityMyLeaseOrderBinding>inflateInternal(inflater, R.layout.activity_my_lease_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyLeaseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, for example before handing the root to
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMyLeaseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree whose top view has no
    // parent-derived layout params.
    return ViewDataBinding.<ActivityMyLeaseOrderBinding>inflateInternal(inflater, R.layout.activity_my_lease_order, null, false, component);
  }

  public static ActivityMyLeaseOrderBinding bind(@NonNull View view) {
    // Binds to an existing tree instead of inflating, such as an activity's content view after
    // setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMyLeaseOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which subclass to construct; the cast is needed because the
    // base bind returns a plain ViewDataBinding.
    return (ActivityMyLeaseOrderBinding)bind(component, view, R.layout.activity_my_lease_order);
  }
}
