/*
 * Collects a complaint: it loads the complaint categories from the server into a radio group, lets
 * the user pick up to three photos and one video, uploads each file as soon as it is picked, and
 * then posts the form. Photos go through the app's file-upload endpoint and videos through
 * QiniuUtils. Both upload paths end in uploadFileResult, which finds adapter entries by file name
 * and records their server path. The two ImageAdapter lists hold the shared state: each entry
 * carries its local media, upload status and server path. The selected category is kept in hashKey
 * by the radio buttons' listeners and read by doSubmit.
 */
package com.renromex.tutuba.ui.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.renromex.tutuba.upload.Image;
import com.renromex.tutuba.upload.ImageStatus;
import com.renromex.tutuba.upload.MediaType;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.EncryptUtils;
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

import org.json.JSONObject;

/**
 * Implements OnItemClickListener so taps in both grids go to onItemClick, which previews the
 * tapped entry.
 */
public class ComplainActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Request codes passed to forResult and compared in onActivityResult to tell a photo pick from
     * a video pick; the two values only need to differ.
     */
    private static final int REQUEST_IMAGE_CODE = 0x00;
    private static final int REQUEST_DIVEO_CODE = 0x04;

    private ActionBar mActionBar;
    private EditText mCause;
    private RadioGroup mRadioGroup;
    private TextView mPhone;
    private RecyclerView mImageRecycler;
    private RecyclerView mVideoRecycle;
    /**
     * Both lists use the same adapter class and layout; each entry's media type decides how it is
     * drawn and previewed.
     */
    private ImageAdapter mImageAdapter;
    private ImageAdapter mVideoAdapter;
    /**
     * Target user id read from the launching Intent and sent as userIds on submit; it is null if
     * the extra is absent.
     */
    private String userId;
    /**
     * Hash key of the currently checked complaint category, sent as complainType; it stays null
     * until some category button is checked.
     */
    private String hashKey;
    /**
     * Created once in initViews and reused for gallery picks and previews, so initViews must run
     * before any pick or preview.
     */
    private PictureSelector pictureSelector;

    @Override
    public void initVariables() {
        userId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("投诉");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplainActivity.this.finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        pictureSelector = PictureSelector.create(ComplainActivity.this);
        mCause = findViewById(R.id.cause);
        mRadioGroup = findViewById(R.id.radio_group);
        mPhone = findViewById(R.id.phone);
        // The stored phone number goes through EncryptUtils.encryptMobile only for display;
        // doSubmit reads the same stored value and sends it directly.
        mPhone.setText("联系方式：" + EncryptUtils.encryptMobile(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.phone")));
    }

    @Override
    public void initRecycler() {
        mImageRecycler = findViewById(R.id.project_image_recycler);
        mVideoRecycle = findViewById(R.id.project_video_recycler);
        // Adapters start with null data, which BaseQuickAdapter replaces with an empty list, so
        // getData() can be read before anything is picked.
        mImageAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mImageAdapter.setOnItemClickListener(this);
        mVideoAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mVideoAdapter.setOnItemClickListener(this);
        // Four columns per row; the pick limits of three photos and one video keep each grid to a
        // single row.
        mImageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mImageRecycler.setAdapter(mImageAdapter);
        mVideoRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        mVideoRecycle.setAdapter(mVideoAdapter);
    }

    /**
     * Photos open the full-screen preview over the whole photo list, starting at the tapped
     * position. The adapter index and the media-list index must agree, and they do because one
     * LocalMedia is added per entry in the same order. Any other media type is played from its
     * original local path.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Image image = (Image) adapter.getItem(position);
        if (image.getMediaType() == MediaType.IMAGE.getValue()) {
            List<Image> images = adapter.getData();
            List<LocalMedia> localImages = new ArrayList<>();
            for (Image tmp : images) {
                localImages.add(tmp.getLocalMedia());
            }
            preview(localImages, position);
        } else {
            previewVideo(image.getLocalMedia().getPath());
        }
    }

    /**
     * GlideEngine supplies the image loader used to render the preview pages.
     */
    private void preview(List<LocalMedia> mediaList, int position) {
        pictureSelector.themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, mediaList);
    }

    // external preview video
    public void previewVideo(String path) {
        pictureSelector.externalPictureVideo(path);
    }

    /**
     * Reads mActionBar, so initActionBar must already have run; the added top margin keeps the bar
     * below the status bar.
     */
    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        loadComplainType();
    }

    /**
     * Fetches the category list with no parameters. On code 0 the body is parsed as a JSON array
     * of Complain and turned into radio buttons; otherwise the server message is shown as a toast.
     */
    private void loadComplainType() {
        OkHttpManager.startGet(RequestUrl.UserService.COMPLAIN_TYPE, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    List<Complain> complains = new Gson().fromJson(result.body, new TypeToken<ArrayList<Complain>>() {
                    }.getType());
                    buildComplainType(complains);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    /**
     * Builds one RadioButton per category with a shared layout: the default button graphic is
     * removed and the check drawable sits left of the text, 10dp apart, with a 10dp top margin. A
     * null list adds nothing, and an empty one leaves the group without a selection, so hashKey
     * stays null.
     */
    private void buildComplainType(List<Complain> complains) {
        if (complains != null) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DpUtils.dp2px(this, 10);
            for (int i = 0; i < complains.size(); i++) {
                final Complain complain = complains.get(i);
                RadioButton radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(null);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_check_box_big_bg, 0, 0, 0);
                radioButton.setCompoundDrawablePadding(DpUtils.dp2px(this, 10));
                radioButton.setText(complain.getValue());
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // the previously checked button is unchecked after the new one is checked
                        if (isChecked) {
                            hashKey = complain.getHashKey();
                        }
                    }
                });
                mRadioGroup.addView(radioButton, layoutParams);
            }
            // Checking the first button fires its listener, so hashKey holds the first category's
            // key before the user touches anything.
            if (mRadioGroup.getChildCount() > 0) {
                RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(0);
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Opens the gallery for the remaining photo slots. With one photo already listed, the picker
     * allows 3 - 1 = 2 more; with three listed, a toast is shown instead. Compression is on, which
     * is why photo uploads and matching use the compressed path.
     */
    public void chooseProjectImg(View view) {
        int selectMax = 3;
        List<Image> images = mImageAdapter.getData();
        int imagesSize = images.size();
        if (imagesSize < selectMax) {
            pictureSelector.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(selectMax - imagesSize)
                    .compress(true)
                    .forResult(REQUEST_IMAGE_CODE);
        } else {
            ToastUtils.showLong("最多支持上传三张照片");
        }
    }

    /**
     * Works like chooseProjectImg but for one video, so the picker only opens while the video list
     * is empty.
     */
    public void chooseProjectVideo(View view) {
        final int selectMax = 1;
        List<Image> images = mVideoAdapter.getData();
        int imagesSize = images.size();
        if (imagesSize < selectMax) {
            pictureSelector.openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(selectMax - imagesSize)
                    .videoQuality(0)
                    .forResult(REQUEST_DIVEO_CODE);
        } else {
            ToastUtils.showLong("最多支持上传一个视频");
        }
    }

    /**
     * Adds the picked media to the matching adapter as uploading entries before starting the
     * uploads, so the upload callbacks can find them by file name. Results with any other result
     * code are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case REQUEST_IMAGE_CODE:
                    if (selectList != null) {
                        List<Image> images = new ArrayList<>();
                        for (final LocalMedia media : selectList) {
                            images.add(new Image(media, ImageStatus.UPLOADING.getValue(), null, MediaType.IMAGE.getValue()));
                        }
                        mImageAdapter.addData(images);
                        uploadFile(selectList);
                    }
                    break;
                case REQUEST_DIVEO_CODE:
                    if (selectList != null) {
                        List<Image> videos = new ArrayList<>();
                        for (final LocalMedia media : selectList) {
                            videos.add(new Image(media, ImageStatus.UPLOADING.getValue(), null, MediaType.VIDEO.getValue()));
                        }
                        mVideoAdapter.addData(videos);
                        uploadFileVideo(selectList);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads each picked photo by its compressed file. A photo whose compressed file does not
     * exist is never sent and keeps its uploading status.
     */
    private void uploadFile(List<LocalMedia> mediaList) {
        for (LocalMedia media : mediaList) {
            if (media != null) {
                File file = new File(media.getCompressPath());
                if (file.exists()) {
                    postFile(file);
                }
            }
        }
    }

    /**
     * changeName is sent as the string true. On code 0 the response body becomes the server path
     * of the entry with this file name; on an error code or a transport failure that entry is
     * marked failed, which draws it faded.
     */
    private void postFile(File file) {
        Map<String, String> params = new HashMap<>();
        params.put("changeName", new Boolean(true).toString());
        params.put("fileName", file.getName());
        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, params, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("上传成功！");
                    uploadFileResult(file.getName(), result.body);
                } else {
                    uploadFileFailure(file.getName());
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
                uploadFileFailure(file.getName());
            }
        });
    }

    /**
     * Called only from postFile, so only photo entries are searched. Every photo whose compressed
     * file name equals fileName is marked failed, and then the grid is redrawn.
     */
    private void uploadFileFailure(String fileName) {
        for (Image image : mImageAdapter.getData()) {
            LocalMedia localMedia = image.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getCompressPath())
                    && TextUtils.equals(new File(localMedia.getCompressPath()).getName(), fileName)) {
                image.setFileUploadStatus(ImageStatus.FAILURE.getValue());
            }
        }
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by bare file name, not full path: photos are compared on their compressed file and
     * videos on their original file, the same file each uploader sent. For example, a photo
     * compressed to a file named a.jpg matches fileName a.jpg. Both lists are scanned and redrawn
     * whichever uploader called, and an entry deleted in the meantime is simply not found.
     */
    private void uploadFileResult(String fileName, String fileServerPath) {
        List<Image> images = mImageAdapter.getData();
        List<Image> videos = mVideoAdapter.getData();
        for (Image image : images) {
            LocalMedia localMedia = image.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getCompressPath())
                    && TextUtils.equals(new File(localMedia.getCompressPath()).getName(), fileName)) {
                image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                image.setFileServerPath(fileServerPath);
            }
        }
        for (Image video : videos) {
            LocalMedia localMedia = video.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getPath())
                    && TextUtils.equals(new File(localMedia.getPath()).getName(), fileName)) {
                video.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                video.setFileServerPath(fileServerPath);
            }
        }
        mImageAdapter.notifyDataSetChanged();
        mVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Videos go to storage through QiniuUtils rather than the app's upload endpoint. The recorded
     * server path is the stored qiniu_domain value followed directly by the returned key, e.g.
     * domain D and key k give Dk. Each existing file opens a loading dialog, which both callback
     * branches dismiss.
     */
    private void uploadFileVideo(List<LocalMedia> mediaList) {
        for (LocalMedia media : mediaList) {
            if (media != null) {
                final File file = new File(media.getPath());
                if (file.exists()) {
                    showLoadingDialog("正在上传");
                    QiniuUtils.upload(ComplainActivity.this, file, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            LogUtils.d("key = " + key);
                            LogUtils.d("response = " + response);
                            LogUtils.d("info = " + info);
                            if (info != null && info.isOK()) {
                                ToastUtils.showLong("上传成功");
                                dismissLoadingDialog();
                                uploadFileResult(file.getName(), SPUtils.Companion.getInstance().getString("qiniu_domain") + key);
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

    /**
     * Photo paths are sent only for entries whose upload succeeded, as a JSON array string; for
     * example, two successful photos become a two-element array of their server paths. The video
     * path is the first video entry's server path, which this class assigns only in
     * uploadFileResult. At least one of the two must be non-empty or the submit stops with a
     * toast. The cause text itself may be empty.
     */
    public void doSubmit(View view) {
        String cause = mCause.getText().toString().trim();
        List<Image> images = mImageAdapter.getData();
        List<String> fileServePathList = new ArrayList<>();
        for (Image image : images) {
            if (image.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
                fileServePathList.add(image.getFileServerPath());
            }
        }
        List<Image> videos = mVideoAdapter.getData();
        String fileServePath = "";
        if (!videos.isEmpty()) {
            fileServePath = videos.get(0).getFileServerPath();
        }
        if (fileServePathList.isEmpty() && TextUtils.isEmpty(fileServePath)) {
            ToastUtils.showLong("请上传图片或视频进行证明");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cause", cause);
        params.put("complainType", hashKey);
        params.put("phone", SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.phone"));
        if (!fileServePathList.isEmpty()) {
            params.put("photoPath", new Gson().toJson(fileServePathList));
        }
        if (!TextUtils.isEmpty(fileServePath)) {
            params.put("videoPath", fileServePath);
        }
        // Logged before userIds is added, so the log line does not include it.
        LogUtils.d("params =" + params.toString());
        params.put("userIds", userId);
        // The loading callback shows and hides the progress dialog around the request. On code 0
        // the screen closes; otherwise it stays open with the form intact, so the user can submit
        // again.
        OkHttpManager.startPost(RequestUrl.UserService.COMPLAIN_ADD, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("提交成功！");
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    /**
     * Binds one grid cell for a photo or a video and lets the user remove it.
     */
    private class ImageAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {

        public ImageAdapter(int layoutResId, List<Image> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Image item) {
            // Photos show the compressed file when one exists, otherwise the server path. Videos
            // show the local file if it still exists, otherwise the server path. The flag view is
            // hidden for photos and shown for videos.
            ImageView imageView = helper.getView(R.id.image);
            if (item.getMediaType() == MediaType.IMAGE.getValue()) {
                if (!TextUtils.isEmpty(item.getLocalMedia().getCompressPath())) {
                    File file = new File(item.getLocalMedia().getCompressPath());
                    Glide.with(ComplainActivity.this).load(file).into(imageView);
                } else {
                    Glide.with(ComplainActivity.this).load(item.getFileServerPath()).into(imageView);
                }
                helper.setGone(R.id.flag, true);
            } else if (item.getMediaType() == MediaType.VIDEO.getValue()) {
                File file = new File(item.getLocalMedia().getPath());
                if (file.exists()) {
                    Glide.with(ComplainActivity.this).load(file).into(imageView);
                } else {
                    Glide.with(ComplainActivity.this).load(item.getFileServerPath()).into(imageView);
                }
                helper.setGone(R.id.flag, false);
            }
            // Only a successful upload is drawn fully opaque; failed and still-uploading entries
            // both use half alpha.
            if (item.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
                imageView.setAlpha(1f);
            } else if (item.getFileUploadStatus() == ImageStatus.FAILURE.getValue()) {
                imageView.setAlpha(0.5f);
            } else {
                imageView.setAlpha(0.5f);
            }
            // Removes the bound item from the adapter data and redraws the whole grid. An upload
            // still running for it continues, and its result later finds no entry.
            helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData().remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The returned layout must contain every view id looked up in this class, such as action_bar,
     * radio_group, cause, phone and both recyclers.
     */
    @Override
    public int loadResourceIdForUi() {
        return R.layout.complain;
    }
}
