/*
 * Runs WeChat sign-in behind a user-agreement gate. onCreate registers the app with the WeChat SDK
 * and, on a first launch as recorded by the IS_FIRST flag, shows the privacy dialog. In that
 * dialog, agreeing ticks the checkbox, refusing closes the screen, and backing out sets isCancel.
 * Tapping the login button sets hasLogin, then either reopens the dialog, starts the WeChat
 * authorization request, or asks the user to agree first. The dialog's agree button continues the
 * login if hasLogin is already set.
 */
package com.renromex.tutuba.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.dialog.PrivateAgreementDialog;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.SPUtils;
import com.util.constant.SpKeys;
import com.renromex.tutuba.utils.ToastUtils;

public class WeChatLoginActivity extends BaseActivity {

    private IWXAPI api;
    /**
     * True after the privacy dialog was dismissed with the back key. It makes the next login tap
     * reopen the dialog instead of logging in.
     */
    private boolean isCancel;
    /**
     * Set on the first login tap and never cleared, so agreeing in any later dialog goes straight
     * on to doWeChatLogin.
     */
    private boolean hasLogin;
    private CheckBox mCheckBox;

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        BarUtils.setStatusBarLightMode(this,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        showPrivateDialog();
    }

    @Override
    public void initViews() {
        super.initViews();
        mCheckBox = findViewById(R.id.checkbox);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.wechat_login).setOnClickListener(view -> {
            // Set before the branch so that agreeing in a reopened dialog carries on into the
            // login. Reopening also needs IS_FIRST to still be true; when it is false, the
            // checkbox alone decides.
            hasLogin = true;
            // 曾取消协议对话框时重新显示
            if (isCancel && SPUtils.Companion.getInstance().getBoolean(SpKeys.INSTANCE.getIS_FIRST(),true)) {
                showPrivateDialog();
            }else if (mCheckBox.isChecked()) {
                doWeChatLogin();
            }else {
                ToastUtils.INSTANCE.show("请先同意用户服务协议");
            }
        });

        findViewById(R.id.agreement).setOnClickListener(view -> {
            Intent agreement = new Intent(this, AgreementActivity.class);
            agreement.putExtra("com.renromex.tutuba.extra.title","用户服务协议");
            agreement.putExtra("com.renromex.tutuba.extra.url","https://www.app-site.example/#/userDeal");
            startActivity(agreement);
        });

        findViewById(R.id.private_agreement).setOnClickListener(view -> {
            Intent agreement = new Intent(this, AgreementActivity.class);
            agreement.putExtra("com.renromex.tutuba.extra.title","隐私协议");
            agreement.putExtra("com.renromex.tutuba.extra.url","https://www.app-site.example/view/userPrivacy.html");
            startActivity(agreement);
        });

    }


    /**
     * 用户隐私协议对话框
     */
    private void showPrivateDialog() {
        // 第一次进入APP 时显示对话框
        if (SPUtils.Companion.getInstance().getBoolean(SpKeys.INSTANCE.getIS_FIRST(),true)) {
            PrivateAgreementDialog privateAgreementDialog = new PrivateAgreementDialog(this);

            // The dialog is not shown if the activity is already finishing, but the listeners
            // below are attached either way.
            if (!isFinishing() && !privateAgreementDialog.isShowing()) {
                privateAgreementDialog.show();
            }

            // 同意
            privateAgreementDialog.getAgreeTv().setOnClickListener(view -> {
                // Clearing isCancel lets later login taps go through the checkbox check instead of
                // reopening the dialog.
                isCancel = false;

                // 同意用户服务协议
                mCheckBox.setChecked(true);

                privateAgreementDialog.dismiss();

                // 已点击微信登录时继续登录
                if (hasLogin) {
                    doWeChatLogin();
                }
            });

            // 不同意时关闭页面
            privateAgreementDialog.getCancelTv().setOnClickListener(view -> {
                privateAgreementDialog.dismiss();
                finish();
            });

            // 按返回键取消对话框时记录取消状态
            privateAgreementDialog.setOnCancelListener(dialog -> isCancel = true);
        }
    }

    /**
     * 微信登录
     */
    private void doWeChatLogin() {
        // Asks WeChat for user-info authorization. The SDK returns the state string with its
        // response, so the reply can be matched to this request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_wechat_login;
    }
}
