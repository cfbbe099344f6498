/*
 * Shows the plant base screen with a transparent action bar and status bar, and opens
 * PlantAccelerateActivity when the accelerate view is tapped.
 */
package com.renromex.tutuba.ui.activity.plant;

import android.content.Intent;
import android.view.View;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

public class PlantBaseActivity extends BaseActivity {
    private ActionBar mActionBar;

    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);

        mActionBar.setActionBarTitle(R.string.app_name);
        mActionBar.setActionBarTitleColor(R.color.white);
        // The transparent background lets the layout show behind the bar, matching the transparent
        // status bar set in setImmerseStatusBar.
        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    public void initListeners() {
        // The result of findViewById is used directly, so R.layout.plant_base needs a view with
        // the id accelerate.
        findViewById(R.id.accelerate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PlantBaseActivity.this, PlantAccelerateActivity.class));
            }
        });
    }

    public int loadResourceIdForUi() {
        return R.layout.plant_base;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Relies on initActionBar having already set mActionBar, which is shifted down by the
        // status bar height.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }
}
