/*
 * Shows a static support screen from activity_custom_service and loads no data; its
 * white-on-primary action bar has a back button that closes the activity. initialize finds and
 * styles the action bar. setImmerseStatusBar tints the status bar and pushes the action bar below
 * it, so it needs mActionBar already set by initialize.
 */
package com.renromex.tutuba.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

/**
 * 在线客服
 */
public class CustomServiceActivity extends BaseActivity {

    private ActionBar mActionBar;

    @Override
    public void initialize(Bundle savedInstanceState) {
        // The layout must contain an ActionBar with id action_bar; both hooks use the reference
        // stored here.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.custom_service);
        mActionBar.setActionBarBackgroundResource(R.color.colorPrimary);
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_custom_service;
    }
}
