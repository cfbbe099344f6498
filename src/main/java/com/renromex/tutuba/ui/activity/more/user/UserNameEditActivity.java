/*
 * Lets the user edit their nickname and returns the saved value to the caller. The text field is
 * prefilled from an intent extra, and tapping save trims the input, rejects it when empty, and
 * posts it to the server. On success the trimmed name goes back under the same extra key with
 * RESULT_OK, and the activity finishes. OkHttpLoadingCallBack drives the loading dialog through
 * showLoading and dismissLoading.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UserNameEditActivity extends BaseActivity {

    private ActionBar mActionBar;
    private EditText mContent;

    private String userName;

    @Override
    public void initVariables() {
        // The same key is used to read the name here and to return it in save, so the caller can
        // read it back under one name. It may be null when the caller omits it, which leaves the
        // field empty.
        userName = getIntent().getStringExtra("com.renromex.tutuba.extra.user.name");
    }

    @Override
    public void initViews() {
        super.initViews();
        mContent = findViewById(R.id.content);
        mContent.setText(userName);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("编辑昵称");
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
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // The top margin keeps the action bar below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    private void save() {
        // Trimming means input that is only whitespace counts as empty and is rejected before any
        // request, and "  Tom " is sent and returned as "Tom".
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入昵称");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("name", content);
        // Sent as a POST with the single field "name"; the dialog is shown and hidden through the
        // callback's showLoading and dismissLoading, not in onSuccess or onError.
        OkHttpManager.startPost(RequestUrl.UserService.USER_NAME_MODIFY, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在保存");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                // Only code 0 returns the name and closes the screen; any other code keeps the
                // screen open and shows the server message, so the user can edit and retry.
                if(result.code == 0){
                    ToastUtils.showLong("保存成功！");
                    Intent intent = new Intent();
                    // Returns the trimmed value that was sent, not the raw field text.
                    intent.putExtra("com.renromex.tutuba.extra.user.name", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.user_name_edit;
    }
}
