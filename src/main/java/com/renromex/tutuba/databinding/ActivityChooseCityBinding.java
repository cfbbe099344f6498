/*
 * A typed handle on the choose-city layout. It exposes an action bar, a location text, a radio
 * group with hot, all and letter-range buttons, and a titled grid. The inflate and bind overloads
 * that take no component fill in DataBindingUtil's default component and then go through the
 * deprecated overloads. Those overloads pass R.layout.activity_choose_city to ViewDataBinding. The
 * inflate paths return whatever inflateInternal yields for that layout, and the bind paths cast it
 * to this type.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;

public abstract class ActivityChooseCityBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton abcTv;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final RadioButton allTv;

  @NonNull
  public final RadioButton defgTv;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView gvTitleTv;

  @NonNull
  public final RadioButton hiTv;

  @NonNull
  public final RadioButton hotTv;

  @NonNull
  public final RadioButton jkTv;

  @NonNull
  public final RadioButton lmnTv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final RadioButton opqrTv;

  @NonNull
  public final RadioGroup optionRg;

  @NonNull
  public final RadioButton stuTv;

  @NonNull
  public final RadioButton vwxTv;

  @NonNull
  public final RadioButton yzTv;

  /**
   * The views arrive in field-name order, not in layout order, so callers must match this
   * parameter list exactly. Each argument is stored unchanged in its public final field.
   */
  protected ActivityChooseCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton abcTv,
      ActionBar actionBar,
      RadioButton allTv,
      RadioButton defgTv,
      GridView gridView,
      TextView gvTitleTv,
      RadioButton hiTv,
      RadioButton hotTv,
      RadioButton jkTv,
      RadioButton lmnTv,
      TextView locationTv,
      RadioButton opqrTv,
      RadioGroup optionRg,
      RadioButton stuTv,
      RadioButton vwxTv,
      RadioButton yzTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abcTv = abcTv;
    this.actionBar = actionBar;
    this.allTv = allTv;
    this.defgTv = defgTv;
    this.gridView = gridView;
    this.gvTitleTv = gvTitleTv;
    this.hiTv = hiTv;
    this.hotTv = hotTv;
    this.jkTv = jkTv;
    this.lmnTv = lmnTv;
    this.locationTv = locationTv;
    this.opqrTv = opqrTv;
    this.optionRg = optionRg;
    this.stuTv = stuTv;
    this.vwxTv = vwxTv;
    this.yzTv = yzTv;
  }

  @NonNull
  public static ActivityChooseCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or whether root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChooseCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null component is allowed and passed on unchanged.
    return ViewDataBinding.<ActivityChooseCityBinding>inflateInternal(inflater, R.layout.activity_choose_city, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so the layout is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChooseCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With root null and attachToRoot false, the result has no parent layout parameters until it
    // is added somewhere.
    return ViewDataBinding.<ActivityChooseCityBinding>inflateInternal(inflater, R.layout.activity_choose_city, null, false, component);
  }

  public static ActivityChooseCityBinding bind(@NonNull View view) {
    // For a view inflated elsewhere, this reuses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChooseCityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_choose_city.
    return (ActivityChooseCityBinding)bind(component, view, R.layout.activity_choose_city);
  }
}
