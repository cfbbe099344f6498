/*
 * Lets the user write a reason and attach photos, then reports a task as failing acceptance.
 * Photos picked from the gallery go into a four-column grid marked as uploading, and each
 * compressed file is uploaded on its own. When an upload succeeds, the grid item whose compressed
 * file has the same name is marked successful and stores the returned server path. Submitting
 * needs non-empty text and sends "isPass" as "0" with the task id, the reason and a JSON array
 * built only from successfully uploaded paths. Pending upload and submit requests are cancelled by
 * URL when the activity is destroyed.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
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

public class TaskAuditFailActivity extends BaseActivity implements OnItemClickListener {

    private ActionBar mActionBar;
    private EditText mContent;
    private TextView mContentTips;
    private RecyclerView mRecycler;
    private ImageAdapter mAdapter;
    /**
     * Created in initViews and used by both chooseImg and preview, so it must exist before either
     * the add button or a grid item can be tapped.
     */
    private PictureSelector pictureSelector;

    /**
     * Read once from the intent in initVariables and sent as "taskId" on submit; it is null if the
     * caller left out the extra.
     */
    private String taskId;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_audit_fail;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("com.renromex.tutuba.extra.task.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.work_task_audit_fail_title);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));

    }

    @Override
    public void initViews() {
        super.initViews();
        mContentTips = findViewById(R.id.content_tips);
        mContent = findViewById(R.id.content);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Displays the running length against 200, e.g. 37 typed characters show "37/200";
                // this listener only shows the count and does not cut the text.
                mContentTips.setText(s.length() +"/200");
            }
        });

        pictureSelector = PictureSelector.create(this);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The item layout supplies the "image" and "delete" views that convert binds.
        mAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mAdapter.setOnItemClickListener(this);

        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The preview list is built in adapter order, so the tapped position points at the same
        // image in the external preview.
        List<Image> data = adapter.getData();
        List<LocalMedia> medias = new ArrayList<>();
        for (Image image :
                data) {
            medias.add(image.getLocalMedia());
        }

        preview(medias, position);
    }

    private void preview(List<LocalMedia> medias, int currentPosition) {
        // 外部预览
        pictureSelector
                .themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(currentPosition, medias);
    }

    /**
     * The limit is three images counted across all picks. maxSelectNum takes the remaining room,
     * e.g. 1 image already added allows 2 more. The request code CHOOSE_REQUEST must match the check in
     * onActivityResult.
     */
    public void chooseImg(View view) {

        int size = mAdapter.getData().size();
        if (size < AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM) {
            pictureSelector
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM - size)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            ToastUtils.showLong("最多支持上传三张照片");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is read before the checks, and the condition below drops it unless the
        // request code, the result and the list all match.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && selectList != null) {

            List<Image> list = new ArrayList<>();
            for (LocalMedia localMedia :
                    selectList) {
                // Each new item starts as uploading with no server path, so it is drawn dimmed and
                // submit skips it until its own upload succeeds.
                Image image = new Image(
                        localMedia,
                        ImageStatus.UPLOADING.getValue(),
                        null,
                        MediaType.IMAGE.getValue()
                );
                list.add(image);
            }

            // Items are added before uploading so they appear at once; postFile later finds them
            // by file name to update their status.
            mAdapter.addData(list);

            // A picked item with no compressed path, or whose compressed file no longer exists, is
            // never posted and keeps its uploading status.
            uploadFile(selectList);
        }
    }

    private void uploadFile(List<LocalMedia> medias) {
        for (LocalMedia media :
                medias) {
            if (media != null && !TextUtils.isEmpty(media.getCompressPath())) {
                File file = new File(media.getCompressPath());
                if (file.exists()) {
                    postFile(file);
                }
            }
        }
    }

    private void postFile(File file) {
        Map<String, String> map = new HashMap<>();
        // Both values go as form fields next to the file part named "file".
        map.put("changeName", new Boolean(true).toString());
        map.put("fileName", file.getName());
        // One request per file; the callbacks come back independently and in no fixed order, which
        // is why the result is matched by name and not by position.
        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, map, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    List<Image> data = mAdapter.getData();
                    // Every item whose compressed file name equals the uploaded name is updated,
                    // so picking the same compressed file twice marks both items with this one
                    // server path.
                    for (Image image :
                            data) {
                        LocalMedia localMedia = image.getLocalMedia();
                        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                            File f = new File(localMedia.getCompressPath());
                            if (TextUtils.equals(f.getName(), file.getName())) {
                                image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                                // The response body is taken as the server path and is what submit
                                // later puts in the "picture" array.
                                image.setFileServerPath(result.body);
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a non-zero code the item's status is left as it was, so it stays dimmed
                    // and is left out of the submitted photos.
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorInfo) {
                ToastUtils.showLong(errorInfo);
            }
        });
    }

    public void submit(View view) {
        List<Image> data = mAdapter.getData();
        List<String> photoes = new ArrayList<>();
        for (Image image :
                data) {
            // Only successful uploads count; items still uploading or failed are silently left out
            // rather than blocking the submit.
            if (image.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
                photoes.add(image.getFileServerPath());
            }
        }

        String content = mContent.getText().toString();
        // The text is not trimmed, so a reason made only of spaces passes this check.
        if (TextUtils.isEmpty(content)) {
            mContent.setError("请输入不通过的原因");
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("isPass", "0");
        map.put("taskId", this.taskId);
        map.put("checkFailReason", content);
        // Gson turns the path list into a JSON array string, e.g. two uploads give ["p1","p2"] and
        // none gives [].
        map.put("picture", new Gson().toJson(photoes));
        OkHttpManager.startPost(RequestUrl.ProjectService.CONTRACTOR_TASK_ACCEPTANCE, map, new OkHttpLoadingCallBack() {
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
            public void onError(String errorInfo) {
                ToastUtils.showLong(errorInfo);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels any requests still running for the submit and upload URLs before the activity is
        // torn down.
        OkHttpManager.cancel(RequestUrl.ProjectService.CONTRACTOR_TASK_ACCEPTANCE, RequestUrl.FileService.FILE_UPLOAD);
        super.onDestroy();
    }

    private class ImageAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {

        public ImageAdapter(int layoutResId, @Nullable List<Image> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Image item) {
            ImageView imageView = helper.getView(R.id.image);

            // A local compressed file is shown if it still exists; otherwise the server path is
            // loaded, which may be null for an item not yet uploaded.
            if (!TextUtils.isEmpty(item.getLocalMedia().getCompressPath())) {
                File file = new File(item.getLocalMedia().getCompressPath());

                if (file.exists()) {
                    Glide.with(TaskAuditFailActivity.this).load(file).into(imageView);
                } else {
                    Glide.with(TaskAuditFailActivity.this).load(item.getFileServerPath()).into(imageView);
                }
            } else {
                Glide.with(TaskAuditFailActivity.this).load(item.getFileServerPath()).into(imageView);
            }

            // Only a successful upload is drawn fully opaque; failed and uploading items both use
            // half alpha.
            if (item.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {   //上传成功
                imageView.setAlpha(1f);
            } else if (item.getFileUploadStatus() == ImageStatus.FAILURE.getValue()) {  //上传失败
                imageView.setAlpha(0.5f);
            } else {  //上传中
                imageView.setAlpha(0.5f);
            }

            helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by object, not position, and redraws the whole grid; an upload still
                    // in flight for a removed item later finds no matching name and changes
                    // nothing.
                    getData().remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
