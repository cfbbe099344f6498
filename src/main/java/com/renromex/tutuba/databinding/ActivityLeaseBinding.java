/*
 * Base binding type for the lease layout. It gives final references to a title bar with back and
 * share images, a TabLayout and a ViewPager. The protected constructor stores the views a subclass
 * resolves. The static inflate methods inflate activity_lease, bind wraps an existing view of it,
 * and the short overloads supply DataBindingUtil's default component.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;

public abstract class ActivityLeaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final ViewPager viewPager;

  /**
   * backIv and shareIv are both ImageView, so passing them swapped would compile yet wire the
   * wrong images; position alone decides which field each view lands in.
   */
  protected ActivityLeaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, ImageView shareIv, TabLayout tabLayout, RelativeLayout titleLay,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.shareIv = shareIv;
    this.tabLayout = tabLayout;
    this.titleLay = titleLay;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityLeaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_lease under root, attaching the tree only when attachToRoot is true.
    return ViewDataBinding.<ActivityLeaseBinding>inflateInternal(inflater, R.layout.activity_lease, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityLeaseBinding>inflateInternal(inflater, R.layout.activity_lease, null, false, component);
  }

  public static ActivityLeaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeaseBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_lease layout for the cast to succeed.
    return (ActivityLeaseBinding)bind(component, view, R.layout.activity_lease);
  }
}
