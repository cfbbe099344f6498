/*
 * Holds typed references to the ten views of the activity_event_invitation layout. Its static
 * methods create a binding either by inflating that layout or by attaching to a view already
 * inflated from it. Each overload without a component argument fetches DataBindingUtil's default
 * component and forwards to its deprecated twin, which passes the layout id to ViewDataBinding. A
 * subclass constructor looks the views up and hands them in, and this class only stores them, so
 * every field is fixed once construction ends.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.helmetclient.view.LoadingView;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.AutoPollRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityEventInvitationBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final LoadingView getLoadView;

  @NonNull
  public final AutoPollRecyclerView getRecycler;

  /**
   * Typed as plain View, as is invitationBuyBtn, so only View methods such as setOnClickListener
   * are reachable without a cast.
   */
  @NonNull
  public final View invitationBtn;

  @NonNull
  public final View invitationBuyBtn;

  @NonNull
  public final SmartRefreshLayout refreshLay;

  @NonNull
  public final ImageView ruleIv;

  @NonNull
  public final TextView surplusTimeTv;

  @NonNull
  public final TextView userNumTv;

  @NonNull
  public final RecyclerView userRecycler;

  /**
   * Arguments are stored in the order given. invitationBtn and invitationBuyBtn share a type, as
   * do surplusTimeTv and userNumTv, so a swap at the call site still compiles and wires the wrong
   * views.
   */
  protected ActivityEventInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, LoadingView getLoadView, AutoPollRecyclerView getRecycler,
      View invitationBtn, View invitationBuyBtn, SmartRefreshLayout refreshLay, ImageView ruleIv,
      TextView surplusTimeTv, TextView userNumTv, RecyclerView userRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.getLoadView = getLoadView;
    this.getRecycler = getRecycler;
    this.invitationBtn = invitationBtn;
    this.invitationBuyBtn = invitationBuyBtn;
    this.refreshLay = refreshLay;
    this.ruleIv = ruleIv;
    this.surplusTimeTv = surplusTimeTv;
    this.userNumTv = userNumTv;
    this.userRecycler = userRecycler;
  }

  @NonNull
  public static ActivityEventInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last installed, and
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ActivityEventInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEventInvitationBinding>inflateInternal(inflater, R.layout.activity_event_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEventInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ActivityEventInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root belongs to no parent, so the
    // caller must add it, for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityEventInvitationBinding>inflateInternal(inflater, R.layout.activity_event_invitation, null, false, component);
  }

  @NonNull
  public static ActivityEventInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ActivityEventInvitationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build, so the view must be the root
    // of an inflated activity_event_invitation.
    return (ActivityEventInvitationBinding)bind(component, view, R.layout.activity_event_invitation);
  }
}
