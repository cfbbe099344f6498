/*
 * Shows a VIP level dialog: initVariables reads the grade, industrious and threshold strings from
 * the intent extras, and loadDataForUi writes them into three text views, so it needs both
 * initVariables and initViews to have run first; the close button finishes the activity.
 */
package com.renromex.tutuba.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;

public class UpgradeDialogActivity extends BaseActivity {
    private String grade;
    private String industrious;
    private String threshold;

    private TextView mGrade;
    private TextView mTips;
    private TextView mIndustrious;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_upgrade_dialog;
    }

    @Override
    public void initVariables() {
        grade = getIntent().getStringExtra("com.renromex.tutuba.extra.grade");
        industrious = getIntent().getStringExtra("com.renromex.tutuba.extra.industrious");
        threshold = getIntent().getStringExtra("com.renromex.tutuba.extra.threshold");
    }

    @Override
    public void initViews() {
        super.initViews();
        mGrade = findViewById(R.id.txt_grade);
        mTips = findViewById(R.id.txt_tips);
        mIndustrious = findViewById(R.id.txt_industrious);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadDataForUi() {
        // A missing threshold or grade extra is concatenated as the text null.
        mTips.setText("下一等级需要" + threshold + "勤劳指数");
        mIndustrious.setText(industrious);
        mGrade.setText("VIP" + grade);
    }
}
