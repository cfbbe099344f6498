/*
 * Abstract binding for the fragment_lease_order layout that holds six non-null view references and
 * offers static ways to create them. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout resource, and the short forms fill in DataBindingUtil's default component. bind
 * wraps a view that is already inflated in the same way. The concrete subclass looks up the views
 * and hands them to the protected constructor, which only stores them.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class FragmentLeaseOrderBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox allCb;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final RelativeLayout botLay;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLay;

  /**
   * Takes views the subclass has already located. The base class uses _localFieldCount to size its
   * tracking of observed fields.
   */
  protected FragmentLeaseOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox allCb, TextView backBtn, RelativeLayout botLay, EmptyView emptyView,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCb = allCb;
    this.backBtn = backBtn;
    this.botLay = botLay;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLay = refreshLay;
  }

  /**
   * Supplies the default component and delegates to the four-argument form. attachToRoot decides
   * whether the new view is added to root or only uses it for layout parameters.
   */
  @NonNull
  public static FragmentLeaseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLeaseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component parameter is typed as Object here and is passed through unchanged to the
    // library.
    return ViewDataBinding.<FragmentLeaseOrderBinding>inflateInternal(inflater, R.layout.fragment_lease_order, root, attachToRoot, component);
  }

  /**
   * Parent-less form that uses the default component.
   */
  @NonNull
  public static FragmentLeaseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLeaseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned detached, and its
    // root layout parameters have no parent to resolve against.
    return ViewDataBinding.<FragmentLeaseOrderBinding>inflateInternal(inflater, R.layout.fragment_lease_order, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_lease_order, using the default component.
   */
  public static FragmentLeaseOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLeaseOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding for this layout id.
    return (FragmentLeaseOrderBinding)bind(component, view, R.layout.fragment_lease_order);
  }
}
