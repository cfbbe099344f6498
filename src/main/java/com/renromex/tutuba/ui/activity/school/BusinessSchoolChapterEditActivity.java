/*
 * Lets the user create a new chapter of a course or edit an existing one, with a title and one
 * uploaded audio or video file. The course and an optional chapter arrive as serializable intent
 * extras, and the presence of the chapter selects edit mode for the action bar title, the
 * prefilled fields and the confirm action. Picking a file opens the picture selector, and
 * onActivityResult uploads the chosen file through QiniuUtils, storing the resulting URL in
 * mServerPath. The preview, the play and delete buttons and both submit requests share
 * mServerPath. Confirm checks the title and the file, sends the chapter to the server, and on
 * success returns RESULT_OK and closes.
 */
package com.renromex.tutuba.ui.activity.school;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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

public class BusinessSchoolChapterEditActivity extends BaseActivity {

    private ActionBar mActionBar;
    private ImageView mMediaFlag;
    private ImageView mMediaView;
    private EditText mChapterTitle;
    private TextView mMediaType;
    private View mFileView;

    /**
     * Created in initViews and used both to open the gallery and to play back the current file.
     */
    private PictureSelector pictureSelector;

    /**
     * URL of the chapter's file: it is taken from the chapter in edit mode, replaced after a
     * successful upload and cleared by the delete button. While it is null or empty, both submit
     * paths refuse with a toast and tapping the file row does nothing.
     */
    private String mServerPath;

    /**
     * Shared Glide options: loadChapter adds the center crop and the type-specific error drawable
     * only when a chapter is being edited, and the upload preview in onActivityResult reuses
     * whatever this object holds at that moment.
     */
    private RequestOptions options = new RequestOptions();

    private BusinessSchoolCourse course;
    private BusinessSchoolChapter chapter;

    @Override
    public void initVariables() {
        // Either extra may be absent: a null course disables loading, picking and submitting, and
        // a null chapter means add mode.
        course = (BusinessSchoolCourse) getIntent().getSerializableExtra("com.renromex.tutuba.extra.course");
        chapter = (BusinessSchoolChapter) getIntent().getSerializableExtra("com.renromex.tutuba.extra.chapter");
    }

    @Override
    public void loadDataForUi() {
        loadChapter();
    }

    /**
     * Writes to views looked up in initViews, so it must run after initViews.
     */
    private void loadChapter() {
        if (course != null) {

            // File type 0 is treated as audio and any other value as video. Only the video case
            // swaps the flag icon, so audio keeps the image set by the layout.
            if (course.getFileType() == 0) {
                mMediaType.setText("音频文件");
            } else {
                mMediaType.setText("视频文件");
                mMediaFlag.setImageResource(R.drawable.video_icon);
            }

            if (chapter != null) {
                mChapterTitle.setText(chapter.getChapterName());

                mServerPath = chapter.getChapterUrl();
                // The file row becomes visible only when the chapter already has a non-empty URL.
                if (!TextUtils.isEmpty(mServerPath)) {
                    mFileView.setVisibility(View.VISIBLE);
                }

                options.transforms(new CenterCrop());

                if (course.getFileType() == 0) {
                    options.error(R.drawable.audio_error);
                } else {
                    options.error(R.drawable.video_error);
                }

                // Glide loads the file URL itself into the preview image, and on failure it shows
                // the error drawable chosen above.
                Glide.with(BusinessSchoolChapterEditActivity.this)
                        .load(mServerPath)
                        .apply(options)
                        .into(mMediaView);

            }
        }
    }

    @Override
    public void initActionBar() {

        mActionBar = findViewById(R.id.action_bar);
        // A missing chapter extra gives the add title, and a present one gives the edit title.
        mActionBar.setActionBarTitle(chapter == null ? R.string.business_school_chapter_add : R.string.business_school_chapter_edit);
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
    public int loadResourceIdForUi() {
        return R.layout.business_school_chapter_edit;
    }

    @Override
    public void initViews() {
        super.initViews();

        pictureSelector = PictureSelector.create(this);

        mMediaType = findViewById(R.id.media_type);
        mMediaView = findViewById(R.id.media_view);
        mMediaFlag = findViewById(R.id.media_flag);
        mFileView = findViewById(R.id.file_view);
        mChapterTitle = findViewById(R.id.chapter_title);

    }

    @Override
    public void initListeners() {

        // The file type picks the picker: 0 opens audio and anything else opens video. Both use
        // request code PictureConfig.CHOOSE_REQUEST, which onActivityResult checks.
        findViewById(R.id.file_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course != null) {
                    if (course.getFileType() == 0) {
                        pictureSelector.openGallery(PictureMimeType.ofAudio())
                                .enablePreviewAudio(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        pictureSelector.openGallery(PictureMimeType.ofVideo())
                                .selectionMode(PictureConfig.SINGLE)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }
            }
        });

        // Without a course the button does nothing. With a course, a passed-in chapter leads to
        // modify and its absence leads to add.
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course != null) {
                    if (chapter != null) {
                        modify();
                    } else {
                        add();
                    }
                }
            }
        });

        findViewById(R.id.file_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent here. Only the local path is cleared and the row hidden, so
                // submitting fails until a new file is uploaded.
                mServerPath = null;
                mFileView.setVisibility(View.GONE);
            }
        });

        mFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row plays the current file in the selector's external audio or video
                // player, chosen by the course's file type. Nothing happens while the path is
                // empty.
                if (course != null) {
                    if (course.getFileType() == 0) {
                        if (!TextUtils.isEmpty(mServerPath)) {
                            pictureSelector.externalPictureAudio(mServerPath);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mServerPath)) {
                            pictureSelector.externalPictureVideo(mServerPath);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is read before the code checks. It is only used for RESULT_OK with
        // request code PictureConfig.CHOOSE_REQUEST.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);

        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (result != null && !result.isEmpty()) {

                // The selector runs in single selection mode, so only the first entry is used.
                LocalMedia media = result.get(0);
                File f = new File(media.getPath());//得到这个文件

                // If the selected path does not exist on disk, nothing happens and no message is
                // shown.
                if (f.exists()) {
                    // The loading dialog stays up until the upload callback dismisses it, in both
                    // the success and the failure branch.
                    showLoadingDialog("正在上传");
                    QiniuUtils.upload(BusinessSchoolChapterEditActivity.this, f, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            LogUtils.d("key = " + key);
                            LogUtils.d("response = " + response);
                            LogUtils.d("info = " + info);
                            if (info != null && info.isOK()) {
                                ToastUtils.showLong("上传成功");
                                dismissLoadingDialog();

                                // The public URL is the stored qiniu_domain value followed by the
                                // upload key; for example, a domain of "D/" and a key of "k" give
                                // "D/k".
                                mServerPath = SPUtils.Companion.getInstance().getString("qiniu_domain") + key;

                                Glide.with(BusinessSchoolChapterEditActivity.this)
                                        .load(mServerPath)
                                        .apply(options)
                                        .into(mMediaView);

                                mFileView.setVisibility(View.VISIBLE);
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

    /*
     * 编辑模式
     */
    private void modify() {
        // Both checks return before any request is made: the title must be non-blank after
        // trimming, and a file URL must be present.
        String chapterTitle = mChapterTitle.getText().toString().trim();
        if (TextUtils.isEmpty(chapterTitle)) {
            ToastUtils.showLong("请输入章节标题");
            return;
        }

        if (TextUtils.isEmpty(mServerPath)) {
            ToastUtils.showLong("请上传文件");
            return;
        }

        // Sends the same fields as add plus chapterId, with serialNumber always "1". The update
        // goes out through startGet with this map as its parameters.
        Map<String, String> params = new HashMap<>();
        params.put("chapterId", chapter.getId());
        params.put("chapterName", chapterTitle);
        params.put("chapterType", String.valueOf(course.getFileType()));
        params.put("courseId", course.getId());
        params.put("chapterUrl", mServerPath);
        params.put("serialNumber", "1");

        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.CHAPTER_MODIFY, params, new OkHttpLoadingCallBack() {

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
                // Code 0 means success. Setting RESULT_OK makes the chapter list reload, while any
                // other code shows the server message and keeps the screen open for another try.
                if (result.code == 0) {//操作成功
                    ToastUtils.showLong("修改成功!");

                    setResult(Activity.RESULT_OK);
                    BusinessSchoolChapterEditActivity.this.finish();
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

    /*
     * 添加模式
     */
    private void add() {
        String chapterTitle = mChapterTitle.getText().toString().trim();
        if (TextUtils.isEmpty(chapterTitle)) {
            ToastUtils.showLong("请输入章节标题");
            return;
        }

        if (TextUtils.isEmpty(mServerPath)) {
            ToastUtils.showLong("请上传文件");
            return;
        }

        // Unlike modify, this map carries no chapterId and is sent through startPost to the
        // CHAPTER_ADD endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("chapterName", chapterTitle);
        params.put("chapterType", String.valueOf(course.getFileType()));
        params.put("courseId", course.getId());
        params.put("chapterUrl", mServerPath);
        params.put("serialNumber", "1");

        OkHttpManager.startPost(RequestUrl.BusinessSchoolService.CHAPTER_ADD, params, new OkHttpLoadingCallBack() {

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
                // On success RESULT_OK is returned before finishing, so the list screen reloads
                // its chapters.
                if (result.code == 0) {//操作成功
                    ToastUtils.showLong("添加成功！");
                    setResult(Activity.RESULT_OK);

                    BusinessSchoolChapterEditActivity.this.finish();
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
