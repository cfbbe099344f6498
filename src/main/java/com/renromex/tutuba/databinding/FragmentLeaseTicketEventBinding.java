/*
 * Abstract binding for the fragment_lease_ticket_event layout that holds eight view references:
 * four ImageViews, two BaselineLayouts, a ConstraintLayout and the ScrollView. Callers create it
 * through the inflate overloads, which reach ViewDataBinding.inflateInternal with this layout
 * resource, or through bind on a view that is already inflated. The short overloads fill in
 * DataBindingUtil's default component before delegating. The concrete subclass resolves the views
 * and passes them to the protected constructor.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.internal.BaselineLayout;
import com.renromex.tutuba.R;

public abstract class FragmentLeaseTicketEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ConstraintLayout contentLay;

  @NonNull
  public final ImageView friendIv;

  @NonNull
  public final ImageView getBtn;

  @NonNull
  public final BaselineLayout midLine;

  @NonNull
  public final BaselineLayout midLine2;

  @NonNull
  public final ImageView ruleIv;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Only stores the views it receives. Parameters are in alphabetical field order, and the
   * subclass must match that order because several share the ImageView type and a swap would still
   * compile.
   */
  protected FragmentLeaseTicketEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bgIv, ConstraintLayout contentLay, ImageView friendIv,
      ImageView getBtn, BaselineLayout midLine, BaselineLayout midLine2, ImageView ruleIv,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgIv = bgIv;
    this.contentLay = contentLay;
    this.friendIv = friendIv;
    this.getBtn = getBtn;
    this.midLine = midLine;
    this.midLine2 = midLine2;
    this.ruleIv = ruleIv;
    this.scrollView = scrollView;
  }

  /**
   * Adds the default component and delegates to the four-argument form.
   */
  @NonNull
  public static FragmentLeaseTicketEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLeaseTicketEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentLeaseTicketEventBinding>inflateInternal(inflater, R.layout.fragment_lease_ticket_event, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static FragmentLeaseTicketEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLeaseTicketEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the returned root view is detached.
    return ViewDataBinding.<FragmentLeaseTicketEventBinding>inflateInternal(inflater, R.layout.fragment_lease_ticket_event, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout using the default component.
   */
  public static FragmentLeaseTicketEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLeaseTicketEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_lease_ticket_event, so the library
    // returns this binding type.
    return (FragmentLeaseTicketEventBinding)bind(component, view, R.layout.fragment_lease_ticket_event);
  }
}
