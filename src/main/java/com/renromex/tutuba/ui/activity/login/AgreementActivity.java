/*
 * Shows a titled web page inside the app. The title and address come from the launching intent.
 * The action bar shows the title with a back button that closes the screen, and a WebView with
 * JavaScript enabled loads the address. Both extras must be in the intent before this activity
 * starts; WeChatLoginActivity launches it this way for its two agreement links.
 */
package com.renromex.tutuba.ui.activity.login;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

public class AgreementActivity extends BaseActivity {
    private ActionBar mActionBar;
    private WebView mWebView;

    private String title;
    private String url;


    @Override
    public void initVariables() {
        // A missing extra leaves the field null. Both keys must match the ones WeChatLoginActivity
        // puts into its intents.
        title = getIntent().getStringExtra("com.renromex.tutuba.extra.title");
        url = getIntent().getStringExtra("com.renromex.tutuba.extra.url");
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        // Uses mActionBar, so initActionBar must already have looked it up; the added top margin
        // keeps the bar below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(title);
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.colorPrimary);
        ActionItem homeAction = new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mActionBar.setHomeAction(homeAction);
    }

    @Override
    public void initViews() {
        super.initViews();

        mWebView = findViewById(R.id.webview);

        WebSettings webSettings = mWebView.getSettings();

        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 设置字符编码
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    public void loadDataForUi() {
        // Loads the address read from the intent into the WebView configured in initViews.
        mWebView.loadUrl(url);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_agreement;
    }
}
