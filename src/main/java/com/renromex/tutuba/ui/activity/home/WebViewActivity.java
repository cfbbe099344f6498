/*
 * Shows one web page whose address comes from the url intent extra, with JavaScript on, beneath a
 * transparent action bar whose back icon closes the screen. The back key first walks back through
 * the page history and closes the activity only once none is left. Because finish is overridden,
 * every call to it, from the action bar or the back key, reports RESULT_OK to the caller.
 */
package com.renromex.tutuba.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;

public class WebViewActivity extends BaseActivity {
    private ActionBar mActionBar;
    private WebView mWebView;

    private String url;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_webview;
    }

    @Override
    public void initVariables() {
        url = getIntent().getStringExtra("com.renromex.tutuba.extra.url");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    @Override
    public void initViews() {
        super.initViews();
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // These settings let page scripts request new windows. With multiple windows turned off,
        // such requests load in this same view.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void loadDataForUi() {
        mWebView.loadUrl(url);
    }

    //返回上一页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity stays open while page history
        // remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Set before super.finish so the result reaches the caller; leaving from the first page by
        // the back key also reports RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
