/*
 * Lets a shop owner withdraw from a shop's balance to a payout account given by real name and
 * account name. onCreate reads the balance and shop id from the intent and shows the balance,
 * initAction sets up the status bar and back action, and initLis validates the form on confirm
 * before calling withdraw. withdraw posts the name, account, amount and store id and shows a
 * loader until the reply. On a true body it sets RESULT_OK and closes; otherwise it shows a toast
 * and the form stays filled.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renromex.tutuba.R;
import com.renromex.tutuba.common.NumberTextWatcher;
import com.renromex.tutuba.databinding.ActivityShopWithdrawBinding;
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

public class ShopWithdrawActivity extends AppCompatActivity {

    private ActivityShopWithdrawBinding mBinding;
    /**
     * Balance from the "shop_withdraw_amount" extra, 0 if absent; also the upper limit for the
     * amount.
     */
    private double mTotalAmount;
    /**
     * Store id from the "shop_id" extra, 0 if absent; sent as storeId.
     */
    private int mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it, so the focused field stays visible when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_shop_withdraw);
        mTotalAmount = getIntent().getDoubleExtra("shop_withdraw_amount", 0);
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mBinding.tvAmount.setText(String.format("您的账户余额 ￥%.2f 元", mTotalAmount));
        initAction();
        initLis();
    }

    private void initAction() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.actionBar);
        mBinding.actionBar.setActionBarTitle("提现");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    private void initLis() {
        NumberTextWatcher numberTextWatcher = new NumberTextWatcher(mBinding.etAmount, 2);
        mBinding.etAmount.addTextChangedListener(numberTextWatcher);
        mBinding.confirm.setOnClickListener(v -> {

            String name = mBinding.etUserRealName.getText().toString().trim();
            String zfbName = mBinding.etZfbName.getText().toString().trim();
            String amount = mBinding.etAmount.getText().toString().trim();

            try {
                // Checks run in order and stop at the first failure: name, account, amount
                // present, then amount within the balance.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入您支付宝真实姓名");
                } else if (TextUtils.isEmpty(zfbName)) {
                    ToastUtils.showShort("请输入您要提现的支付宝账号");
                } else if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showShort("请输入您要提现的金额");
                } else if (Double.parseDouble(amount) > mTotalAmount) {
                    ToastUtils.showShort("提现金额不能超过余额，请重新输入");
                    mBinding.etAmount.setText("");
                } else {
                    withdraw(name, zfbName, amount);
                }
            } catch (NumberFormatException mE) {
                ToastUtils.showShort("请输入您要提现的金额");
            }
        });
    }

    private void withdraw(String name, String id, String amount) {
        mBinding.loadingView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        // The account text from etZfbName goes out as identity.
        params.put("identity", id);
        params.put("name", name);
        params.put("storeId", mShopId + "");
        OkHttpManager.startPost(RequestUrl.DeviceService.SHOP_PAY_ORDER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                mBinding.loadingView.hide();
                if (okHttpResult.code == 0) {
                    // True only for the text "true" in any letter case; anything else reports
                    // failure and keeps the form open.
                    boolean success = Boolean.valueOf(okHttpResult.body);
                    if (success) {
                        ToastUtils.showLong("提现成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShort("提现失败");
                    }
                } else {
                    // A non-zero code shows the server's message; the loader is already hidden and
                    // the form keeps its input for another try.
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
