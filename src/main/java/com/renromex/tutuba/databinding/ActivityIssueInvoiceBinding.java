/*
 * Base binding type for the issue-invoice layout, exposing its LoadingView and WebView as final
 * fields set once by the constructor. Every inflate method ends in inflateInternal with
 * activity_issue_invoice, and bind wraps a view already inflated from that layout. The shorter
 * overloads fill in DataBindingUtil's default component.
 */
package com.renromex.tutuba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renromex.helmetclient.view.LoadingView;
import com.renromex.tutuba.R;

public abstract class ActivityIssueInvoiceBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final WebView webView;

  protected ActivityIssueInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @NonNull
  public static ActivityIssueInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIssueInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and it receives the inflated tree only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityIssueInvoiceBinding>inflateInternal(inflater, R.layout.activity_issue_invoice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIssueInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIssueInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityIssueInvoiceBinding>inflateInternal(inflater, R.layout.activity_issue_invoice, null, false, component);
  }

  public static ActivityIssueInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIssueInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type holds only when view is the root of an activity_issue_invoice layout.
    return (ActivityIssueInvoiceBinding)bind(component, view, R.layout.activity_issue_invoice);
  }
}
