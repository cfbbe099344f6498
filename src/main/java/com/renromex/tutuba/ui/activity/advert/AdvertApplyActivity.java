/*
 * Lets a user apply to become an advertiser by entering a company name and uploading a logo.
 * Tapping the logo opens a single-image gallery picker. The picked, compressed image is shown at
 * half opacity and uploaded; the server path that comes back is kept in fileServerPath, and full
 * opacity marks a finished upload. Submitting checks the name and that path, posts the
 * application, and on success opens AdvertActivity and closes this screen. Both kinds of request
 * are cancelled in onDestroy.
 */
package com.renromex.tutuba.ui.activity.advert;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：申请广告商
 */
public class AdvertApplyActivity extends BaseActivity implements View.OnClickListener {
    private ActionBar mActionBar;
    private Button mSubmit;
    private EditText mAdvertiserName;
    private ImageView mAdvertiserLogo;

    private PictureSelector pictureSelector;
    /**
     * Stays null until an upload succeeds; apply refuses to submit while it is empty, so a logo
     * that was picked but not uploaded blocks submission.
     */
    private String fileServerPath;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("广告商申请");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(AdvertApplyActivity.this, true);
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mSubmit = findViewById(R.id.submit);
        mAdvertiserName = findViewById(R.id.advertiser_name);
        mAdvertiserLogo = findViewById(R.id.advertiser_logo);
        // choose() uses this selector, so initViews must run before any click can reach it.
        pictureSelector = PictureSelector.create(this);
    }

    @Override
    public void initListeners() {
        // Both clicks go to onClick below, which dispatches them by view id.
        mSubmit.setOnClickListener(this);
        mAdvertiserLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                apply();
                break;
            case R.id.advertiser_logo:
                choose();
                break;
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Light mode gives dark status-bar icons so they stay visible on the white background.
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    public void choose() {
        // single selection, result delivered with request code PictureConfig.CHOOSE_REQUEST
        pictureSelector.openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //申请广告客户
    public void apply() {
        // The text is trimmed, so a name made only of spaces counts as empty and puts an error on
        // the field.
        String name = mAdvertiserName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mAdvertiserName.setError("企业名称输入有误");
            return;
        }
        if (TextUtils.isEmpty(fileServerPath)) {
            ToastUtils.showLong("请上传企业logo");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Address, business licence and phone are sent as empty strings; only the name and the
        // logo path come from this screen.
        params.put("advertiserAddress", "");
        params.put("advertiserLogo", fileServerPath);
        params.put("advertiserName", name);
        params.put("businessLicense", "");
        params.put("phone", "");
        // This callback's showLoading and dismissLoading hooks open and close this activity's
        // loading dialog while the form is submitted.
        OkHttpManager.startPost(RequestUrl.FortuneService.APPLY, params, new OkHttpLoadingCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 replaces this screen with the advertiser dashboard; any other code keeps
                // the form and shows the server message.
                if (result.code == 0) {
                    startActivity(new Intent(AdvertApplyActivity.this, AdvertActivity.class));
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }

            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, changes nothing and leaves the earlier
        // logo and path in place.
        if (resultCode == RESULT_OK) {
            // PictureConfig.CHOOSE_REQUEST must match the code passed to forResult in choose().
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    // Each image entry is handled, so if several came back, each would be
                    // previewed and uploaded, and whichever upload returned last would set
                    // fileServerPath.
                    for (LocalMedia localMedia : selectList) {
                        if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                            // Uses the compressed copy that exists because choose() sets
                            // compress(true); the preview stays at 0.5 alpha until the upload
                            // succeeds.
                            File file = new File(localMedia.getCompressPath());
                            Glide.with(this).load(file).apply(RequestOptions.circleCropTransform()).into(mAdvertiserLogo);
                            mAdvertiserLogo.setAlpha(0.5f);
                            // A missing file is still previewed but not uploaded, so
                            // fileServerPath keeps its previous value.
                            if (file.exists()) {
                                postFile(file);
                            }
                        }
                    }
                }
            }
        }
    }

    private void postFile(File file) {
        Map<String, String> paramsMap = new HashMap<>();
        // Evaluates to the string "true".
        paramsMap.put("changeName", new Boolean(true).toString());
        paramsMap.put("fileName", file.getName());
        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, paramsMap, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // body is kept as the server path and later sent as advertiserLogo; full
                    // opacity shows the logo is ready.
                    fileServerPath = result.body;
                    mAdvertiserLogo.setAlpha(1.0f);
                } else {
                    // On failure here or in onError, the preview stays at half opacity and
                    // fileServerPath keeps its old value.
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong("上传失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels both the application post and any logo upload still pending, using the URLs they
        // were started with.
        OkHttpManager.cancel(RequestUrl.FortuneService.APPLY, RequestUrl.FileService.FILE_UPLOAD);
        super.onDestroy();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_advert_apply;
    }
}
