/*
 * Holds typed references to the activity_help_people layout's ActionBar and RecyclerView. Its
 * static factories either inflate that layout or bind to a view already inflated from it.
 * Overloads without a component read DataBindingUtil's default component at call time and forward
 * to the deprecated overloads, which pass R.layout.activity_help_people to ViewDataBinding.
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

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityHelpPeopleBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only stores the looked-up views. The root and field count go to ViewDataBinding, which keeps
   * the root that getRoot() returns.
   */
  protected ActivityHelpPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityHelpPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read here on each call, so a later setDefaultComponent affects
    // bindings created after it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ActivityHelpPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpPeopleBinding>inflateInternal(inflater, R.layout.activity_help_people, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ActivityHelpPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false creates a detached tree, and the caller attaches binding.getRoot()
    // itself.
    return ViewDataBinding.<ActivityHelpPeopleBinding>inflateInternal(inflater, R.layout.activity_help_people, null, false, component);
  }

  @NonNull
  public static ActivityHelpPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ActivityHelpPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHelpPeopleBinding)bind(component, view, R.layout.activity_help_people);
  }
}
