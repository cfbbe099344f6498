/*
 * Lets the user rate and write a comment about either a worker or a project, with the mode chosen
 * by the intent action. Images chosen through PictureSelector are added as UPLOADING Image
 * entries, and each compressed file is posted. A successful upload response marks the entry with
 * the matching file name SUCCESS and stores the returned server path. submit gathers the server
 * paths of uploaded images, doubles both star ratings and posts them to the worker or project
 * endpoint. action, userId and projectId from initVariables are shared by initViews and submit.
 */
package com.renromex.tutuba.ui.activity.more.user;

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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class UserAppraisePublishActivity extends BaseActivity implements OnItemClickListener {

  private ActionBar mActionBar;
  private RecyclerView mRecycler;
  private ImageAdapter mAdapter;
  private PictureSelector pictureSelector;
  private MaterialRatingBar mRatingBar1;
  private MaterialRatingBar mRatingBar2;
  private TextView mRatingBar1Title;
  private TextView mRatingBar2Title;
  private EditText mContent;
  private TextView mContentTips;
  /**
   * Intent action that selects worker or project mode in initViews and submit.
   */
  private String action;
  private String userId;
  private String projectId;

  @Override
  public void initVariables() {
    action = getIntent().getAction();
    userId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
    projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
  }

  @Override
  public void initActionBar() {
    super.initActionBar();
    mActionBar = findViewById(R.id.action_bar);
    mActionBar.setActionBarTitle(R.string.work_comment_publish_title);
    mActionBar.setActionBarTitleColor(R.color.black);
    mActionBar.setHomeAction(
        new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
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
    mRatingBar1 = findViewById(R.id.ratingbar1);
    mRatingBar2 = findViewById(R.id.ratingbar2);
    mRatingBar1Title = findViewById(R.id.ratingbar1_title);
    mRatingBar2Title = findViewById(R.id.ratingbar2_title);
    mContentTips = findViewById(R.id.comment_content_tips);
    mContent = findViewById(R.id.comment_content);
    mContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows the current length against 200, e.g. 37 characters gives "37/200".
        mContentTips.setText(s.length() + "/200");
      }
    });
    // Only the worker action gets the skill and attitude labels and hides the image picker. Any
    // other action gets the project and manager labels and shows the picker.
    if (TextUtils.equals(action, "android.intent.action.comment.worker")) {
      mRatingBar1Title.setText("专业技能");
      mRatingBar2Title.setText("工作态度");
      findViewById(R.id.choose_image_view).setVisibility(View.GONE);
    } else {
      mRatingBar1Title.setText("项 目");
      mRatingBar2Title.setText("负责人");
      findViewById(R.id.choose_image_view).setVisibility(View.VISIBLE);
    }
    // Created once and reused by preview and chooseImg.
    pictureSelector = PictureSelector.create(this);
  }

  @Override
  public void initRecycler() {
    mRecycler = findViewById(R.id.recycler);
    mAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
    mAdapter.setOnItemClickListener(this);
    // Picked images are laid out four to a row.
    mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
    mRecycler.setAdapter(mAdapter);
  }

  @Override
  public void setImmerseStatusBar() {
    BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
    BarUtils.setStatusBarLightMode(this, true);
    BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The LocalMedia list is built in adapter order, so the clicked position points at the same
    // picture in the external preview.
    List<Image> data = adapter.getData();
    List<LocalMedia> localMedias = new ArrayList<>();
    for (Image image : data) {
      localMedias.add(image.getLocalMedia());
    }
    preview(localMedias, position);
  }

  private void preview(List<LocalMedia> medias, int position) {
    pictureSelector.themeStyle(R.style.picture_default_style)
        .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, medias);
  }

  // 提交业务接口
  public void submit(View view) {
    // Only SUCCESS entries contribute a server path; images still uploading or failed are left out
    // of the request without notice.
    List<Image> images = mAdapter.getData();
    List<String> serverCompressPaths = new ArrayList<>();
    for (Image image : images) {
      if (image.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
        serverCompressPaths.add(image.getFileServerPath());
      }
    }

    String content = mContent.getText().toString();
    // Stars are doubled into scores, e.g. 3.5 stars becomes 7.0 and is sent as "7.0" through
    // String.valueOf(float).
    float ratingBar1 = mRatingBar1.getRating() * 2;
    float ratingBar2 = mRatingBar2.getRating() * 2;

    // If either bar is unrated, the method returns without a request or a message.
    if (ratingBar1 <= 0) {
      return;
    }

    if (ratingBar2 <= 0){
      return;
    }

    // Only the project action uses the project endpoint; any other action falls to the worker
    // branch.
    if (TextUtils.equals(action, "android.intent.action.comment.project")) {
      Map<String, String> params = new HashMap<>();
      params.put("evaluateContent", content);
      // Gson turns the path list into a JSON array string, so no uploaded images gives "[]".
      params.put("evaluatePicture", new Gson().toJson(serverCompressPaths));
      params.put("evaluateStar", String.valueOf(ratingBar1));
      params.put("managerEvaluateStar", String.valueOf(ratingBar2));
      // userId is sent as managerId here and as workerId in the worker branch.
      params.put("managerId", userId);
      params.put("projectId", projectId);
      OkHttpManager.startPost(RequestUrl.CommentService.PUBLISH_PROJECT_COMMENT, params,
          new OkHttpLoadingCallBack() {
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
                ToastUtils.showLong("评论提交成功");
                UserAppraisePublishActivity.this.finish();
              } else {
                ToastUtils.showLong(result.message);
              }
            }

            @Override
            public void onError(String exception) {
              ToastUtils.showLong(exception);
            }
          });
    } else {
      Map<String, String> params = new HashMap<>();
      params.put("evaluateContent", content);
      params.put("skillStar", String.valueOf(ratingBar1));
      params.put("workingAttitudeStar", String.valueOf(ratingBar2));
      // The worker branch sends no image field, matching the hidden picker in worker mode.
      params.put("workerId", userId);
      params.put("projectId", projectId);
      OkHttpManager.startPost(RequestUrl.CommentService.PUBLISH_WORKER_COMMENT, params,
          new OkHttpLoadingCallBack() {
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
                ToastUtils.showLong("评论提交成功");
                UserAppraisePublishActivity.this.finish();
              } else {
                ToastUtils.showLong(result.message);
              }
            }

            @Override
            public void onError(String exception) {
              ToastUtils.showLong(exception);
            }
          });
    }
  }

  public void chooseImg(View view) {
    // Caps the total at three images, e.g. with one already added the gallery allows at most 2
    // more.
    int imagesCount = mAdapter.getData().size();
    if (imagesCount < 3)
      pictureSelector.openGallery(PictureMimeType.ofImage()).selectionMode(PictureConfig.MULTIPLE)
          .imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(3 - imagesCount).compress(true)
          .forResult(PictureConfig.CHOOSE_REQUEST);
    else
      ToastUtils.showLong("最多支持上传三张照片");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
    // Only an OK result for the gallery request code with a non-null selection is handled.
    if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST
        && localMedias != null) {
      List<Image> images = new ArrayList<>();
      for (LocalMedia localMedia : localMedias) {
        // Each entry starts as UPLOADING with no server path. Entries are added before the uploads
        // start so a response can find its match.
        images.add(new Image(localMedia, ImageStatus.UPLOADING.getValue(), null,
            MediaType.IMAGE.getValue()));
      }
      mAdapter.addData(images);
      uploadFile(localMedias);
    }
  }

  private void uploadFile(List<LocalMedia> medias) {
    for (LocalMedia media : medias) {
      if (media != null) {
        // 文件程序内压缩拷贝路径
        File cache = new File(media.getCompressPath());
        if (cache.exists()) {
          postFile(cache);
        }
      }
    }
  }

  private void postFile(File file) {
    Map<String, String> params = new HashMap<>();
    // Sends the string "true".
    params.put("changeName", new Boolean(true).toString());
    params.put("fileName", file.getName());
    final String url = RequestUrl.FileService.FILE_UPLOAD;
    // The file goes in the multipart field named "file", under its own name.
    OkHttpManager.startFile(url, params, "file", file.getName(), file, new OkHttpCallBack() {
      @Override
      public void onSuccess(OkHttpResult result) {
        if (result.code == 0) {
          List<Image> datas = mAdapter.getData();
          for (Image image : datas) {
            LocalMedia data = image.getLocalMedia();
            // Entries are matched by compressed file name, so two entries whose copies share a
            // name would both take this result. The response body becomes the stored server path.
            if (!TextUtils.isEmpty(data.getCompressPath())) {
              File cache = new File(data.getCompressPath());
              if (TextUtils.equals(cache.getName(), file.getName())) {
                image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                image.setFileServerPath(result.body);
              }
            }
          }
          mAdapter.notifyDataSetChanged();
        } else {
          ToastUtils.showLong(result.message);
        }
      }

      @Override
      public void onError(String exception) {
        // On error only a toast is shown; the entry stays UPLOADING and is excluded from submit.
        ToastUtils.showLong("上传失败");
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Cancels pending uploads and both publish requests before the activity is destroyed.
    OkHttpManager.cancel(RequestUrl.FileService.FILE_UPLOAD,
        RequestUrl.CommentService.PUBLISH_WORKER_COMMENT,
        RequestUrl.CommentService.PUBLISH_PROJECT_COMMENT);
    super.onDestroy();
  }

  @Override
  public int loadResourceIdForUi() {
    return R.layout.comment_publish;
  }

  private class ImageAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {

    public ImageAdapter(int layoutResId, @Nullable List<Image> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Image item) {
      ImageView imageView = helper.getView(R.id.image);
      // Prefers the local compressed file and falls back to the server path when there is no local
      // path or the file is gone.
      if (!TextUtils.isEmpty(item.getLocalMedia().getCompressPath())) {
        File file = new File(item.getLocalMedia().getCompressPath());
        if (file.exists()) {
          Glide.with(UserAppraisePublishActivity.this).load(file).into(imageView);
        } else {
          Glide.with(UserAppraisePublishActivity.this).load(item.getFileServerPath())
              .into(imageView);
        }
      } else {
        Glide.with(UserAppraisePublishActivity.this).load(item.getFileServerPath()).into(imageView);
      }
      // Only SUCCESS shows at full opacity; FAILURE and UPLOADING both show at half opacity.
      if (item.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
        imageView.setAlpha(1.0f);
      } else if (item.getFileUploadStatus() == ImageStatus.FAILURE.getValue()) {
        imageView.setAlpha(0.5f);
      } else {
        imageView.setAlpha(0.5f);
      }
      helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Removing the entry also drops its server path from a later submit, and an upload still
          // running for it will find no entry to match.
          getData().remove(item);
          notifyDataSetChanged();
        }
      });
    }
  }
}
