/*
 * Exposes twelve views of the fragment_new_index layout as public final fields, among them a
 * Banner, three RecyclerViews, a VerticalTextView and a SwipeRefreshLayout. Static factories build
 * the binding. Factories without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads. Those overloads either inflate R.layout.fragment_new_index through
 * ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind. A
 * concrete subclass locates each view and passes it to the protected constructor in parameter
 * order.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.widget.VerticalTextView;
import com.youth.banner.Banner;

public abstract class FragmentNewIndexBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final RecyclerView itemTopRecycler;

  @NonNull
  public final ImageView ivFreeGift;

  @NonNull
  public final ImageView message;

  @NonNull
  public final VerticalTextView noticeView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final FrameLayout signInPrize;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout topView;

  protected FragmentNewIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner,
      RecyclerView itemRecycler,
      RecyclerView itemTopRecycler,
      ImageView ivFreeGift,
      ImageView message,
      VerticalTextView noticeView,
      RecyclerView recycler,
      ScrollView scrollView,
      TextView searchView,
      FrameLayout signInPrize,
      SwipeRefreshLayout swipeRefresh,
      LinearLayout topView) {
    // The superclass is initialised first. The twelve view references follow and stay fixed for
    // the binding's lifetime, since the fields are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.itemRecycler = itemRecycler;
    this.itemTopRecycler = itemTopRecycler;
    this.ivFreeGift = ivFreeGift;
    this.message = message;
    this.noticeView = noticeView;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.signInPrize = signInPrize;
    this.swipeRefresh = swipeRefresh;
    this.topView = topView;
  }

  @NonNull
  public static FragmentNewIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentNewIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the layout joins root's children. Otherwise
    // root, if given, only supplies layout params.
    return ViewDataBinding.<FragmentNewIndexBinding>inflateInternal(inflater, R.layout.fragment_new_index, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentNewIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and its root gets no parent
    // layout params.
    return ViewDataBinding.<FragmentNewIndexBinding>inflateInternal(inflater, R.layout.fragment_new_index, null, false, component);
  }

  public static FragmentNewIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentNewIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from fragment_new_index.
    return (FragmentNewIndexBinding)bind(component, view, R.layout.fragment_new_index);
  }
}
