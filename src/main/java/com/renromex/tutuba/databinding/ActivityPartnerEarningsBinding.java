/*
 * Gives typed access to seven views of activity_partner_earnings: a title bar RelativeLayout
 * holding a back image and a screen label, an earnings title and value pair, and a tab strip above
 * a pager. The static inflate and bind overloads all reach ViewDataBinding with
 * R.layout.activity_partner_earnings, letting the mapper build the concrete subclass. Overloads
 * without a component argument pass DataBindingUtil's default component on to the Object-typed
 * versions. The fields are assigned once in the constructor.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;

public abstract class ActivityPartnerEarningsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView earningsTitleTv;

  @NonNull
  public final TextView earningsValueTv;

  @NonNull
  public final TextView screenTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters come in name order; a subclass must pass each view matching its declared type,
   * because the fields are final and cannot be corrected later.
   */
  protected ActivityPartnerEarningsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv,
      TextView earningsTitleTv,
      TextView earningsValueTv,
      TextView screenTv,
      TabLayout tabLayout,
      RelativeLayout titleLay,
      ViewPager viewPager) {
    // _localFieldCount sizes the base class's list of observed objects; 0 is passed by the Impl
    // since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.earningsTitleTv = earningsTitleTv;
    this.earningsValueTv = earningsValueTv;
    this.screenTv = screenTv;
    this.tabLayout = tabLayout;
    this.titleLay = titleLay;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPartnerEarningsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPartnerEarningsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflater; attachToRoot true adds the new tree to
    // root, false leaves it detached.
    return ViewDataBinding.<ActivityPartnerEarningsBinding>inflateInternal(inflater, R.layout.activity_partner_earnings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPartnerEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which suits an activity that passes the root to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPartnerEarningsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false attach: the returned tree has no parent and no parent-derived layout
    // params.
    return ViewDataBinding.<ActivityPartnerEarningsBinding>inflateInternal(inflater, R.layout.activity_partner_earnings, null, false, component);
  }

  public static ActivityPartnerEarningsBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; it avoids inflating a second copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPartnerEarningsBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.activity_partner_earnings tells the mapper which subclass to create; the result is
    // cast from ViewDataBinding.
    return (ActivityPartnerEarningsBinding)bind(component, view, R.layout.activity_partner_earnings);
  }
}
