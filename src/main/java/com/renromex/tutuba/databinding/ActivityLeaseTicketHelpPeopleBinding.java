/*
 * Holds final references to the action bar, empty-state view and RecyclerView of the
 * activity_lease_ticket_help_people layout. Static factories either inflate that layout or bind an
 * already inflated view. All paths reach a ViewDataBinding helper with this layout's id, which
 * supplies the concrete subclass that finds the views and calls the protected constructor.
 * Overloads without a component pass DataBindingUtil's default component.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.widget.EmptyView;

public abstract class ActivityLeaseTicketHelpPeopleBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Views arrive in alphabetical field order: action bar, then empty view, then list. A subclass
   * must follow this order regardless of where the views sit in its own array.
   */
  protected ActivityLeaseTicketHelpPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      EmptyView emptyView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityLeaseTicketHelpPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. Attach behavior follows root and attachToRoot as in the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaseTicketHelpPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the new tree is added to root. With false, root
    // only lends layout parameters.
    return ViewDataBinding.<ActivityLeaseTicketHelpPeopleBinding>inflateInternal(inflater, R.layout.activity_lease_ticket_help_people, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaseTicketHelpPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaseTicketHelpPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so root-level layout parameters from the XML are not
    // applied until the view is added to a container.
    return ViewDataBinding.<ActivityLeaseTicketHelpPeopleBinding>inflateInternal(inflater, R.layout.activity_lease_ticket_help_people, null, false, component);
  }

  public static ActivityLeaseTicketHelpPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLeaseTicketHelpPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id on the view, so the view must come from
    // activity_lease_ticket_help_people.
    return (ActivityLeaseTicketHelpPeopleBinding)bind(component, view, R.layout.activity_lease_ticket_help_people);
  }
}
