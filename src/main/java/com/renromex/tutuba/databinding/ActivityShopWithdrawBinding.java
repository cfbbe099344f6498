/*
 * Exposes the seven views of the activity_shop_withdraw layout as typed fields and provides static
 * factories that produce a binding for it. The constructor stores whatever views the subclass
 * passes, in a fixed parameter order. Those are an ActionBar, a Button, three EditTexts, an
 * EmptyView held as loadingView and a TextView. The component-free inflate and bind methods look
 * up DataBindingUtil's default component and forward to the deprecated Object-component overloads,
 * which have ViewDataBinding inflate the layout or attach to a view tree already built from it.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class ActivityShopWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etUserRealName;

  @NonNull
  public final EditText etZfbName;

  @NonNull
  public final EmptyView loadingView;

  @NonNull
  public final TextView tvAmount;

  /**
   * The three EditText parameters share a type, so only their position separates etAmount,
   * etUserRealName and etZfbName; passing them in another order would still compile.
   */
  protected ActivityShopWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      Button confirm,
      EditText etAmount,
      EditText etUserRealName,
      EditText etZfbName,
      EmptyView loadingView,
      TextView tvAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.confirm = confirm;
    this.etAmount = etAmount;
    this.etUserRealName = etUserRealName;
    this.etZfbName = etZfbName;
    this.loadingView = loadingView;
    this.tvAmount = tvAmount;
  }

  @NonNull
  public static ActivityShopWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which may be null; the overload below
    // takes a nullable component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityShopWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShopWithdrawBinding>inflateInternal(inflater, R.layout.activity_shop_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityShopWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root is detached and has no
    // parent-derived layout params.
    return ViewDataBinding.<ActivityShopWithdrawBinding>inflateInternal(inflater, R.layout.activity_shop_withdraw, null, false, component);
  }

  public static ActivityShopWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityShopWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from activity_shop_withdraw yields this type; the layout id guides
    // ViewDataBinding to the matching binding before the cast.
    return (ActivityShopWithdrawBinding)bind(component, view, R.layout.activity_shop_withdraw);
  }
}
