/*
 * Collects a repair report for a leased device: a fault description and up to three photos, posted
 * with the device and order ids from the intent. Photos picked in the gallery are added to the
 * adapter as uploading entries and uploaded with one request each. Each upload success writes the
 * server path onto the adapter entries whose compressed file has that name. submit then requires
 * every entry to have a server path and a nonempty description, sends the paths as a JSON array
 * and closes on success. The business phone from the intent is shown and dialed from the call
 * button.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.databinding.ActivityLeaseDeviceRepairsBinding;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.ImageAdapter;
import com.renromex.tutuba.upload.Image;
import com.renromex.tutuba.upload.ImageStatus;
import com.renromex.tutuba.upload.MediaType;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备报修
 */
public class LeaseDeviceRepairsActivity extends AppCompatActivity implements OnItemClickListener {

    private ActivityLeaseDeviceRepairsBinding mBinding;
    /**
     * Both ids default to -1 when the intent lacks them, and they are sent as strings in the
     * report.
     */
    private long mDeviceId;
    private long mOrderId;
    private ImageAdapter mImageAdapter;
    private PictureSelector mPictureSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lease_device_repairs);
        mDeviceId = getIntent().getLongExtra("lease_device_id", -1);
        mOrderId = getIntent().getLongExtra("lease_order_id", -1);
        mBinding.phoneTv.setText(getIntent().getStringExtra("lease_business_phone"));
        mPictureSelector = PictureSelector.create(this);
        initView();
        initLis();
    }

    private void initView() {
        mBinding.actionBar.setActionBarTitle("设备报修");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
        // The adapter starts empty; its data list holds the attached images used for counting,
        // preview, upload matching and submit.
        mImageAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mImageAdapter.setOnItemClickListener(this);
        mBinding.imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mBinding.imageRecycler.setAdapter(mImageAdapter);
    }

    private void initLis() {
        mBinding.addIv.setOnClickListener(view -> addImage());
        // Dials whatever text the phone label currently shows, trimmed.
        mBinding.callBtn.setOnClickListener(view -> ActivityUtils.callPhone(mBinding.phoneTv.getText().toString().trim()));
        mBinding.confirmBtn.setOnClickListener(view -> submit());
    }

    private void submit() {
        String cause = mBinding.causeEt.getText().toString().trim();
        // Paths are gathered from every adapter entry. An entry without a server path stops the
        // submission until its upload completes or the entry is removed.
        List<String> serverPaths = new ArrayList<>();
        List<Image> images = mImageAdapter.getData();
        if (images != null && !images.isEmpty()) {
            for (Image image : images) {
                if (TextUtils.isEmpty(image.getFileServerPath())) {
                    ToastUtils.showShort("图片未上传完成");
                    return;
                }
                serverPaths.add(image.getFileServerPath());
            }
        }
        // The description is checked after the images, so an unfinished upload is reported first
        // even when the description is also empty.
        if (TextUtils.isEmpty(cause)) {
            ToastUtils.showShort("请输入故障描述");
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("deviceId", String.valueOf(mDeviceId));
            data.put("orderId", String.valueOf(mOrderId));
            data.put("reportRemark", cause);
            // reportPatch is left out entirely when no photos are attached, rather than sent as an
            // empty array.
            if (!serverPaths.isEmpty()) {
                data.put("reportPatch", GsonUtils.GsonString(serverPaths));
            }
            OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_ADD_REPAIRS, data, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        ToastUtils.showShort("报修成功");
                        finish();
                    } else {
                        ToastUtils.showShort(result.message);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                }
            });
        }

    }

    /**
     * Limits attachments to three in total: the picker's maximum is the remaining room, for
     * example two when one photo is already listed.
     */
    private void addImage() {
        int count = mImageAdapter.getData().size();
        // Request code 1022 ties the picker result to onActivityResult; compression is on, so the
        // uploads read each item's compressed path.
        if (count < 3) {
            // 多选模式
            mPictureSelector.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(3 - count)
                    .compress(true)
                    .forResult(1022);
        } else {
            ToastUtils.showLong("最多支持上传三张照片");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only image entries open the preview; the preview list is built from every entry in
        // adapter order, so position selects the tapped one.
        Image image = (Image) adapter.getItem(position);
        if (image.getMediaType() == MediaType.IMAGE.getValue()) {
            List<Image> images = adapter.getData();
            List<LocalMedia> localMedias = new ArrayList<>();
            for (Image image1 : images) {
                localMedias.add(image1.getLocalMedia());
            }
            preview(localMedias, position);
        }
    }

    private void preview(List<LocalMedia> images, int selectPosition) {
        mPictureSelector
                .themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(selectPosition, images);
    }

    /**
     * Each selected item is uploaded from its compressed path; a null item or a missing compressed
     * file is skipped, and its entry is left without a server path.
     */
    private void uploadFile(List<LocalMedia> selectList) {
        for (LocalMedia localMedia : selectList) {
            if (localMedia != null) {
                File file = new File(localMedia.getCompressPath());
                if (file.exists()) {
                    postFile(file);
                }
            }
        }
    }

    private void postFile(final File file) {
        Map<String, String> data = new HashMap<String, String>();
        // changeName is sent as the string "true" along with the file's name, and the multipart
        // field is named file.
        data.put("changeName", new Boolean(true).toString());
        data.put("fileName", file.getName());
        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, data, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // On code 0 the body is recorded as the server path on the matching entries; a
                // failure only shows a toast, so the entry keeps no server path.
                if (result.code == 0) {
                    ToastUtils.showLong("上传成功！");
                    uploadFileResult(file.getName(), result.body);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Matches by file name only, not by full path, so every entry whose compressed file has that
     * name is marked uploaded; entries without a compressed path are skipped.
     */
    private void uploadFileResult(String localPath, String serverPath) {
        List<Image> images = mImageAdapter.getData();
        for (Image image : images) {
            LocalMedia localMedia = image.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getCompressPath())
                    && TextUtils.equals(new File(localMedia.getCompressPath()).getName(), localPath)
            ) {
                image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                image.setFileServerPath(serverPath);
            }
        }
        // Refreshes the whole grid so the status change on any matched entry is drawn.
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes other than 1022, and canceled results, are ignored.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (requestCode == 1022
                && resultCode == RESULT_OK
                && selectList != null) {
            List<Image> images = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                // New entries start as uploading with a null server path, and they stay that way
                // until uploadFileResult fills in the path.
                images.add(new Image(localMedia, ImageStatus.UPLOADING.getValue(), null, MediaType.IMAGE.getValue()));
            }
            // Entries are added before the uploads start, so even a fast upload response finds its
            // entry in the adapter.
            mImageAdapter.addData(images);
            uploadFile(selectList);
        }
    }
}
