package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

/**
 * Holds typed references to the twenty views with ids in fragment_enterprise_service_oa. The
 * fields are final and set once.
 */
public abstract class FragmentEnterpriseServiceOaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addIv;

  @NonNull
  public final LinearLayout codeLay;

  @NonNull
  public final ScrollView contentLay;

  @NonNull
  public final EditText creditEt;

  @NonNull
  public final LinearLayout creditLay;

  @NonNull
  public final TextView gotoOaBtn;

  @NonNull
  public final RelativeLayout inputLay;

  @NonNull
  public final TextView joinDescTv;

  @NonNull
  public final LinearLayout licenseLay;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final LinearLayout nameLay;

  @NonNull
  public final LinearLayout oaLay;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final LinearLayout phoneLay;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final TextView smsCodeSend;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final EditText userEt;

  @NonNull
  public final LinearLayout userLay;

  /**
   * The twenty view arguments follow the alphabetical field order, from addIv through userLay. A
   * subclass has to pass its casts in exactly this order, whatever slot each view sits in.
   * Swapping two arguments of the same type would compile and silently bind the wrong views.
   */
  protected FragmentEnterpriseServiceOaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addIv, LinearLayout codeLay, ScrollView contentLay,
      EditText creditEt, LinearLayout creditLay, TextView gotoOaBtn, RelativeLayout inputLay,
      TextView joinDescTv, LinearLayout licenseLay, EditText nameEt, LinearLayout nameLay,
      LinearLayout oaLay, EditText phoneEt, LinearLayout phoneLay, EditText smsCode,
      TextView smsCodeSend, TextView submitBtn, ImageView tipIv, EditText userEt,
      LinearLayout userLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addIv = addIv;
    this.codeLay = codeLay;
    this.contentLay = contentLay;
    this.creditEt = creditEt;
    this.creditLay = creditLay;
    this.gotoOaBtn = gotoOaBtn;
    this.inputLay = inputLay;
    this.joinDescTv = joinDescTv;
    this.licenseLay = licenseLay;
    this.nameEt = nameEt;
    this.nameLay = nameLay;
    this.oaLay = oaLay;
    this.phoneEt = phoneEt;
    this.phoneLay = phoneLay;
    this.smsCode = smsCode;
    this.smsCodeSend = smsCodeSend;
    this.submitBtn = submitBtn;
    this.tipIv = tipIv;
    this.userEt = userEt;
    this.userLay = userLay;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params for the
   * inflated view.
   */
  @NonNull
  public static FragmentEnterpriseServiceOaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#inflate(
   *       LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * with a the root ViewGroup or null instead. This allows BindingAdapters to walk a
   * full view hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentEnterpriseServiceOaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseServiceOaBinding>inflateInternal(inflater, R.layout.fragment_enterprise_service_oa, root, attachToRoot, component);
  }

  /**
   * The root's layout_* attributes cannot resolve because there is no parent.
   */
  @NonNull
  public static FragmentEnterpriseServiceOaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#inflate(
   *       LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * with a the root ViewGroup or null instead. This allows BindingAdapters to walk a
   * full view hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentEnterpriseServiceOaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, like the single-argument overload.
    return ViewDataBinding.<FragmentEnterpriseServiceOaBinding>inflateInternal(inflater, R.layout.fragment_enterprise_service_oa, null, false, component);
  }

  /**
   * The view should be the root of fragment_enterprise_service_oa. The returned binding is cast to
   * this type.
   */
  public static FragmentEnterpriseServiceOaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#bind(DataBindingComponent,
   * View, int)}
   */
  @Deprecated
  public static FragmentEnterpriseServiceOaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks which binding the library builds for the view.
    return (FragmentEnterpriseServiceOaBinding)bind(component, view, R.layout.fragment_enterprise_service_oa);
  }
}
