/*
 * Lets a partner withdraw from a balance passed in through the intent. onCreate reads the balance
 * and shows it, initAction sets up the white status bar and back action, and initLis wires the
 * input: the "all" button fills in the whole balance, and confirm parses the typed amount and
 * hands it to withdraw. withdraw posts the amount with fixed app and payout-channel parameters and
 * shows a loader until the reply. On a true body it sets RESULT_OK and closes; otherwise it shows
 * a toast and the form stays open.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renromex.tutuba.R;
import com.renromex.tutuba.common.NumberTextWatcher;
import com.renromex.tutuba.databinding.ActivityPartnerWithdrawBinding;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PartnerWithdrawActivity extends AppCompatActivity {

    private ActivityPartnerWithdrawBinding mBinding;
    /**
     * Balance from the "partner_total_amount" extra; 0 when the extra is absent.
     */
    private double mTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_partner_withdraw);
        mTotalAmount = getIntent().getDoubleExtra("partner_total_amount", 0);
        mBinding.amount.setText(String.format("余额 %.2f 元", mTotalAmount));
        initAction();
        initLis();
    }

    private void initAction() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Adds a top margin equal to the status bar height so the action bar sits below the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.actionBar);
        mBinding.actionBar.setActionBarTitle("提现");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    private void initLis() {
        mBinding.allTv.setOnClickListener(v -> {
            // String.valueOf of the raw double, so a balance of 12.5 fills in "12.5"; the cursor
            // is then placed at the end of that text.
            String amount = String.valueOf(mTotalAmount);
            mBinding.amountEt.setText(amount);
            mBinding.amountEt.setSelection(amount.length());
        });

        NumberTextWatcher numberTextWatcher = new NumberTextWatcher(mBinding.amountEt, 2);
        mBinding.amountEt.addTextChangedListener(numberTextWatcher);

        mBinding.confirm.setOnClickListener(v -> {
            String amount = mBinding.amountEt.getText().toString().trim();
            try {
                // throws NumberFormatException for input that is not a number
                Double.parseDouble(amount);
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showShort("请输入您要提现的金额");
                    return;
                }
                // Sends the trimmed text as typed, not the parsed number.
                withdraw(amount);
            } catch (NumberFormatException mE) {
                ToastUtils.showShort("请输入您要提现的金额");
            }
        });
    }

    private void withdraw(String amount) {
        mBinding.loadingView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("thirdAppName", "tootoo8");
        params.put("thirdAppType", "app");
        params.put("thirdType", "weChat");
        OkHttpManager.startPost(RequestUrl.UserService.PARTNER_WITHDRAW, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                mBinding.loadingView.hide();
                if (okHttpResult.code == 0) {
                    // Boolean.valueOf is true only for the text "true" in any letter case; any
                    // other body counts as failure and the page stays open for another try.
                    boolean success = Boolean.valueOf(okHttpResult.body);
                    if (success) {
                        ToastUtils.showLong("提现成功");
                        // Signals success to the starting activity before closing.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShort("提现失败");
                    }
                } else {
                    // A non-zero code shows the server's message; the loader was already hidden
                    // above, so the form can be used again.
                    ToastUtils.showShort(okHttpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                mBinding.loadingView.hide();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
