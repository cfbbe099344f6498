/*
 * Holds the five views of the activity_reduce_to_budget layout as final fields: an ActionBar, a
 * LoadingView from the helmetclient view package, a RecyclerView and two TextViews. A static
 * inflate method inflates the layout resource, and bind wraps a view already inflated from it.
 * Overloads without a component argument use DataBindingUtil's default component. The constructor
 * assigns every view once, so the fields never change afterwards.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.helmetclient.view.LoadingView;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

/**
 * Abstract; a subclass passes in the views located in the inflated hierarchy.
 */
public abstract class ActivityReduceToBudgetBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView applyTv;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView valueTv;

  /**
   * A subclass must follow this parameter order. applyTv and valueTv are both TextViews, so
   * swapping them would still compile.
   */
  protected ActivityReduceToBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      TextView applyTv,
      LoadingView loadingView,
      RecyclerView recyclerView,
      TextView valueTv) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.applyTv = applyTv;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.valueTv = valueTv;
  }

  /**
   * attachToRoot false leaves the inflated view unattached, and root then only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityReduceToBudgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReduceToBudgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_reduce_to_budget and returns the binding for it, typed by
    // the explicit type argument.
    return ViewDataBinding.<ActivityReduceToBudgetBinding>inflateInternal(inflater, R.layout.activity_reduce_to_budget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReduceToBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and no attachment, as the overload below does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReduceToBudgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root view has no parent until the caller adds it.
    return ViewDataBinding.<ActivityReduceToBudgetBinding>inflateInternal(inflater, R.layout.activity_reduce_to_budget, null, false, component);
  }

  /**
   * Binds an existing view of this layout, using the default component.
   */
  public static ActivityReduceToBudgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityReduceToBudgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID passed here decides which binding is built, which is what the cast relies on.
    return (ActivityReduceToBudgetBinding)bind(component, view, R.layout.activity_reduce_to_budget);
  }
}
