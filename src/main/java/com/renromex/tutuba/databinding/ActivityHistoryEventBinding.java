/*
 * Holds typed references to the four views of the activity_history_event layout: an ActionBar, a
 * LoadingView, a RecyclerView and a SmartRefreshLayout. Instances come only from the static
 * inflate and bind methods, since the class is abstract and its constructor protected. The
 * overloads without a component fetch DataBindingUtil's default component and forward to their
 * deprecated twins. Those twins pass R.layout.activity_history_event to ViewDataBinding along with
 * the parent and attach flag.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityHistoryEventBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLay;

  /**
   * Every argument is stored in a final field, so the view references never change after
   * construction.
   */
  protected ActivityHistoryEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, LoadingView loadingView, RecyclerView recyclerView,
      SmartRefreshLayout refreshLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLay = refreshLay;
  }

  @NonNull
  public static ActivityHistoryEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case LayoutInflater ignores attachToRoot and the tree stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ActivityHistoryEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryEventBinding>inflateInternal(inflater, R.layout.activity_history_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ActivityHistoryEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the caller to attach the returned root.
    return ViewDataBinding.<ActivityHistoryEventBinding>inflateInternal(inflater, R.layout.activity_history_event, null, false, component);
  }

  @NonNull
  public static ActivityHistoryEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ActivityHistoryEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for a view bound to activity_history_event, the layout id the library uses to
    // pick the binding class.
    return (ActivityHistoryEventBinding)bind(component, view, R.layout.activity_history_event);
  }
}
