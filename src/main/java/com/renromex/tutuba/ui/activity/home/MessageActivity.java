/*
 * Shows the message screen. initialize gives the action bar the message title, a primary
 * background, a white title and a back image that finishes the activity. setImmerseStatusBar reads
 * mActionBar, so it depends on initialize having assigned it first.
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

public class MessageActivity extends BaseActivity {

    private ActionBar mActionBar;

    @Override
    public void initialize(Bundle savedInstanceState) {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.message);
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
        // Matches the status bar to the action bar color. The top margin pushes the bar below the
        // status bar so the two don't overlap.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_message;
    }
}
