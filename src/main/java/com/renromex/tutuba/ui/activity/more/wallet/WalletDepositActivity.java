/*
 * Shows whether the user has paid a deposit and lets them pay it or ask for it back. Each time the
 * screen resumes, the deposit status is fetched. The reply sets the shown amount, stores the
 * amount used for paying, and shows exactly one of the pay and refund buttons. Paying hands a
 * PayData with the amount and the deposit pay URL to the payment screen. Refunding asks for
 * confirmation, posts the request, then fetches the status again. Pending status and refund
 * requests are cancelled when the screen is destroyed.
 */
package com.renromex.tutuba.ui.activity.more.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.PayWay;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.login.AgreementActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.NetworkUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class WalletDepositActivity extends BaseActivity {

    private ActionBar mActionBar;

    private TextView mDeposit;

    private Button mRecharge;

    private Button mFallback;

    /**
     * Amount last reported by the status request, kept whether or not the deposit is paid. It
     * stays 0 until that request succeeds, and the pay button sends it.
     */
    private double amount;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("我的押金");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initListeners() {
        // Reads the stored amount at click time, so it is whatever the latest status reply held.
        mRecharge.setOnClickListener(v -> {
            preparePay(amount);
        });

        mFallback.setOnClickListener(v -> {
            fallback();
        });

        // Opens a bundled asset page in the agreement screen, with the deposit agreement as its
        // title.
        findViewById(R.id.agreement).setOnClickListener(v -> {
            startActivity(new Intent(WalletDepositActivity.this, AgreementActivity.class)
                    .putExtra("com.renromex.tutuba.extra.title", "押金协议")
                    .putExtra("com.renromex.tutuba.extra.url", "file:///android_asset/project.htm"));
        });

    }

    @Override
    public void initViews() {
        super.initViews();

        mDeposit = findViewById(R.id.deposit);
        mRecharge = findViewById(R.id.recharge);
        mFallback = findViewById(R.id.fallback);
    }

    @Override
    public void setImmerseStatusBar() {
        //设置沉浸式状态栏
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.user_deposit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once refreshes the buttons after returning from the
        // payment screen.
        checkDepositStatus();
    }

    private void fallback() {
        // The positive button dismisses the dialog and posts the refund; the negative one only
        // closes the dialog.
        showConfirm("确定要退还押金?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Map<String, String> params = new HashMap<>();
                // The refund request carries the client IP, a fixed app name and type, and the
                // WXPAY value of PayWay.
                params.put("clientIp", NetworkUtils.getIPAddress(true));
                params.put("thirdAppName", "tootoo8");
                params.put("thirdAppType", "app");
                params.put("thirdType", PayWay.WXPAY.getValue());


                OkHttpManager.startPost(RequestUrl.UserService.DEPOSIT_FALLBACK, params, new OkHttpLoadingCallBack() {
                    @Override
                    public void showLoading() {
                        showLoadingDialog("正在提交");
                    }

                    @Override
                    public void dismissLoading() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {

                            ToastUtils.showLong("押金退还成功");

                            //刷新押金状态
                            checkDepositStatus();
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showLong(msg);
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });


    }

    private void preparePay(double amount) {
        Map<String, Object> map = new HashMap<>();
        // The amount is wrapped as a one-key JSON object; for example 99.0 becomes
        // {"amount":99.0}. The payment screen gets this as its data, together with the total and
        // the deposit pay URL.
        map.put("amount", amount);

        PayData payData = new PayData();
        payData.setTotal(amount);
        payData.setData(new Gson().toJson(map));
        payData.setUrl(RequestUrl.UserService.DEPOSIT_PAY);
        startActivity(new Intent(this, PayActivity.class).putExtra("com.renromex.tutuba.extra.pay.data", payData));
    }

    private void checkDepositStatus() {

        OkHttpManager.startGet(RequestUrl.UserService.DEPOSIT, new HashMap<>(), new OkHttpCallBack() {

            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {

                        // Both keys are read from the body before branching, and hasPaid decides
                        // which button is visible.
                        boolean hasPaid = JsonUtils.getBoolean(result.body, "hasPaid");
                        double amount = JsonUtils.getDouble(result.body, "amount");
                        if (hasPaid) {
                            mDeposit.setText(String.valueOf(amount));
                            mFallback.setVisibility(View.VISIBLE);
                            mRecharge.setVisibility(View.GONE);
                        } else {
                            // The unpaid branch shows 0.0, but the server amount is still stored
                            // below for the pay button.
                            mDeposit.setText(String.valueOf(0.0));
                            mRecharge.setVisibility(View.VISIBLE);
                            mFallback.setVisibility(View.GONE);
                        }
                        WalletDepositActivity.this.amount = amount;
                    } else {
                        ToastUtils.showLong(result.message);
                    }

                } catch (Exception exception) {
                    // Any exception from parsing or updating views goes to the base activity's
                    // handler instead of escaping the callback.
                    handleException(exception);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels requests for both URLs before the base class teardown runs.
        OkHttpManager.cancel(RequestUrl.UserService.DEPOSIT, RequestUrl.UserService.DEPOSIT_FALLBACK);
        super.onDestroy();
    }
}
