/*
 * Shows the outcome of a payment from the "status" intent extra and posts a PayResultEvent on the
 * default EventBus: 0 when the extra equals "9000", -1 for any other value or none. The back
 * action and doConfirm both just close the screen. setImmerseStatusBar reads mActionBar, so it
 * relies on initialize having assigned it first.
 */
package com.renromex.tutuba.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.event.PayResultEvent;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import org.greenrobot.eventbus.EventBus;

public class AliPayResultActivity extends BaseActivity {
    private ActionBar mActionBar;
    private TextView mPayResultMsg;

    @Override
    public void initialize(Bundle savedInstanceState) {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("支付结果");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        final ActionItem actionItem = new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBar.setHomeAction(actionItem);

        mPayResultMsg = findViewById(R.id.pay_result_msg);
        // TextUtils.equals accepts null, so a missing extra falls to the else branch.
        if (TextUtils.equals(getIntent().getStringExtra("status"), "9000")) {
            mPayResultMsg.setText("支付成功");
            // Posted during initialize, before the user taps anything, so listeners learn the
            // result while this screen is showing.
            EventBus.getDefault().post(new PayResultEvent(0));
        } else {
            mPayResultMsg.setText("支付异常");
            EventBus.getDefault().post(new PayResultEvent(-1));
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar down by the status bar height so it is not drawn under the white
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Takes a View so it matches the signature an android:onClick layout attribute expects.
     */
    public void doConfirm(View view) {
        finish();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_helmet_pay_result;
    }
}
