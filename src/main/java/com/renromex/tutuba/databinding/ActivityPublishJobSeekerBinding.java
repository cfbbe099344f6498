/*
 * Exposes the nineteen views of the activity_publish_job_seeker layout as final fields. They
 * include an ActionBar, a RadioGroup with two RadioButtons, EditTexts for phone, team count and an
 * explanation, two GridViewForScrollView grids, an image RecyclerView, two button TextViews and an
 * EmptyView named loading. A binding is created by a static inflate method, which inflates the
 * layout, or by bind, which wraps a view already inflated from it. Overloads without a component
 * argument delegate with DataBindingUtil's default component. Once the constructor has assigned
 * the fields they cannot change, so code holding the binding always reaches the same view
 * instances.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.ui.widget.GridViewForScrollView;

/**
 * Abstract; ActivityPublishJobSeekerBindingImpl provides the concrete views.
 */
public abstract class ActivityPublishJobSeekerBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final LinearLayout addressLay;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText explainEt;

  @NonNull
  public final TextView explainNumTv;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final EmptyView loading;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final GridViewForScrollView skillGv;

  @NonNull
  public final TextView skillTv;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final EditText teamNumEt;

  @NonNull
  public final LinearLayout teamNumLay;

  @NonNull
  public final RadioButton teamRb;

  @NonNull
  public final RadioGroup typeRg;

  @NonNull
  public final RadioButton userRb;

  @NonNull
  public final GridViewForScrollView workTimeGv;

  /**
   * The nineteen view parameters follow alphabetical field order, and a subclass must pass them in
   * that order. Several share a type, so a swap would still compile: teamRb and userRb are both
   * RadioButtons, skillGv and workTimeGv are both GridViewForScrollView, and explainEt, phoneEt
   * and teamNumEt are all EditTexts.
   */
  protected ActivityPublishJobSeekerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      ImageView addIv,
      LinearLayout addressLay,
      TextView addressTv,
      TextView cancelBtn,
      EditText explainEt,
      TextView explainNumTv,
      RecyclerView imageRecycler,
      EmptyView loading,
      EditText phoneEt,
      GridViewForScrollView skillGv,
      TextView skillTv,
      TextView sureBtn,
      EditText teamNumEt,
      LinearLayout teamNumLay,
      RadioButton teamRb,
      RadioGroup typeRg,
      RadioButton userRb,
      GridViewForScrollView workTimeGv) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addIv = addIv;
    this.addressLay = addressLay;
    this.addressTv = addressTv;
    this.cancelBtn = cancelBtn;
    this.explainEt = explainEt;
    this.explainNumTv = explainNumTv;
    this.imageRecycler = imageRecycler;
    this.loading = loading;
    this.phoneEt = phoneEt;
    this.skillGv = skillGv;
    this.skillTv = skillTv;
    this.sureBtn = sureBtn;
    this.teamNumEt = teamNumEt;
    this.teamNumLay = teamNumLay;
    this.teamRb = teamRb;
    this.typeRg = typeRg;
    this.userRb = userRb;
    this.workTimeGv = workTimeGv;
  }

  /**
   * With attachToRoot true the layout is added to root; otherwise root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityPublishJobSeekerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPublishJobSeekerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_publish_job_seeker and returns the binding created for it,
    // typed by the explicit type argument.
    return ViewDataBinding.<ActivityPublishJobSeekerBinding>inflateInternal(inflater, R.layout.activity_publish_job_seeker, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublishJobSeekerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, as the overload below does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPublishJobSeekerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false means the returned root view is not placed in any hierarchy, and the
    // caller must add it.
    return ViewDataBinding.<ActivityPublishJobSeekerBinding>inflateInternal(inflater, R.layout.activity_publish_job_seeker, null, false, component);
  }

  /**
   * Binds an existing view of this layout, using the default component.
   */
  public static ActivityPublishJobSeekerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPublishJobSeekerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID is what picks this binding type, which makes the cast hold.
    return (ActivityPublishJobSeekerBinding)bind(component, view, R.layout.activity_publish_job_seeker);
  }
}
