/*
 * Gives typed access to the eight views of the activity_test layout. The binding is created either
 * by inflating the layout or by attaching to a view already inflated from it. Each inflate and
 * bind overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). That twin then calls ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_test. A concrete subclass calls the protected constructor and
 * supplies the views in the listed parameter order.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeServerTv;

  @NonNull
  public final TextView changeTokenTv;

  @NonNull
  public final RadioButton developRb;

  @NonNull
  public final RadioButton releaseRb;

  @NonNull
  public final RadioGroup serverRg;

  @NonNull
  public final TextView testAnim;

  @NonNull
  public final RadioButton testRb;

  @NonNull
  public final EditText tokenEt;

  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeServerTv,
      TextView changeTokenTv,
      RadioButton developRb,
      RadioButton releaseRb,
      RadioGroup serverRg,
      TextView testAnim,
      RadioButton testRb,
      EditText tokenEt) {
    // Hands the component, the root and the count of observed fields to ViewDataBinding before the
    // view references are stored. The fields are final, so each one is set only once, here.
    super(_bindingComponent, _root, _localFieldCount);
    this.changeServerTv = changeServerTv;
    this.changeTokenTv = changeTokenTv;
    this.developRb = developRb;
    this.releaseRb = releaseRb;
    this.serverRg = serverRg;
    this.testAnim = testAnim;
    this.testRb = testRb;
    this.tokenEt = tokenEt;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root the layout is inflated without a parent, and attachToRoot has no effect.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself, for example through setContentView.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a tree inflated from activity_test.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
