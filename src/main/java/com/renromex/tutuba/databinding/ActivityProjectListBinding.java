/*
 * Holds the fourteen views of the activity_project_list layout that callers reach by field, among
 * them a SmartRefreshLayout, a RecyclerView, a ContentLoadingProgressBar, several TextViews and
 * the header and top LinearLayouts. Instances come from the static inflate methods, which inflate
 * the layout resource, or from bind, which attaches to a view already inflated from it. Every path
 * that has no explicit component falls through to an overload that takes one, passing
 * DataBindingUtil's default component. The constructor assigns each view once into a final field,
 * so the references stay fixed for the life of the binding.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Left abstract; ActivityProjectListBindingImpl fills it with the views from the inflated
 * hierarchy.
 */
public abstract class ActivityProjectListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final ImageView message;

  @NonNull
  public final TextView nearbyTv;

  @NonNull
  public final TextView newestTv;

  @NonNull
  public final RelativeLayout projectScreenLay;

  @NonNull
  public final TextView recommendTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView screenTv;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout topView;

  /**
   * The parameters are in alphabetical field order, and a subclass must pass the views in exactly
   * this order. Several parameters share a type, for example nearbyTv and newestTv are both
   * TextViews, so passing them in swapped order would still compile.
   */
  protected ActivityProjectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv,
      LinearLayout headerView,
      ContentLoadingProgressBar loadingView,
      TextView locationTv,
      ImageView message,
      TextView nearbyTv,
      TextView newestTv,
      RelativeLayout projectScreenLay,
      TextView recommendTv,
      RecyclerView recycler,
      TextView screenTv,
      TextView searchView,
      SmartRefreshLayout swipeRefresh,
      LinearLayout topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.headerView = headerView;
    this.loadingView = loadingView;
    this.locationTv = locationTv;
    this.message = message;
    this.nearbyTv = nearbyTv;
    this.newestTv = newestTv;
    this.projectScreenLay = projectScreenLay;
    this.recommendTv = recommendTv;
    this.recycler = recycler;
    this.screenTv = screenTv;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
    this.topView = topView;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated view is
   * returned unattached.
   */
  @NonNull
  public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, typed
    // by the explicit type argument.
    return ViewDataBinding.<ActivityProjectListBinding>inflateInternal(inflater, R.layout.activity_project_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root with attachToRoot false, which the overload below passes on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityProjectListBinding>inflateInternal(inflater, R.layout.activity_project_list, null, false, component);
  }

  /**
   * Wraps an already inflated activity_project_list view, using the default component.
   */
  public static ActivityProjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityProjectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding for this layout, which is what makes the cast hold.
    return (ActivityProjectListBinding)bind(component, view, R.layout.activity_project_list);
  }
}
