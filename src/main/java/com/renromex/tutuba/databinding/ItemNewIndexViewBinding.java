/*
 * Declares public handles for the item_new_index_view layout: a nested RecyclerView childRecycler,
 * a label ImageView and TextView, and a moreTv TextView. The static inflate methods create a new
 * tree for that layout through ViewDataBinding.inflateInternal, and the bind methods wrap an
 * existing one. Overloads with no component argument pass DataBindingUtil.getDefaultComponent(). A
 * subclass looks up the four views and passes them to the protected constructor.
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

import com.renromex.tutuba.R;

public abstract class ItemNewIndexViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView childRecycler;

  @NonNull
  public final ImageView labelIv;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final TextView moreTv;

  /**
   * Views come in field-name order (childRecycler, labelIv, labelTv, moreTv), and a subclass must
   * keep that order to fill the right fields.
   */
  protected ItemNewIndexViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView childRecycler,
      ImageView labelIv,
      TextView labelTv,
      TextView moreTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childRecycler = childRecycler;
    this.labelIv = labelIv;
    this.labelTv = labelTv;
    this.moreTv = moreTv;
  }

  @NonNull
  public static ItemNewIndexViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The new tree is added to root only when attachToRoot is true; otherwise root just provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemNewIndexViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewIndexViewBinding>inflateInternal(inflater, R.layout.item_new_index_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewIndexViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemNewIndexViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<ItemNewIndexViewBinding>inflateInternal(inflater, R.layout.item_new_index_view, null, false, component);
  }

  public static ItemNewIndexViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemNewIndexViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated item_new_index_view, and the library's binding for it
    // is cast to this type.
    return (ItemNewIndexViewBinding)bind(component, view, R.layout.item_new_index_view);
  }
}
