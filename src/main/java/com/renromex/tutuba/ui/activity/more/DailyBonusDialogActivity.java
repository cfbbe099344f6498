/*
 * Dialog-style screen that shows how many 勤劳指数 points were earned, taken from an intent extra, and
 * closes when the close view is tapped.
 */
package com.renromex.tutuba.ui.activity.more;

import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;

public class DailyBonusDialogActivity extends BaseActivity {

    private String industrious;

    private TextView mTips;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_daily_bonus_dialog;
    }

    @Override
    public void initVariables() {
        // If the extra is absent, getStringExtra returns null and the message reads 获得null勤劳指数.
        industrious = getIntent().getStringExtra("com.renromex.tutuba.extra.industrious");
    }

    @Override
    public void initViews() {
        super.initViews();
        mTips = findViewById(R.id.message);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyBonusDialogActivity.this.finish();
            }
        });
    }

    @Override
    public void loadDataForUi() {
        mTips.setText("获得" + industrious + "勤劳指数");
    }
}
