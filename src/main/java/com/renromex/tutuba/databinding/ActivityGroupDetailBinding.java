/*
 * Holds typed references to the four views of the activity_group_detail layout: an ActionBar, two
 * TextViews and a GridViewForScrollView. The overloads without a component look up
 * DataBindingUtil's default component and forward to their deprecated twins, which pass
 * R.layout.activity_group_detail to ViewDataBinding. Field values come from the subclass
 * constructor and never change afterwards.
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

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.GridViewForScrollView;

public abstract class ActivityGroupDetailBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView delGroupBtn;

  @NonNull
  public final GridViewForScrollView groupMemberGv;

  @NonNull
  public final TextView groupNameTv;

  /**
   * delGroupBtn and groupNameTv are both TextView, so the compiler cannot catch them being passed
   * in swapped order.
   */
  protected ActivityGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, TextView delGroupBtn, GridViewForScrollView groupMemberGv,
      TextView groupNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.delGroupBtn = delGroupBtn;
    this.groupMemberGv = groupMemberGv;
    this.groupNameTv = groupNameTv;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root and the binding is still returned.
    // When it is false, root only supplies layout params.
    return ViewDataBinding.<ActivityGroupDetailBinding>inflateInternal(inflater, R.layout.activity_group_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityGroupDetailBinding>inflateInternal(inflater, R.layout.activity_group_detail, null, false, component);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing tree instead of inflating one, so the view must be the root inflated
    // from activity_group_detail.
    return (ActivityGroupDetailBinding)bind(component, view, R.layout.activity_group_detail);
  }
}
