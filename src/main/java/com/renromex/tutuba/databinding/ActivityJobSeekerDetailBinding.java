/*
 * Base binding type for the job-seeker-detail layout, giving final references to its fifteen
 * views. These include an action bar, a head image, name and data rows with their texts, a team
 * line and text, a salary text, and a TabLayout alongside a ViewPager. A subclass resolves the
 * views from the inflated tree and passes them up through the protected constructor, which stores
 * each one as given. Callers get an instance from the static inflate methods, which inflate
 * activity_job_seeker_detail, or from bind for a view that already holds that layout.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityJobSeekerDetailBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final LinearLayout dataLay;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final LinearLayout nameLay;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nationTv;

  @NonNull
  public final TextView salaryTv;

  @NonNull
  public final TextView sexTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View teamLine;

  @NonNull
  public final TextView teamTv;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView workTimeTv;

  /**
   * Views follow the local field count in alphabetical field order and are assigned purely by
   * position. Several share a type, such as the two LinearLayouts and many TextViews, so a swapped
   * argument would still compile but would put the wrong view in a field.
   */
  protected ActivityJobSeekerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, TextView addTv, TextView ageTv,
      LinearLayout dataLay, ImageView headIv, LinearLayout nameLay, TextView nameTv,
      TextView nationTv, TextView salaryTv, TextView sexTv, TabLayout tabLayout, View teamLine,
      TextView teamTv, ViewPager viewPager, TextView workTimeTv) {
    // The parent records the component, the root and the local field count before any view field
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addTv = addTv;
    this.ageTv = ageTv;
    this.dataLay = dataLay;
    this.headIv = headIv;
    this.nameLay = nameLay;
    this.nameTv = nameTv;
    this.nationTv = nationTv;
    this.salaryTv = salaryTv;
    this.sexTv = sexTv;
    this.tabLayout = tabLayout;
    this.teamLine = teamLine;
    this.teamTv = teamTv;
    this.viewPager = viewPager;
    this.workTimeTv = workTimeTv;
  }

  @NonNull
  public static ActivityJobSeekerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJobSeekerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_job_seeker_detail under root, attaching only when
    // attachToRoot is true, and returns the binding typed as this class.
    return ViewDataBinding.<ActivityJobSeekerDetailBinding>inflateInternal(inflater, R.layout.activity_job_seeker_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJobSeekerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJobSeekerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the same layout with no parent and without attaching, so no parent layout parameters
    // apply and the caller must add the root view itself.
    return ViewDataBinding.<ActivityJobSeekerDetailBinding>inflateInternal(inflater, R.layout.activity_job_seeker_detail, null, false, component);
  }

  public static ActivityJobSeekerDetailBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJobSeekerDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an activity_job_seeker_detail layout.
    return (ActivityJobSeekerDetailBinding)bind(component, view, R.layout.activity_job_seeker_detail);
  }
}
