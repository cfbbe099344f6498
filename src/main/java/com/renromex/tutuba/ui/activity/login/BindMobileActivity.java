/*
 * Binds a mobile number to a user whose id arrives in the intent, then signs that user in. The
 * user first requests an SMS code: sendSms checks the number, and when the server answers with
 * code 0, countTimer starts a one-second Handler loop that keeps the send button disabled until
 * the countdown ends. login checks the number and code and posts them with the same user id. On
 * success the returned body is stored as the token and the app moves to MainActivity, closing the
 * other activities. onDestroy cancels both requests and stops the countdown.
 */
package com.renromex.tutuba.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    private ActionBar mActionBar;

    private EditText mMobile;
    private EditText mSmsCode;
    private TextView mSmsCodeSend;

    private String userId;

    /**
     * Seconds left before the send button is enabled again. It is shared by countTimer and
     * runnable and is reset to 60 on each successful send.
     */
    private int seconds = 60;

    /**
     * Runs the countdown ticks; onDestroy removes pending ticks and then clears this field.
     */
    private Handler mHandler = new Handler();


    public static BindMobileActivity newInstance() {
        return new BindMobileActivity();
    }




    @Override
    public void initVariables() {
        userId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);

        mActionBar.setActionBarTitle("绑定手机");
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.colorPrimary);

        ActionItem homeAction = new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mActionBar.setHomeAction(homeAction);
    }

    @Override
    public void initViews() {
        super.initViews();

        mMobile = findViewById(R.id.mobile);
        mSmsCode = findViewById(R.id.sms_code);
        mSmsCodeSend = findViewById(R.id.sms_code_send);
    }

    @Override
    public void initListeners() {
        mSmsCodeSend.setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_bind_mobile;
    }

    /**
     * Both the send button and the login button route here; any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sms_code_send:
                sendSms();
                break;
            case R.id.login:
                login();
                break;
        }
    }

    /**
     * Only reached after the server confirms the SMS was sent. The first tick is posted one second
     * later, so the button keeps its old text for that first second.
     */
    public void countTimer() {
        seconds = 60;
        mSmsCodeSend.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the count and reposts itself. Starting from 60, the label runs 59
            // down to 0, and the tick after 0, about 61 seconds after countTimer, enables the
            // button again with the resend label.
            if (seconds > 0) {
                --seconds;
                mSmsCodeSend.setText(seconds + "");
                mHandler.postDelayed(runnable, 1000);
            }else {
                mSmsCodeSend.setEnabled(true);
                mSmsCodeSend.setText("重新发送");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancels any pending send or bind request by its URL. Removing runnable before clearing
        // the handler stops the countdown from writing to views of a destroyed screen.
        OkHttpManager.cancel(RequestUrl.UserService.REGISTER_SMS, RequestUrl.UserService.MOBILE_BIND);
        mHandler.removeCallbacks(runnable);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    public void sendSms() {
        String mobile = mMobile.getText().toString().trim();
        // The trimmed text is tested for emptiness before inner spaces are removed, so input made
        // only of spaces is caught here. A number typed in groups, such as 138 1234 5678, becomes
        // 13812345678 before the exact-match check.
        if (TextUtils.isEmpty(mobile)) {
            mMobile.setError("手机号码输入有误");
            return;
        }
        mobile = mobile.replaceAll(" ", "");
        if (!RegexUtils.isMobileExact(mobile)) {
            mMobile.setError("手机号码输入有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // merchantId is always sent as 1; userId is whatever the intent supplied.
        params.put("merchantId", "1");
        params.put("mobile", mobile);
        params.put("userId", userId);

        OkHttpManager.startGet(RequestUrl.UserService.REGISTER_SMS, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在发送");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                dismissLoadingDialog();
                // Code 0 means the code was sent, and only then does the countdown start. Any
                // other code shows the server's message and leaves the button enabled for another
                // try.
                if (okHttpResult.code == 0) {
                    countTimer();
                    ToastUtils.showLong("验证码已发送成功！");
                }else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
                dismissLoadingDialog();
            }
        });
    }

    public void login() {
        String mobile = mMobile.getText().toString().trim();
        String smsCode = mSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mMobile.setError("手机号码输入有误");
            return;
        }
        mobile = mobile.replaceAll(" ", "");
        if (!RegexUtils.isMobileExact(mobile)) {
            mMobile.setError("手机号码输入有误");
            return;
        }
        // An empty code marks the field with an error, while a code that fails the format check
        // only shows a toast.
        if (TextUtils.isEmpty(smsCode)) {
            mSmsCode.setError("验证码输入有误");
            return;
        }
        if (!RegexUtils.isVerifyCode(smsCode)) {
            ToastUtils.showLong("验证码输入有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", smsCode);
        params.put("merchantId", "1");
        params.put("userId", userId);

        OkHttpManager.startPost(RequestUrl.UserService.MOBILE_BIND, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // On code 0 the response body is saved as the user token, MainActivity is started
                // and ActivityUtils finishes every activity except the newest. Otherwise the
                // server message is shown and the user stays on this screen.
                if (okHttpResult.code == 0) {
                    SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token", okHttpResult.body);
                    startActivity(new Intent(BindMobileActivity.this, MainActivity.class));
                    ActivityUtils.finishAllActivitiesExceptNewest();
                }else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request 1032 with RESULT_OK leads to the same place as a successful bind:
        // MainActivity is started and the other activities are finished.
        if (requestCode == 1032 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
            ActivityUtils.finishAllActivitiesExceptNewest();
        }

    }
}
