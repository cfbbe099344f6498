package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;

/**
 * Holds typed references to the six views with ids in fragment_job_detail, including two
 * RecyclerViews. The fields are final.
 */
public abstract class FragmentJobDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTv;

  @NonNull
  public final TextView explainTv;

  @NonNull
  public final RecyclerView imgRecycler;

  @NonNull
  public final TextView imgTitleTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final RecyclerView skillRecycler;

  /**
   * The views arrive in alphabetical field order, from addressTv to skillRecycler. A subclass must
   * pass its casts in that order. Both RecyclerView parameters share a type, so swapping them
   * would still compile.
   */
  protected FragmentJobDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressTv, TextView explainTv, RecyclerView imgRecycler, TextView imgTitleTv,
      TextView phoneTv, RecyclerView skillRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTv = addressTv;
    this.explainTv = explainTv;
    this.imgRecycler = imgRecycler;
    this.imgTitleTv = imgTitleTv;
    this.phoneTv = phoneTv;
    this.skillRecycler = skillRecycler;
  }

  /**
   * Uses the default component. With attachToRoot false, root only provides layout params.
   */
  @NonNull
  public static FragmentJobDetailBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentJobDetailBinding>inflateInternal(inflater, R.layout.fragment_job_detail, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout root's layout_* attributes cannot be resolved.
   */
  @NonNull
  public static FragmentJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, like the single-argument overload.
    return ViewDataBinding.<FragmentJobDetailBinding>inflateInternal(inflater, R.layout.fragment_job_detail, null, false, component);
  }

  /**
   * The view should be the root of fragment_job_detail. The result is cast to this type.
   */
  public static FragmentJobDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library to support Fragments in Navigation.
   * @deprecated Use {@link androidx.databinding.DataBindingUtil#bind(DataBindingComponent,
   * View, int)}
   */
  @Deprecated
  public static FragmentJobDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the library builds for the view.
    return (FragmentJobDetailBinding)bind(component, view, R.layout.fragment_job_detail);
  }
}
