/*
 * Lets the user rename a device that arrives as a serialized Device extra. The entered text is
 * trimmed, checked for emptiness and sent with the device number to the remark endpoint. The
 * action bar has a back button that closes the screen and a red save item that starts the request.
 * A loading dialog wraps the call. On a zero result code the screen returns RESULT_OK with no
 * extra data and closes.
 */
package com.renromex.tutuba.device;

import android.graphics.Color;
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
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceRemarkActivity extends BaseActivity {

    private ActionBar mActionBar;
    private EditText mRemarkTxt;
    private Device device;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_remark;
    }

    @Override
    public void initVariables() {
        device = (Device) getIntent().getSerializableExtra("com.renromex.tutuba.extra.device");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("设备详情");
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark();
            }
        }));

        // The save item is the only one added through addAction, so index 0 is expected to be its
        // view; adding another action ahead of it would recolor the wrong text.
        TextView saveTxt = mActionBar.getActionView(0).findViewById(R.id.action_tt);
        saveTxt.setTextColor(Color.RED);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRemarkTxt = findViewById(R.id.remark_txt);
    }

    private void remark() {
        // With no device extra, tapping save does nothing at all, not even a toast.
        if (device != null) {
            // Because of trimming, input of only spaces counts as empty and is rejected below.
            String newRemark = mRemarkTxt.getText().toString().trim();
            if (TextUtils.isEmpty(newRemark)) {
                ToastUtils.showLong("请输入设备名");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("avDeviceNote", newRemark);
            params.put("avDeviceNum", device.getAvDeviceNum());

            OkHttpManager.startGet(RequestUrl.DeviceService.REMARK, params, new OkHttpLoadingCallBack() {
                @Override
                public void showLoading() {
                    showLoadingDialog("正在修改");
                }

                @Override
                public void dismissLoading() {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(OkHttpResult result) {
                    // Only code 0 counts as success; any other code shows the server's message and
                    // keeps the screen open so the user can try again.
                    if (result.code == 0) {
                        ToastUtils.showLong("修改成功！");
                        setResult(RESULT_OK);
                        finish();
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
    }
}
