/*
 * Edits a device's note, starting from its current value; both arrive as string extras along with
 * the device number. Pressing the save view trims the text, rejects empty input and sends the note
 * with the device number to the remark endpoint behind a loading dialog. On a zero result code the
 * trimmed text is put in the result Intent under the same remark extra key, so the calling screen
 * learns the new name without reloading it. The status bar is tinted white with dark icons to
 * match the white action bar.
 */
package com.renromex.tutuba.device;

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

public class DeviceRemarkEditActivity extends BaseActivity {

    private ActionBar mActionBar;
    private EditText mContent;
    private String remark;
    private String avDeviceNum;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_remark_edit;
    }

    @Override
    public void initVariables() {
        avDeviceNum = getIntent().getStringExtra("com.renromex.tutuba.extra.device.num");
        // A missing remark extra gives null, which the EditText shows as empty text.
        remark = getIntent().getStringExtra("com.renromex.tutuba.extra.device.remark");

    }

    @Override
    public void initViews() {
        super.initViews();
        mContent = findViewById(R.id.content);
        mContent.setText(remark);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("修改备注名称");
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
        findViewById(R.id.save).setOnClickListener((v) -> {
            // Because of trimming, input of only spaces counts as empty and never reaches the
            // server.
            String content = mContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLong("请输入备注名称");
                return;
            }
            remark(content);
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // This uses mActionBar, so it must run after initActionBar has assigned it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    private void remark(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceNote", content);
        params.put("avDeviceNum", avDeviceNum);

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
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功！");
                    Intent intent = new Intent();
                    // content is the trimmed text captured by the save listener, so the caller
                    // receives exactly what was sent to the server.
                    intent.putExtra("com.renromex.tutuba.extra.device.remark", content);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A non-zero code leaves the screen open with the server's message, so nothing
                    // is returned to the caller.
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
