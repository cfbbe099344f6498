/*
 * Shows the user's plant paint balance and starts a recharge payment. The balance is fetched when
 * data is first loaded and again on every onResume, so it refreshes after returning from the
 * payment screen. Submitting a non-empty amount builds a PayData that holds the amount, a JSON
 * payload and the recharge URL, then opens PayActivity with it.
 */
package com.renromex.tutuba.ui.activity.plant;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PlantRechargeActivity extends BaseActivity implements View.OnClickListener {

    private ActionBar mActionBar;
    /**
     * The entered amount, limited by a TextDecimalFilter set with setDigits(2).
     */
    private EditText mAmountEdit;
    private TextView mUserPlant;

    @Override
    public void initActionBar() {
        // Unlike the other plant screens, this one does not call super.initActionBar() before
        // setting up the bar.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("植物漆充值");
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mUserPlant = findViewById(R.id.user_plant);
        mAmountEdit = findViewById(R.id.edit_amount);
        mAmountEdit.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});
    }

    @Override
    public void initListeners() {
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:  // 提交充值
                submit();
                break;
        }
    }

    private void submit() {
        // The text is trimmed, so input made only of spaces counts as empty.
        String amount = mAmountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            // Focus is requested only when the field lacks it, and then the error is attached so
            // it shows on the amount field.
            if (!mAmountEdit.hasFocus()) {
                mAmountEdit.requestFocus();
            }
            mAmountEdit.setError("请输入充值金额");
            return;
        }
        // 准备提交数据
        double amountF = Double.valueOf(amount);
        preparePay(amountF);
    }

    @Override
    public void loadDataForUi() {
        loadUserPlantPaint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in addition to loadDataForUi, so the balance is fetched again each time the screen
        // returns to the foreground.
        loadUserPlantPaint();
    }

    private void loadUserPlantPaint() {
        OkHttpManager.startGet(RequestUrl.UserService.USER_PLANTPAINT, new HashMap<String, String>(),
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            // The raw response body is shown directly as the balance text, without
                            // parsing.
                            mUserPlant.setText(result.body);
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showLong(error);
                    }
                });
    }

    // 准备支付
    private void preparePay(double amount) {
        // The payload sends the amount and a plant paint value ten times larger; for example, 12.5
        // becomes 125.0. Both are stored as doubles in the map.
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("plantPaint", amount * 10);

        PayData payData = new PayData();
        payData.setTotal(amount);
        // The payload is passed on as a JSON string together with the recharge URL, leaving
        // PayActivity to send it.
        payData.setData(new Gson().toJson(params));
        payData.setUrl(RequestUrl.UserService.PLANT_RECHARGE);

        // PayActivity reads the PayData from the extra key given here, so that key must stay the
        // same on both screens.
        startActivity(new Intent(this, PayActivity.class)
                .putExtra("com.renromex.tutuba.extra.pay.data", payData));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Depends on mActionBar having been set in initActionBar; otherwise there would be no view
        // to add the margin to.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.plant_recharge;
    }
}
