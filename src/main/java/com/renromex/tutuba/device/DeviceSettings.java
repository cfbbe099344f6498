/*
 * Shows and changes the settings of one device, given by a number passed as an extra: a recording
 * switch, a greeting audio file and the device's note. On load it fetches the current switch value
 * and audio name, and only then wires the switch, so later flips post the new state and, on
 * success, send a start or stop command to the device. Picking an audio file leads through a size
 * check, a Qiniu upload and a save of the resulting address to the server, with one loading dialog
 * held across both steps. The note is edited in DeviceRemarkEditActivity and read back from its
 * result.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Switch;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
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
import com.renromex.tutuba.utils.IMUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.QiniuUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.util.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceSettings extends BaseActivity {

    private ActionBar mActionBar;
    private Switch mRecordSwitch;
    private PictureSelector pictureSelector;
    private TextView mRemarkContent;
    private String avDeviceNum;
    private String avDeviceRemark;
    private TextView mGreetingsAudioName;
    /**
     * The audio picker uses request code PictureConfig.CHOOSE_REQUEST, so these two codes must stay distinct.
     */
    private static final int REMARK_REQUEST_CODE = 0;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_settings;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("更多设置");
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    @Override
    public void initVariables() {
        avDeviceNum = getIntent().getStringExtra("com.renromex.tutuba.extra.device.num");
        avDeviceRemark = getIntent().getStringExtra("com.renromex.tutuba.extra.device.remark");
    }

    @Override
    public void initViews() {
        super.initViews();
        // The picker is created from this activity, so its selection result comes back to this
        // activity's onActivityResult.
        pictureSelector = PictureSelector.create(this);
        mRecordSwitch = findViewById(R.id.record_switch);
        mRemarkContent = findViewById(R.id.remark_content);
        mRemarkContent.setText(avDeviceRemark);
        mGreetingsAudioName = findViewById(R.id.greetings_audio_name);
    }

    @Override
    public void initListeners() {
        // The whole row toggles the switch. Once loadState has attached the change listener, this
        // also posts the new recording state; before that, it changes only the display.
        findViewById(R.id.record).setOnClickListener((v) -> {
            boolean checked = mRecordSwitch.isChecked();
            mRecordSwitch.setChecked(!checked);
        });
        // Picks a single audio file; the result comes back in onActivityResult under request code
        // PictureConfig.CHOOSE_REQUEST.
        findViewById(R.id.greetings).setOnClickListener((v) -> {
            //选择音频（单选）
            pictureSelector
                    .openGallery(PictureMimeType.ofAudio())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .enablePreviewAudio(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
        // The note currently shown is passed rather than the original extra, so a note changed
        // earlier on this screen is what the editor starts from.
        findViewById(R.id.remark).setOnClickListener((v) -> {
            //跳转到修改备注界面
            Intent intent = new Intent(this, DeviceRemarkEditActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.device.num", avDeviceNum);
            intent.putExtra("com.renromex.tutuba.extra.device.remark", mRemarkContent.getText().toString());
            startActivityForResult(intent, REMARK_REQUEST_CODE);
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void loadDataForUi() {
        loadState();
    }

    /**
     * 获得设备音频及录制开关状态
     */
    private void loadState() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceNumber", avDeviceNum);
        // If this request fails, the switch never gets its listener, so later flips stay local
        // unless loadState runs again.
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.DEVICE_GREETINGS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String recordOn = JsonUtils.getString(result.body, "turnOnRecording");
                    // The flag comes back as a string. Only exactly "1" turns the switch on;
                    // anything else, including null, leaves it off.
                    mRecordSwitch.setChecked(TextUtils.equals(recordOn, "1"));//1 开 0 关
                    String audioName = JsonUtils.getString(result.body, "languageFileName");
                    mGreetingsAudioName.setText(audioName);
                    // The listener is attached after setChecked above, so showing the loaded value
                    // does not itself post an update back to the server.
                    mRecordSwitch.setOnCheckedChangeListener((compoundButton, isSwitchOpen) -> updateRecordState(isSwitchOpen));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of either request are ignored entirely.
        if (resultCode == RESULT_OK) {
            // This code's result comes from DeviceRemarkEditActivity, whose success Intent carries
            // the trimmed note under the remark key.
            if (requestCode == REMARK_REQUEST_CODE) {
                //备注名称修改成功
                String remark = data.getStringExtra("com.renromex.tutuba.extra.device.remark");
                mRemarkContent.setText(remark);
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias != null && !localMedias.isEmpty()) {
                    // Single selection mode was requested, so only the first entry is used.
                    LocalMedia localMedia = localMedias.get(0);
                    //有音频，上传到七牛
                    File file = new File(localMedia.getPath());
                    // A path that no longer resolves to a file is skipped silently, with no toast
                    // and no dialog.
                    if (file.exists()) {
                        // The limit is 2048 * 1024 = 2,097,152 bytes. A 2,097,152-byte file
                        // passes, while one byte more is rejected before any upload starts.
                        if (file.length() > 2048 * 1024) {
                            ToastUtils.showLong("请上传不大于2M的音频");
                            return;
                        }
                        // The dialog opened here is closed either by the upload failure branch
                        // below or by savePathToServer's callbacks, so every path after this point
                        // has to dismiss it.
                        showLoadingDialog("正在上传");
                        QiniuUtils.upload(this, file, new UpCompletionHandler() {
                            @Override
                            public void complete(final String key, ResponseInfo info, JSONObject response) {
                                LogUtils.d("key = " + key);
                                LogUtils.d("response = " + response);
                                LogUtils.d("info = " + info);
                                if (info != null && info.isOK()) {
                                    // 上传成功
                                    // 上传结果保存到服务器
                                    String domain = SPUtils.Companion.getInstance().getString("qiniu_domain");
                                    // The stored domain and the upload key are joined with no
                                    // separator added, so any needed slash must already be part of
                                    // the domain value.
                                    String filePath = domain + key;
                                    // The server stores, and the screen later displays, the local
                                    // file name rather than the upload key.
                                    String fileName = file.getName();
                                    savePathToServer(fileName, filePath);
                                } else {
                                    ToastUtils.showLong("上传失败");
                                    dismissLoadingDialog();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 上传音频链接到服务器
     *
     * @param fileUrl 音频地址
     */
    private void savePathToServer(String fileName, String fileUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceNumber", avDeviceNum);
        params.put("languageFileName", fileName);
        params.put("languageFileUrl", fileUrl);

        OkHttpManager.startPost(RequestUrl.SafeHelmetService.GREETINGS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Only a zero code updates the label, so an upload that succeeds but fails to save
                // leaves the old name showing.
                if (result.code == 0) {
                    // 正常
                    mGreetingsAudioName.setText(fileName);
                    ToastUtils.showLong("上传成功");
                } else {
                    ToastUtils.showLong(result.message);
                }
                // The dialog is dismissed on both branches, which closes the one opened in
                // onActivityResult.
                dismissLoadingDialog();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong("上传失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 更新录制开关状态
     *
     * @param isSwitchOpen 录制开关状态
     */
    private void updateRecordState(boolean isSwitchOpen) {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceNum", avDeviceNum);
        // The state is encoded the same way loadState decodes it: "1" for on, "0" for off.
        params.put("turnOnRecording", isSwitchOpen ? "1" : "0");
        OkHttpManager.startPost(RequestUrl.DeviceService.RECORD_STATE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    //通知设备开始、关闭录制
                    if (isSwitchOpen) {
                        // The device is told to start or stop only after the server has stored the
                        // new state.
                        IMUtils.sendCommand(avDeviceNum, "command_record_start");
                    } else {
                        IMUtils.sendCommand(avDeviceNum, "command_record_stop");
                    }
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
