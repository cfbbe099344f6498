/*
 * Lets the user photograph the front and back of an ID card, uploads each photo, and submits the
 * two resulting image URLs for checking. initVariables takes an optional card record from the
 * intent, and initViews shows any images it already has. loadDataForUi fetches the user's card
 * status, which decides whether capture and submit are open, and fetches the card record if none
 * was passed in. A tap launches CameraActivity with an output path. onActivityResult rebuilds that
 * same path from the request code and uploads the file through QiniuUtils; the upload callback
 * stores the image URL in the matching server-path field, and submit sends the front and back
 * URLs.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gamerole.orcameralib.CameraActivity;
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
import com.util.FileUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.QiniuUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.SPUtils;
import com.util.constant.FileConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * @Description: 身份证
 */
public class UserIdCardActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the camera. onActivityResult switches on them to rebuild the output file,
     * and postFile uses them to pick which field and ImageView receive the uploaded URL.
     */
    private static final int IDCARD_FACE_CODE = 1000;
    private static final int IDCARD_BACK_CODE = 1001;
    private static final int IDCARD_HAND_CODE = 1002;

    /**
     * Card record from the "idcard" intent extra. It is null when the extra is absent, in which
     * case loadDataForUi fetches it.
     */
    private UserIdCard mUserIdCard;

    private ActionBar mActionBar;
    private ImageView mIdCardFace;
    private ImageView mIdCardBack;
    private ImageView mIdCardHand;
    private TextView mFontTv;
    private TextView mBackTv;
    private Button mSubmit;

    /**
     * Image URLs as known to the server, taken from mUserIdCard or built after an upload. submit
     * refuses to run while the face or back value is empty, and the preview taps open only
     * non-empty values.
     */
    private String mIdCardFaceServerPath;
    private String mIdCardBackServerPath;
    private String mIdCardHandServerPath;

    /**
     * Status from the user record; only 0 and 3 open the capture taps and the submit button. It
     * starts at 0, so until the user request answers, the capture taps behave as for status 0.
     */
    private int mIdCardStatus = 0;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.idcard;
    }

    @Override
    public void initVariables() {
        // The cast is safe on null, so a missing extra simply leaves mUserIdCard null.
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

        // Shows whatever images mUserIdCard already holds. When it is null nothing happens here,
        // and loadDataForUi calls this again once the card info arrives.
        setIdCardImg();
        checkPermissions();
    }

    /**
     * Each side is handled on its own. An empty image leaves that side's server path and label
     * unchanged, so submit will later ask for that side.
     */
    private void setIdCardImg() {
        if (mUserIdCard != null) {
            if (!TextUtils.isEmpty(mUserIdCard.getFrontImage())) {
                mIdCardFaceServerPath = mUserIdCard.getFrontImage();
                Glide.with(this).load(mUserIdCard.getFrontImage()).apply(RequestOptions.centerCropTransform())
                        .into(mIdCardFace);

                mFontTv.setText("身份证人像面");
            }

            if (!TextUtils.isEmpty(mUserIdCard.getBackImage())) {
                mIdCardBackServerPath = mUserIdCard.getBackImage();
                Glide.with(this).load(mUserIdCard.getBackImage()).apply(RequestOptions.centerCropTransform())
                        .into(mIdCardBack);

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
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void loadDataForUi() {
        // This request runs alongside the card info request below, and their answers may arrive in
        // either order. For status 0 or 3 the labels are reset to upload prompts, which can
        // overwrite the labels set by setIdCardImg.
        OkHttpManager.startGet(RequestUrl.UserService.USER, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        User user = new Gson().fromJson(result.body, User.class);

                        if (user != null) {
                            // isBindIdCard returns an int, and it is kept as the status that gates
                            // the capture taps and submit.
                            mIdCardStatus = user.isBindIdCard();

                            if (mIdCardStatus == 0 || mIdCardStatus == 3) {
                                mSubmit.setVisibility(View.VISIBLE);
                                mFontTv.setText("上传身份证人像面");
                                mBackTv.setText("上传身份证国徽面");
                            } else {
                                mSubmit.setVisibility(View.GONE);
                            }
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

        // The card record is fetched only when none came with the intent, because setIdCardImg has
        // already drawn a passed-in record.
        if (mUserIdCard == null) {
            OkHttpManager.startGet(RequestUrl.UserService.IDCARD_INFO, null, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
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
        // 正面
        findViewById(R.id.upload_face).setOnClickListener(v -> {
            // Each tap checks permissions again. Without them the tap only re-runs
            // checkPermissions, and no capture starts.
            if (EasyPermissions.hasPermissions(UserIdCardActivity.this, PERMISSIONS_STORAGE)) {
                if (mIdCardStatus == 0 || mIdCardStatus == 3) {
                    File file = null;

                    // Above Android 10 the photo goes to the app's own pictures directory as
                    // card_f.png. On older versions the capture directory is created and the
                    // configured front path is used; if creating it fails, file stays null and the
                    // tap does nothing. onActivityResult repeats this exact choice to find the
                    // photo, so both places must be changed together.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "card_f.png");
                    } else if (FileUtils.createOrExistsDir(FileConstants.INSTANCE.getCAPTURE_PATH())) {
                        file = new File(FileConstants.INSTANCE.getCARD_PROS_PATH());
                    }

                    if (file == null) {
                        return;
                    }

                    Intent intent = new Intent(UserIdCardActivity.this, CameraActivity.class);
                    // CameraActivity writes the photo to outputFilePath, and onActivityResult
                    // reads it back from the same location.
                    intent.putExtra("outputFilePath", file.getAbsolutePath());
                    intent.putExtra("contentType", "IDCardFront");
                    startActivityForResult(intent, IDCARD_FACE_CODE);
                }
            } else {
                checkPermissions();
            }
        });

        // 反面
        findViewById(R.id.upload_back).setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(UserIdCardActivity.this, PERMISSIONS_STORAGE)) {
                if (mIdCardStatus == 0 || mIdCardStatus == 3) {
                    File file = null;

                    // The same path choice as for the front side, but using card_b.png and the
                    // configured back path. It is mirrored in the IDCARD_BACK_CODE case of
                    // onActivityResult.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "card_b.png");
                    } else if (FileUtils.createOrExistsDir(FileConstants.INSTANCE.getCAPTURE_PATH())) {
                        file = new File(FileConstants.INSTANCE.getCARD_CONS_PATH());
                    }

                    if (file == null) {
                        return;
                    }

                    Intent intent = new Intent(UserIdCardActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath", file.getAbsolutePath());
                    intent.putExtra("contentType", "IDCardBack");
                    startActivityForResult(intent, IDCARD_BACK_CODE);
                }
            } else {
                checkPermissions();
            }
        });

        // 手持
        findViewById(R.id.upload_hand).setOnClickListener(v -> {
            // Launches the camera on every tap, whatever the status or permission state, writing
            // to the configured hand-photo path.
            Intent intent = new Intent(UserIdCardActivity.this, CameraActivity.class);
            intent.putExtra("outputFilePath", FileConstants.INSTANCE.getCARD_HAND_PATH());
            intent.putExtra("contentType", "general");
            startActivityForResult(intent, IDCARD_HAND_CODE);
        });

        // 查看正面照
        findViewById(R.id.idcard_face).setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(UserIdCardActivity.this, PERMISSIONS_STORAGE)) {
                // Preview opens only when a server URL exists. It wraps that URL in a one-item
                // list and opens it at index 0.
                if (!TextUtils.isEmpty(mIdCardFaceServerPath)) {
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(mIdCardFaceServerPath);
                    selectList.add(media);

                    PictureSelector.create(UserIdCardActivity.this).themeStyle(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(0, selectList);
                }
            } else {
                checkPermissions();
            }
        });

        // 查看反面照
        findViewById(R.id.idcard_back).setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(UserIdCardActivity.this, PERMISSIONS_STORAGE)) {
                if (!TextUtils.isEmpty(mIdCardBackServerPath)) {
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(mIdCardBackServerPath);
                    selectList.add(media);

                    PictureSelector.create(UserIdCardActivity.this).themeStyle(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(0, selectList);
                }
            } else {
                checkPermissions();
            }
        });

        // 查看手持照
        findViewById(R.id.idcard_hand).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mIdCardHandServerPath)) {
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(mIdCardHandServerPath);
                selectList.add(media);

                PictureSelector.create(UserIdCardActivity.this).themeStyle(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(0, selectList);
            }
        });

        // 提交审核
        findViewById(R.id.submit).setOnClickListener(v -> {
            submit();
        });
    }

    /**
     * When any listed permission is missing, EasyPermissions shows the rationale dialog and then
     * the system prompt, and the answer returns through onRequestPermissionsResult. When all are
     * granted, hasRootPath is called and its return value is ignored.
     */
    private void checkPermissions() {
        if (!EasyPermissions.hasPermissions(UserIdCardActivity.this, PERMISSIONS_STORAGE)) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(UserIdCardActivity.this,
                    REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE)
                    .setRationale(R.string.camera_rationale_file_storage)
                    .setPositiveButtonText(R.string.sure)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.PermissionDialog)
                    .build());
        } else {
            FileConstants.INSTANCE.hasRootPath();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, so no upload starts.
        if (resultCode == RESULT_OK) {
            File file = null;

            // Rebuilds the same output path the launching tap chose. An unknown request code
            // leaves file null, so nothing is uploaded.
            switch (requestCode) {
                case IDCARD_FACE_CODE:
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "card_f.png");
                    } else if (FileUtils.createOrExistsDir(FileConstants.INSTANCE.getCAPTURE_PATH())) {
                        file = new File(FileConstants.INSTANCE.getCARD_PROS_PATH());
                    }

                    break;

                case IDCARD_BACK_CODE:
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "card_b.png");
                    } else if (FileUtils.createOrExistsDir(FileConstants.INSTANCE.getCAPTURE_PATH())) {
                        file = new File(FileConstants.INSTANCE.getCARD_CONS_PATH());
                    }

                    break;

                case IDCARD_HAND_CODE:
                    file = new File(FileConstants.INSTANCE.getCARD_HAND_PATH());
                    break;
            }

            // Goes on only if the camera actually wrote the file.
            if (file != null && file.exists()) {
                try {
                    // Copies the photo into the MediaStore gallery. A FileNotFoundException is
                    // only printed, and the upload still runs because postFile sits outside the
                    // try.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), "");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getParent())));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                postFile(file, requestCode);
            }
        }
    }

    /**
     * The loading dialog shown here is dismissed in both callback branches. On success the URL is
     * the stored "qiniu_domain" prefix plus the returned key; for example, prefix "D/" and key
     * "k1" give "D/k1". For IDCARD_HAND_CODE neither inner branch matches, so only the toast and
     * the dismissal happen.
     */
    private void postFile(File file, int requestCode) {
        showLoadingDialog("正在上传");
        QiniuUtils.upload(this, file, (key, info, response) -> {
            LogUtils.d("key = " + key);
            LogUtils.d("response = " + response);
            LogUtils.d("info = " + info);

            if (info != null && info.isOK()) {
                ToastUtils.showLong("上传成功");
                dismissLoadingDialog();

                if (requestCode == IDCARD_FACE_CODE) {
                    mIdCardFaceServerPath = SPUtils.Companion.getInstance().getString(
                            "qiniu_domain") + key;
                    Glide.with(UserIdCardActivity.this).load(mIdCardFaceServerPath).apply(RequestOptions.centerCropTransform())
                            .into(mIdCardFace);

                } else if (requestCode == IDCARD_BACK_CODE) {
                    mIdCardBackServerPath = SPUtils.Companion.getInstance().getString(
                            "qiniu_domain") + key;
                    Glide.with(UserIdCardActivity.this).load(mIdCardBackServerPath).apply(RequestOptions.centerCropTransform())
                            .into(mIdCardBack);
                }
            } else {
                ToastUtils.showLong("上传失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Both card sides must have server URLs first. They are sent as the headIdCard and tailIdCard
     * query parameters of a GET request.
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

        Map<String, String> param = new HashMap<>();
        param.put("headIdCard", mIdCardFaceServerPath);
        param.put("tailIdCard", mIdCardBackServerPath);

        showLoadingDialog("正在提交");
        OkHttpManager.startGet(RequestUrl.UserService.IDCARD_UPLOAD, param, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Reads the check results and the recognised name and gender from the response
                    // body.
                    String frontImageStatus = JsonUtils.getString(result.body, "frontImageStatus");
                    String backImageStatus = JsonUtils.getString(result.body, "backImageStatus");
                    String name = JsonUtils.getString(result.body, "name");
                    String gender = JsonUtils.getString(result.body, "gender");

                    // Success needs both statuses to equal "normal". If the front fails, only the
                    // front message shows, even when the back fails too; the back message appears
                    // only when the front passed.
                    if (TextUtils.equals(frontImageStatus, "normal") && TextUtils.equals(backImageStatus, "normal")) {
                        ToastUtils.showLong("提交成功！");

                        // Deletes both possible local copies of each side, the legacy paths and
                        // the app-directory files, because which one was written depended on the
                        // SDK version at capture time.
                        FileUtils.delete(FileConstants.INSTANCE.getCARD_PROS_PATH());
                        FileUtils.delete(FileConstants.INSTANCE.getCARD_CONS_PATH());
                        FileUtils.delete(new File(UserIdCardActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "card_f.png").getAbsolutePath());
                        FileUtils.delete(new File(UserIdCardActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "card_b.png").getAbsolutePath());

                        // Sends the recognised name to listeners. Gender "男" maps to "1", and
                        // anything else, null included, maps to "0".
                        EventBus.getDefault().post(new CertificationEvent(1,
                                name, TextUtils.equals(gender, "男") ? "1" : "0"));

                        setResult(RESULT_OK);
                        finish();
                    } else if (!TextUtils.equals(frontImageStatus, "normal")) {
                        ToastUtils.showLong("身份证正面照识别有误，请重新上传！");
                    } else if (!TextUtils.equals(backImageStatus, "normal")) {
                        ToastUtils.showLong("身份证反面照识别有误，请重新上传！");
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
                // Reached on every path of a completed request, including after finish(), so the
                // dialog never stays open.
                dismissLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar down by the status bar height; it uses the view assigned in
        // initActionBar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // get called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty, so granting permissions starts nothing; the user has to tap again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * On denial, a dialog offers either the app's settings page (positive button) or closing this
     * screen (negative button).
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(getString(R.string.camera_rationale_file_storage));

        dialog.setPositiveButton(getString(R.string.sure), (dialogInterface, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Adds FLAG_ACTIVITY_NEW_TASK to the settings intent before it is launched.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        dialog.setNegativeButton(getString(R.string.cancel), (dialogInterface, which) -> {
            finish();
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Request code for the permission request built in checkPermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 11112;
    /**
     * Includes CAMERA, so every storage check in this class also requires camera permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
}
