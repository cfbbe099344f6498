// Stand-in for AgentWeb: a plain WebView that the builder puts into the given parent, with the
// caller's WebViewClient; when the main page fails to load, the error layout given to
// setMainFrameErrorView covers the web view until a tap (on the whole layout, or on its view with
// the given id) reloads the page. Settings for the real library's extras (progress indicator,
// security checks, links to other apps) are taken and have no effect.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    private final WebCreator webCreator;

    private AgentWeb(WebView webView) {
        webCreator = new WebCreator(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /**
     * Only STRICT_CHECK exists in this stub; AgentWeb's own SecurityType also has DEFAULT_CHECK.
     */
    public enum SecurityType {
        STRICT_CHECK
    }

    public static class AgentBuilder {

        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private int errorLayout;
        private int errorClickId = -1;
        private android.webkit.WebViewClient client;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            ViewGroup.LayoutParams params = layoutParams != null ? layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(webView, index, params);
            View errorView = errorLayout == 0 ? null : LayoutInflater.from(activity).inflate(errorLayout, parent, false);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                parent.addView(errorView, new ViewGroup.LayoutParams(params));
                View retry = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
                if (retry != null) {
                    retry.setOnClickListener(v -> webView.reload());
                }
            }
            webView.setWebViewClient(new MainFrameClient(client, errorView));
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    /** Hands the callbacks the caller overrides to its client, and shows the error view. */
    private static class MainFrameClient extends android.webkit.WebViewClient {

        private final android.webkit.WebViewClient client;
        private final View errorView;

        MainFrameClient(android.webkit.WebViewClient client, View errorView) {
            this.client = client != null ? client : new android.webkit.WebViewClient();
            this.errorView = errorView;
        }

        /**
         * In this stub only these four callbacks reach the caller's client, so a client that
         * overrides others, such as the WebResourceRequest overloads, is not called there, unlike
         * AgentWeb, which passes the web view's callbacks on.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (errorView != null && failingUrl != null && failingUrl.equals(view.getUrl())) {
                errorView.setVisibility(View.VISIBLE);
            }
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
