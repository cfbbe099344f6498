/*
 * Exposes the views of the activity_team layout as typed fields: an ActionBar, a Button, two
 * FrameLayouts, an ImageView, a material TabLayout and a ViewPager. It also provides static
 * factories for the binding. The constructor stores the seven views it receives from a subclass
 * that searched the inflated tree. The component-free inflate and bind methods take
 * DataBindingUtil's default component and delegate to the deprecated Object-component overloads.
 * Those have ViewDataBinding inflate activity_team or bind to a view already inflated from it.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityTeamBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final FrameLayout flOpenShop;

  @NonNull
  public final FrameLayout flShop;

  @NonNull
  public final ImageView ivOpenShopDetail;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * flOpenShop and flShop share the FrameLayout type, so only argument position tells them apart;
   * swapping them in a subclass call would compile and silently switch the fields.
   */
  protected ActivityTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      Button btnOpen,
      FrameLayout flOpenShop,
      FrameLayout flShop,
      ImageView ivOpenShopDetail,
      TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnOpen = btnOpen;
    this.flOpenShop = flOpenShop;
    this.flShop = flShop;
    this.ivOpenShopDetail = ivOpenShopDetail;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamBinding>inflateInternal(inflater, R.layout.activity_team, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the returned
    // root.
    return ViewDataBinding.<ActivityTeamBinding>inflateInternal(inflater, R.layout.activity_team, null, false, component);
  }

  public static ActivityTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTeamBinding bind(@NonNull View view, @Nullable Object component) {
    // The activity_team layout id lets ViewDataBinding produce the matching binding; a view from
    // any other layout makes the cast fail.
    return (ActivityTeamBinding)bind(component, view, R.layout.activity_team);
  }
}
