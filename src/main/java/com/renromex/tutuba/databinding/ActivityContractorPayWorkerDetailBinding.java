/*
 * Holds final references to the three views of the activity_contractor_pay_worker_detail layout:
 * an action bar, a loading view and a RecyclerView. Static factories either inflate that layout or
 * attach to a view already inflated from it. Every factory ends in a ViewDataBinding helper called
 * with this layout's id, and that helper picks the concrete subclass that finds the views and
 * calls the protected constructor. The overloads without a component pass DataBindingUtil's
 * default component, so callers normally never supply one.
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

import com.renromex.helmetclient.view.LoadingView;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityContractorPayWorkerDetailBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass the views they have already located, in this parameter order. _localFieldCount
   * goes to ViewDataBinding to size its table of observed fields.
   */
  protected ActivityContractorPayWorkerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      LoadingView loadingView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityContractorPayWorkerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityContractorPayWorkerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is non-null and attachToRoot is true, the inflated tree is added to root. If
    // attachToRoot is false, root only supplies layout parameters for the new view.
    return ViewDataBinding.<ActivityContractorPayWorkerDetailBinding>inflateInternal(inflater, R.layout.activity_contractor_pay_worker_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractorPayWorkerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityContractorPayWorkerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating with a null parent and no attach means the layout's root-level layout parameters
    // are not resolved until the caller adds the returned root to a container.
    return ViewDataBinding.<ActivityContractorPayWorkerDetailBinding>inflateInternal(inflater, R.layout.activity_contractor_pay_worker_detail, null, false, component);
  }

  public static ActivityContractorPayWorkerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityContractorPayWorkerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding looked up for this layout id is cast to this type, so the view must come from
    // activity_contractor_pay_worker_detail.
    return (ActivityContractorPayWorkerDetailBinding)bind(component, view, R.layout.activity_contractor_pay_worker_detail);
  }
}
