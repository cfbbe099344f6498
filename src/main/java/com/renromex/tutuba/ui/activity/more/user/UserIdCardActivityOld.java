/*
 * Lets the user view, pick, upload and submit photos of the two sides of an ID card, and send
 * their server URLs for recognition. A UserIdCard passed in the intent, or fetched from the server
 * when none is passed, fills the image slots and their server-path fields. A separate user request
 * reads a binding status that decides whether the front and back slots accept new photos and
 * whether the submit button shows. A picked photo returns through onActivityResult to postFile,
 * which uploads it and records domain-plus-key as that slot's server path. submit sends the front
 * and back paths and finishes with RESULT_OK only when the server reports both sides as "normal".
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.event.CertificationEvent;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserIdCardActivityOld extends BaseActivity {

    /**
     * Request codes passed to the picker's forResult and returned in onActivityResult, so postFile
     * knows which slot an uploaded file belongs to.
     */
    private final static int IDCARD_FACE_CODE = 1000;
    private final static int IDCARD_BACK_CODE = 1001;
    private final static int IDCARD_HAND_CODE = 1002;

    private ActionBar mActionBar;
    private ImageView mIdCardFace;
    private ImageView mIdCardBack;
    private ImageView mIdCardHand;
    private TextView mFontTv;
    private TextView mBackTv;
    private Button mSubmit;

    /**
     * Server URLs of each side, set either from the existing UserIdCard images or from a finished
     * upload; empty means nothing is available yet, which blocks preview on click and, for front
     * and back, blocks submit.
     */
    private String mIdCardFaceServerPath;
    private String mIdCardBackServerPath;
    private String mIdCardHandServerPath;
    private UserIdCard mUserIdCard;
    /**
     * Binding status copied from the user response. It starts at 0, so picking is allowed until
     * that response arrives; only 0 and 4 enable the front and back pickers and the submit button.
     */
    private int mIdCardStatus = 0;

    @Override
    public void initVariables() {
        // Null when the caller passed no "idcard" extra; loadDataForUi then requests the card info
        // instead.
        mUserIdCard = (UserIdCard) getIntent().getSerializableExtra("idcard");
    }

    @Override
    public void initViews() {
        super.initViews();
        mIdCardFace = findViewById(R.id.idcard_face);
        mIdCardBack = findViewById(R.id.idcard_back);
        mIdCardHand = findViewById(R.id.idcard_hand);
        mFontTv = findViewById(R.id.upload_face);
        mBackTv = findViewById(R.id.upload_back);
        mSubmit = findViewById(R.id.submit);
        // Called only after the views are looked up, because setIdCardImg writes into the image
        // views and labels.
        setIdCardImg();
    }

    /**
     * Copies each non-empty image URL of the card into its server-path field, so preview and
     * submit work without a new upload, and loads it with a center crop. Each side is handled on
     * its own, and a null card changes nothing. It runs again from the card-info callback.
     */
    private void setIdCardImg() {
        if (mUserIdCard != null) {
            if (!TextUtils.isEmpty(mUserIdCard.getFrontImage())) {
                mIdCardFaceServerPath = mUserIdCard.getFrontImage();
                Glide.with(this).load(mUserIdCard.getFrontImage()).apply(RequestOptions.centerCropTransform()).into(mIdCardFace);
                mFontTv.setText("身份证人像面");
            }

            if (!TextUtils.isEmpty(mUserIdCard.getBackImage())) {
                mIdCardBackServerPath = mUserIdCard.getBackImage();
                Glide.with(this).load(mUserIdCard.getBackImage()).apply(RequestOptions.centerCropTransform()).into(mIdCardBack);
                mBackTv.setText("身份证国徽面");
            }
        }
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("证件照片");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    /**
     * Starts two requests that do not wait for each other, so their callbacks may run in either
     * order.
     */
    @Override
    public void loadDataForUi() {
        OkHttpManager.startGet(RequestUrl.UserService.USER, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // Code 0 is success; any other code only shows the server message and leaves
                    // the status at 0.
                    if (result.code == 0) {
                        User user = new Gson().fromJson(result.body, User.class);
                        // Gson returns null for an empty body; the status and the views then stay
                        // unchanged.
                        if (user == null) {
                            return;
                        }

                        mIdCardStatus = user.isBindIdCard();
                        // For status 0 or 4 the labels are reset to upload prompts and submit is
                        // shown; for any other status submit is hidden. Because setIdCardImg also
                        // writes these labels, the label text depends on which callback runs last.
                        if (mIdCardStatus == 0 || mIdCardStatus == 4) {
                            mSubmit.setVisibility(View.VISIBLE);
                            mFontTv.setText("上传身份证人像面");
                            mBackTv.setText("上传身份证国徽面");
                        } else {
                            mSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });

        // A non-zero result code from this request is ignored with no message; only a transport
        // error is shown.
        if (mUserIdCard == null) {
            //没有传递过来就获取身份证信息
            OkHttpManager.startGet(RequestUrl.UserService.IDCARD_INFO, null, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        // The fetched card replaces the null field, and the slots are refilled
                        // from it.
                        mUserIdCard = new Gson().fromJson(result.body, UserIdCard.class);
                        setIdCardImg();
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showLong(msg);
                }
            });
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.upload_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same status gate as the submit button, so for other statuses tapping
                // the label does nothing.
                if (mIdCardStatus == 0 || mIdCardStatus == 4) {
                    PictureSelector.create(UserIdCardActivityOld.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .forResult(IDCARD_FACE_CODE);
                }
            }
        });

        findViewById(R.id.upload_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIdCardStatus == 0 || mIdCardStatus == 4) {
                    PictureSelector.create(UserIdCardActivityOld.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .forResult(IDCARD_BACK_CODE);
                }
            }
        });

        findViewById(R.id.upload_hand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hand-held slot opens the picker without checking the status.
                PictureSelector.create(UserIdCardActivityOld.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .forResult(IDCARD_HAND_CODE);
            }
        });


        // Preview opens only when a server path exists and shows that URL, not a local file,
        // wrapped as a one-item list starting at index 0.
        findViewById(R.id.idcard_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mIdCardFaceServerPath)) {
                    List<LocalMedia> localMedia = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(mIdCardFaceServerPath);
                    localMedia.add(media);
                    PictureSelector.create(UserIdCardActivityOld.this)
                            .themeStyle(R.style.picture_default_style)// xml设置主题
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .openExternalPreview(0, localMedia);
                }
            }
        });

        findViewById(R.id.idcard_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mIdCardBackServerPath)) {
                    List<LocalMedia> localMedia = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(mIdCardBackServerPath);
                    localMedia.add(media);
                    PictureSelector.create(UserIdCardActivityOld.this)
                            .themeStyle(R.style.picture_default_style)// xml设置主题
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .openExternalPreview(0, localMedia);
                }
            }
        });

        findViewById(R.id.idcard_hand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mIdCardHandServerPath)) {
                    List<LocalMedia> localMedia = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(mIdCardHandServerPath);
                    localMedia.add(media);
                    PictureSelector.create(UserIdCardActivityOld.this)
                            .themeStyle(R.style.picture_default_style)// xml设置主题
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .openExternalPreview(0, localMedia);
                }
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns nothing. The loop handles every returned item, although
        // single-selection mode yields at most one.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null) {
                for (LocalMedia media : selectList) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        // The compressed path is used because each picker call enables
                        // compress(true); a file that no longer exists is skipped without a
                        // message.
                        File file = new File(media.getCompressPath());
                        if (file.exists()) {
                            postFile(file, requestCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a loading dialog, uploads the file through QiniuUtils and, in the completion handler,
     * dismisses the dialog on both outcomes. On success the slot's server path becomes the stored
     * "qiniu_domain" prefix followed by the returned key, e.g. prefix "P/" and key "k1" give
     * "P/k1". The local file, not the remote URL, is shown in the slot. An unknown request code
     * stores nothing.
     */
    private void postFile(File file, int requestCode) {

        showLoadingDialog("正在上传");
        QiniuUtils.upload(this, file, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.d("key = " + key);
                LogUtils.d("response = " + response);
                LogUtils.d("info = " + info);
                // A null info counts as a failed upload.
                if (info != null && info.isOK()) {
                    ToastUtils.showLong("上传成功");
                    dismissLoadingDialog();

                    if (requestCode == IDCARD_FACE_CODE) {
                        mIdCardFaceServerPath = SPUtils.Companion.getInstance().getString("qiniu_domain") + key;
                        Glide.with(UserIdCardActivityOld.this).load(file).apply(RequestOptions.centerCropTransform()).into(mIdCardFace);
                    } else if (requestCode == IDCARD_BACK_CODE) {
                        mIdCardBackServerPath = SPUtils.Companion.getInstance().getString("qiniu_domain") + key;
                        Glide.with(UserIdCardActivityOld.this).load(file).apply(RequestOptions.centerCropTransform()).into(mIdCardBack);
                    } else if (requestCode == IDCARD_HAND_CODE) {
                        mIdCardHandServerPath = SPUtils.Companion.getInstance().getString("qiniu_domain") + key;
                        Glide.with(UserIdCardActivityOld.this).load(file).apply(RequestOptions.centerCropTransform()).into(mIdCardHand);
                    }

                } else {
                    ToastUtils.showLong("上传失败");
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Requires both front and back server paths, checking front first, so a missing front is
     * reported even if back is also missing. The paths go out as "headIdCard" and "tailIdCard".
     * The dialog is dismissed on every response path.
     */
    private void submit() {
        if (TextUtils.isEmpty(mIdCardFaceServerPath)) {
            ToastUtils.showLong("请上传身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(mIdCardBackServerPath)) {
            ToastUtils.showLong("请上传身份证反面照");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("headIdCard", mIdCardFaceServerPath);
        map.put("tailIdCard", mIdCardBackServerPath);
        showLoadingDialog("正在提交");
        OkHttpManager.startGet(RequestUrl.UserService.IDCARD_UPLOAD, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The four values are read from the response body by key; a side counts as
                    // accepted only when its status text is exactly "normal".
                    String frontImageStatus = JsonUtils.getString(result.body, "frontImageStatus");
                    String backImageStatus = JsonUtils.getString(result.body, "backImageStatus");
                    String name = JsonUtils.getString(result.body, "name");
                    String gender = JsonUtils.getString(result.body, "gender");

                    if (TextUtils.equals(frontImageStatus, "normal") && TextUtils.equals(backImageStatus, "normal")) {
                        ToastUtils.showLong("提交成功！");
                        // Sends the recognized name plus a gender flag: "1" when the returned
                        // gender equals "男", otherwise "0", so a missing gender also gives "0".
                        EventBus.getDefault().post(new CertificationEvent(1, name, TextUtils.equals(gender, "男") ? "1" : "0"));
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if (!TextUtils.equals(frontImageStatus, "normal")) {
                        ToastUtils.showLong("身份证正面照识别有误，请重新上传！");
                    } else if (!TextUtils.equals(backImageStatus, "normal")) {
                        ToastUtils.showLong("身份证反面照识别有误，请重新上传！");
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
                // Runs after every branch, including the one that has already called finish.
                dismissLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * White status bar with dark icons; the action bar gets a top margin equal to the status bar
     * height so it is not covered.
     */
    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.idcard;
    }
}
