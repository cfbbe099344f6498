/*
 * Screen where a user applies to become a lecturer or edits an existing lecturer profile, choosing
 * the mode by whether a UserTeacher extra arrived in the launching Intent. loadDataForUi fills the
 * form and sets the submit button's label and enabled state from that record, or from the
 * passed-in user name and avatar when there is none. Picking a gallery image uploads it through
 * QiniuUtils and replaces userAvatar with the hosted address. Submitting validates the form and
 * posts it to the add or update endpoint, finishing with RESULT_OK on success.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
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
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.QiniuUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.WindowSoftModeAdjustResizeExecutor;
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

/**
 * 老师认证
 */
public class UserTeacherInfoActivity extends BaseActivity {


    private ActionBar mActionBar;
    private ImageView mAvatar;
    private EditText mName;
    private TextView mIntroductionTips;
    private EditText mIntroduction;
    private Button mSubmit;

    /**
     * Avatar address that gets submitted; it starts as the Intent extra, is replaced by the
     * record's picture in edit mode, and is replaced again after each successful upload.
     */
    private String userAvatar;
    private String userName;
    /**
     * Null means no lecturer record exists yet, which puts the screen in apply mode and routes
     * submit to add() instead of modify().
     */
    private UserTeacher userTeacher;

    /**
     * 初始化所有变量
     */
    @Override
    public void initVariables() {
        // getStringExtra returns null when the caller omits the extra; a null avatar is caught
        // later by the empty check in add() or modify().
        userAvatar = getIntent().getStringExtra("com.renromex.tutuba.extra.user.avatar");
        userName = getIntent().getStringExtra("com.renromex.tutuba.extra.user.name");
        userTeacher = (UserTeacher) getIntent().getSerializableExtra("com.renromex.tutuba.extra.teacher");
    }

    /**
     * 初始化所有View
     */
    @Override
    public void initViews() {
        super.initViews();
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);

        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mIntroduction = findViewById(R.id.introduction);
        mIntroductionTips = findViewById(R.id.introduction_tips);
        mSubmit = findViewById(R.id.submit);
    }

    /**
     * 初始化ActionBar
     */
    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);

        //ActionBar标题、颜色、背景
        mActionBar.setActionBarTitle("讲师认证");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        //Home按钮
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

    }

    /**
     * 初始化所有监听器，事件处理
     */
    @Override
    public void initListeners() {
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the button is disabled for states 1 and 2, so this branch only
                // reaches modify() when loadDataForUi left it enabled.
                if (userTeacher != null) {
                    modify();
                }else {
                    add();
                }

            }
        });
        findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(UserTeacherInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .compress(true)// 是否压缩 true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);// 返回结果的请求码
            }
        });

        // The watcher only updates the counter text and does not cut the input; the 255 shown is a
        // display figure.
        mIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a 10-character introduction shows "10/255".
                mIntroductionTips.setText(s.length() + "/255");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PictureConfig.CHOOSE_REQUEST must match the request code passed to forResult in the avatar click listener.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Read the picker's results out of the returned Intent; a null list means there is
            // nothing to upload.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null) {
                return;
            }
            // selectionMode(PictureConfig.SINGLE) allows one image, so this normally uploads at most
            // once. Each image that passes the checks starts its own upload.
            for (LocalMedia localMedia : selectList) {
                if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    //相机或相册压缩或编译过的图片
                    File file = new File(localMedia.getCompressPath());
                    if (file.exists()) {
                        postFile(file);
                    }
                }
            }
        }
    }

    //上传图片
    private void postFile(final File file) {
        // Both branches of the completion handler dismiss this dialog, so it closes on success and
        // on failure.
        showLoadingDialog("正在上传");
        QiniuUtils.upload(UserTeacherInfoActivity.this, file, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.d("key = " + key);
                LogUtils.d("response = " + response);
                LogUtils.d("info = " + info);
                // A null info or a non-OK response counts as a failure, and userAvatar keeps its
                // previous value, so the last good avatar is still the one submitted.
                if (info != null && info.isOK()) {
                    dismissLoadingDialog();
                    // The stored address is the saved "qiniu_domain" setting followed directly by
                    // the upload key, with no separator added between them.
                    userAvatar = SPUtils.Companion.getInstance().getString("qiniu_domain") + key;

                    // The preview loads the local file rather than the remote address, using
                    // center-crop only, without the 12-pixel rounded corners applied in
                    // loadDataForUi.
                    Glide.with(UserTeacherInfoActivity.this)
                            .load(file)
                            .apply(RequestOptions.centerCropTransform())
                            .into(mAvatar);
                } else {
                    ToastUtils.showLong("上传失败");
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 设置状态栏沉浸，不需要可重写该方法
     */
    @Override
    public void setImmerseStatusBar() {

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        // Edit mode fills every field from the record; apply mode only fills the name, so the
        // introduction starts empty.
        if(userTeacher != null){
            mName.setText(userTeacher.getTeacherName());
            mIntroduction.setText(userTeacher.getTeacherIntroduction());

            // Both transforms run in order: crop to fill the view, then round the corners by 12
            // pixels.
            RequestOptions options = new RequestOptions();
            options.transforms(
                    new CenterCrop(),
                    new RoundedCorners(12));
            Glide.with(this).load(userTeacher.getTeacherPicture()).apply(options).into(mAvatar);

            // States 0 and 3 keep the button clickable with the red background, while 1 and 2
            // disable it and grey it out; any other value leaves the button as the layout defines
            // it.
            if(userTeacher.getIsState() == 0){
                mSubmit.setText("确认修改");
                mSubmit.setEnabled(true);
                mSubmit.setBackgroundResource(R.drawable.rc_red_background);
            }else if(userTeacher.getIsState() == 1){
                mSubmit.setText("已禁用");
                mSubmit.setEnabled(false);
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
            }else if(userTeacher.getIsState() == 2){
                mSubmit.setText("审核中");
                mSubmit.setEnabled(false);
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
            }else if(userTeacher.getIsState() == 3){
                mSubmit.setText("重新提交申请");
                mSubmit.setEnabled(true);
                mSubmit.setBackgroundResource(R.drawable.rc_red_background);
            }
            // Set after the image load so that a later submit without a new upload sends the
            // existing picture unchanged.
            userAvatar = userTeacher.getTeacherPicture();

        }else {
            mName.setText(userName);

            mSubmit.setText("提交申请");
            mSubmit.setEnabled(true);
            mSubmit.setBackgroundResource(R.drawable.rc_red_background);

            RequestOptions options = new RequestOptions();
            options.transforms(
                    new CenterCrop(),
                    new RoundedCorners(12));
            // userAvatar here is the Intent extra, which may be null when the caller did not pass
            // one.
            Glide.with(this).load(userAvatar).apply(options).into(mAvatar);
        }

    }

    /**
     * 加载当前Activity对应的布局文件的资源id
     */
    @Override
    public int loadResourceIdForUi() {
        return R.layout.teacher_info;
    }

    //添加老师
    private void add(){
        // Trimming means input made only of spaces counts as empty and is rejected below.
        String name = mName.getText().toString().trim();
        String introduction = mIntroduction.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showLong("请输入讲师名称");
            return;
        }
        if(TextUtils.isEmpty(introduction)){
            ToastUtils.showLong("请输入讲师简介");
            return;
        }
        // The checks run in order name, introduction, avatar, and only the first failing one shows
        // a toast before returning.
        if(TextUtils.isEmpty(userAvatar)){
            ToastUtils.showLong("请上传讲师头像");
            return;
        }

        // Same three keys as modify(); only the endpoint and the success message differ.
        Map<String, String> params = new HashMap<>();
        params.put("teacherIntroduction", introduction);
        params.put("teacherName", name);
        params.put("teacherPicture", userAvatar);
        // The callback's showLoading and dismissLoading open and close this screen's dialog around
        // the request.
        OkHttpManager.startPost(RequestUrl.BusinessSchoolService.TEACHER_ADD, params, new OkHttpLoadingCallBack() {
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
                // A code of 0 is the only success case here; any other code shows the server's
                // message and keeps the screen open for another try.
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("提交申请成功！");
                    // Setting RESULT_OK before finish() lets the launching screen see that the
                    // application went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                // Network or parsing errors arrive as a string and are only shown; the form stays
                // filled so the user can resubmit.
                ToastUtils.showLong(error);
            }
        });
    }

    //修改老师信息
    private void modify(){
        // Same validation rules and order as add(), so an edit can't remove the name, introduction
        // or avatar.
        String name = mName.getText().toString().trim();
        String introduction = mIntroduction.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showLong("请输入讲师名称");
            return;
        }
        if(TextUtils.isEmpty(introduction)){
            ToastUtils.showLong("请输入讲师简介");
            return;
        }
        if(TextUtils.isEmpty(userAvatar)){
            ToastUtils.showLong("请上传讲师头像");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("teacherIntroduction", introduction);
        params.put("teacherName", name);
        params.put("teacherPicture", userAvatar);
        // No teacher id is added to the parameters; the update sends only name, introduction and
        // picture.
        OkHttpManager.startPost(RequestUrl.BusinessSchoolService.TEACHER_UPDATE, params, new OkHttpLoadingCallBack() {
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
                // On success the Activity closes with RESULT_OK, as in add(), but with a different
                // toast text.
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("提交成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

}
