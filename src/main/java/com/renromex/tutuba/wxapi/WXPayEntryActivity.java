/*
 * Shows the outcome of a WeChat Pay payment. onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls onResp. For pay responses, onResp sets a status text and posts
 * a PayResultEvent on EventBus so other screens can react. The action bar, status bar styling,
 * view binding and layout are supplied through BaseActivity hooks overridden here.
 */
package com.renromex.tutuba.wxapi;

import android.content.Intent;
import android.os.Bundle;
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Bound in initViews and written in onResp.
     */
    private TextView mPayResultMsg;
    private ActionBar mActionBar;

    private IWXAPI api;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("支付结果");
        mActionBar.setActionBarTitleColor(R.color.black);
        // The action bar's first child gets a white background to match the white status bar set
        // below.
        mActionBar.getChildAt(0).setBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mPayResultMsg = findViewById(R.id.pay_result_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // The action bar gets a top margin equal to the status bar height, so the two don't
        // overlap.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The intent is stored first, so getIntent returns the one just delivered.
        api.handleIntent(intent, this);
    }

    /**
     * The View parameter fits the android:onClick attribute form; it only closes the screen.
     */
    public void doConfirm(View view) {
        finish();
    }

    // 微信发送的请求将回调到该方法
    @Override
    public void onReq(BaseReq req) {

    }

    // 接收到微信的回调响应
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // These are the SDK's codes: 0 success, −1 general error, −2 user cancel. Error and
            // cancel both post PayResultEvent(−1), so listeners can't tell them apart. Any other
            // code changes neither the text nor the event.
            switch (resp.errCode) {
                case 0:
                    mPayResultMsg.setText("支付成功");
                    EventBus.getDefault().post(new PayResultEvent(0));
                    break;
                case -1:
                    mPayResultMsg.setText("支付异常");
                    EventBus.getDefault().post(new PayResultEvent(-1));
                    break;
                case -2:
                    mPayResultMsg.setText("支付已取消");
                    EventBus.getDefault().post(new PayResultEvent(-1));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public int loadResourceIdForUi() {
        // Layout resource this screen reports to BaseActivity through this hook.
        return R.layout.activity_pay_result;
    }

}
