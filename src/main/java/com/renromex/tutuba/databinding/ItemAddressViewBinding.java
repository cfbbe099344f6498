/*
 * Carries the public handles for one item_address_view layout: text views for name, phone and
 * address, a default CheckBox, edit and delete TextViews, and a plain View called line. Callers
 * either inflate a new copy through ViewDataBinding.inflateInternal or bind an existing tree.
 * Every short overload adds DataBindingUtil.getDefaultComponent() and delegates to the deprecated
 * Object-typed form that names R.layout.item_address_view. A subclass finds the seven views and
 * passes them to the protected constructor.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public abstract class ItemAddressViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTv;

  @NonNull
  public final CheckBox defaultCb;

  @NonNull
  public final TextView delBtn;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView phoneTv;

  /**
   * Parameters follow the field names in alphabetical order, so a subclass must pass addressTv
   * first and phoneTv last.
   */
  protected ItemAddressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressTv,
      CheckBox defaultCb,
      TextView delBtn,
      TextView editBtn,
      View line,
      TextView nameTv,
      TextView phoneTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTv = addressTv;
    this.defaultCb = defaultCb;
    this.delBtn = delBtn;
    this.editBtn = editBtn;
    this.line = line;
    this.nameTv = nameTv;
    this.phoneTv = phoneTv;
  }

  @NonNull
  public static ItemAddressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns a new binding on each call; root receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemAddressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddressViewBinding>inflateInternal(inflater, R.layout.item_address_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemAddressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds a tree without a parent, so nothing is attached and the root's layout parameters are
    // left unresolved.
    return ViewDataBinding.<ItemAddressViewBinding>inflateInternal(inflater, R.layout.item_address_view, null, false, component);
  }

  public static ItemAddressViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemAddressViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an already inflated item_address_view.
    return (ItemAddressViewBinding)bind(component, view, R.layout.item_address_view);
  }
}
