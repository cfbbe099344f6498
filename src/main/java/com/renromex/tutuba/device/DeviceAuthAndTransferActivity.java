/*
 * One screen serves two flows on a device: granting another user access, or handing the device
 * over. Which flow runs depends on the type extra. authType is read in initVariables, then picks
 * the title in initActionBar and the request that confirm sends. The user first searches by mobile
 * number. A successful search fills the result card, stores the User and shows the confirm button.
 * Confirming posts the device id with that user's id. On result code 0 the screen returns
 * RESULT_OK and closes.
 */
package com.renromex.tutuba.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceAuthAndTransferActivity extends BaseActivity {

    private String avDeviceId;
    /**
     * It is compared with the AuthType.AUTH and TRANSFER values. If it matches neither, the title
     * stays unset and confirm does nothing.
     */
    private String authType; // AUTH,TRANSFER

    private ActionBar mActionBar;

    private View mResult;
    private View mConfirm;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mMobile;

    private EditText mContent;

    /**
     * Set only by loadUser after a search returns a non-null User, and auth and transfer do
     * nothing while it is null. A later failed search hides the card but keeps this value.
     */
    private User user;

    @Override
    public void initVariables() {
        avDeviceId = getIntent().getStringExtra("com.renromex.tutuba.extra.device.id");
        authType = getIntent().getStringExtra("com.renromex.tutuba.extra.auth.type");
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_auth_and_transfer;
    }

    @Override
    public void initViews() {
        super.initViews();
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mMobile = findViewById(R.id.mobile);
        mContent = findViewById(R.id.search_content);
        mResult = findViewById(R.id.result);
        mConfirm = findViewById(R.id.confirm);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        if (TextUtils.equals(authType, AuthType.AUTH.getValue())) {
            mActionBar.setActionBarTitle("设备授权");
        } else if (TextUtils.equals(authType, AuthType.TRANSFER.getValue())) {
            mActionBar.setActionBarTitle("设备转让");
        }

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
    }

    @Override
    public void initListeners() {
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(authType, AuthType.AUTH.getValue())) {
                    auth();
                } else if (TextUtils.equals(authType, AuthType.TRANSFER.getValue())) {
                    transfer();
                }
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * The margin is added to mActionBar, so initActionBar must have assigned it before this runs.
     */
    @Override
    public void setImmerseStatusBar() {
        //  设置状态栏颜色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        //  为 ActionBar 增加等于状态栏高度的上边距
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        //  设置状态栏字体颜色
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Input is checked before any request: empty text, or a number that fails
     * RegexUtils.isMobileExact, stops with a toast. The server only ever sees a trimmed mobile
     * that passed the check.
     */
    private void search() {
        String mobile = mContent.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }

        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtils.showLong("手机号码输入有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        OkHttpManager.startGet(RequestUrl.UserService.SEARCH, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Only code 0 counts as found: Gson parses the body as a User and the card is
                // shown. Any other code shows the server's message and hides the card and the
                // confirm button.
                if (result.code == 0) {
                    User found = new Gson().fromJson(result.body, User.class);
                    loadUser(found);
                    showResult(true);
                } else {
                    ToastUtils.showLong(result.message);
                    showResult(false);
                }
            }

            @Override
            public void onError(String message) {
                showResult(false);
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * The result card and the confirm button are always shown or hidden together, so confirm is
     * hidden whenever the card is.
     */
    private void showResult(boolean show) {
        mResult.setVisibility(show ? View.VISIBLE : View.GONE);
        mConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null User is ignored, leaving the previous user and the views unchanged.
     */
    private void loadUser(User found) {
        if (found != null) {
            user = found;
            mName.setText(user.getRealName());
            mMobile.setText(user.getMobile());
            Glide.with(this)
                    .load(user.getAvatarUrl())
                    .into(mAvatar);
        }
    }

    /**
     * Sends the device id, with the found user's id as empowerUserId. On code 0 it reports
     * RESULT_OK to the caller and finishes. Otherwise the screen stays open and shows the server's
     * message.
     */
    private void auth() {
        if (this.user == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceId", avDeviceId);
        params.put("empowerUserId", user.getUserId());
        OkHttpManager.startPost(RequestUrl.DeviceService.AUTH, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("授权成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * Same flow as auth, but against the transfer endpoint, with the user id sent as
     * transferUserId.
     */
    private void transfer() {
        if (this.user == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceId", avDeviceId);
        params.put("transferUserId", user.getUserId());
        OkHttpManager.startPost(RequestUrl.DeviceService.TRANSFER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("转让成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }
}
