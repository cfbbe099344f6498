/*
 * Settings screen that sets its action bar title, adds a back button that closes the screen, and
 * tints the status bar with the primary colour.
 */
package com.renromex.tutuba.ui.activity.more;

import android.os.Bundle;
import android.view.View;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

public class SettingActivity extends BaseActivity {

    private ActionBar mActionBar;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_setting;
    }

    @Override
    public void initialize(Bundle data) {
        // Set up in initialize rather than initActionBar, using the white back icon.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("设置");
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        // Unlike the white-bar screens, this one does not ask for light status-bar mode. The
        // margin uses the mActionBar that initialize assigned.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }
}
