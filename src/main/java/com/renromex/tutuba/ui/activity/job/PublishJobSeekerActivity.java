/*
 * Lets the user create or edit one job-seeking recommendation post. onCreate starts three async
 * requests: the user's skills, the saved post and the working-hours options. Their responses fill
 * the form in whatever order they arrive, so both the hours callback and setJobData try to
 * preselect the hours. A saved post counts as existing only when mJob has a non-null mobile, and
 * that decides the prefill and whether submit reports "added" or "updated". Picked images join the
 * grid as uploading entries and are uploaded one by one; each upload response finds its entry by
 * compressed file name and stores the server path that submit sends. Location comes from a
 * province/city/district dialog whose dismissal sets pbean/cbean/dbean.
 */
package com.renromex.tutuba.ui.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.databinding.ActivityPublishJobSeekerBinding;
import com.renromex.tutuba.model.AddressArea;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.model.Job;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ChooseSkillActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.CommonDeployParamsPresenter;
import com.renromex.tutuba.ui.activity.common.CommonDeployParamsPresenterCallback;
import com.renromex.tutuba.ui.activity.common.ImageAdapter;
import com.renromex.tutuba.ui.dialog.ExpectJobCityDialog;
import com.renromex.tutuba.upload.Image;
import com.renromex.tutuba.upload.ImageStatus;
import com.renromex.tutuba.upload.MediaType;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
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

//个人发布的求职
public class PublishJobSeekerActivity extends AppCompatActivity implements OnItemClickListener {
    /**
     * Used in two ways: addImage checks it as the cap and also passes the remaining count as the
     * gallery's maxSelectNum, for example 5 - 2 = 3 more.
     */
    private static final int MAX_SUPPORT_IMAGE_SELECT_NUM = 5; //支持上传图片的最大张数

    /**
     * Set by setContentView in onCreate before any other method touches views.
     */
    private ActivityPublishJobSeekerBinding mBinding;
    private ImageAdapter mImageAdapter;//图片适配器
    /**
     * Replaced as a whole by the user-skills response, by the saved post's skillId JSON, or by the
     * skill chooser's result. It is also passed to the chooser and serialized as skillId on
     * submit.
     */
    private ArrayList<Skill> mSkills = new ArrayList<>(); //技能集合
    /**
     * Created in getUserSkills before its request goes out, so setJobData and onActivityResult can
     * call update on it.
     */
    private UserSkillAdapter mSkillAdapter;//技能适配器

    /**
     * Stays null until the working_hours options load; submit rejects the form while it is null.
     */
    private ChooseWorkTimeAdapter mWorkTimeAdapter; //工作时长适配器

    /**
     * Non-null with a mobile means an existing post. It drives prefill, the hours preselection,
     * the add-or-update message and the fallback coordinates.
     */
    private Job mJob; //已发布的求职信息
    /**
     * Set by the radio group and by setJobData. Decides type "1" (personal) or "2" (team), and
     * whether teamNumber is required and sent.
     */
    private boolean isUser = true;//是否是个人求职

    //选择城市相关
    private AddressArea pbean, cbean, dbean;
    /**
     * Created on the first area fetch and reused afterwards; its dismiss listener copies the three
     * chosen levels into pbean/cbean/dbean.
     */
    private ExpectJobCityDialog mCityDialog;

    /**
     * Created at the end of onCreate and used by addImage and preview.
     */
    private PictureSelector mPictureSelector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_publish_job_seeker);

        initView();
        initLis();
        // getUserSkills must run before getJobData because it creates mSkillAdapter, which
        // setJobData updates. Both responses set mSkills, so whichever arrives last wins.
        getUserSkills();
        getJobData();

        // The saved post may or may not have arrived when this succeeds. If it has, its hours are
        // preselected here; otherwise setJobData does it through the adapter later.
        CommonDeployParamsPresenter.newInstance().loadDeployType("working_hours", new CommonDeployParamsPresenterCallback() {
            @Override
            public void succeed(ArrayList<Deploy> deploys) {
                if (mJob != null && mJob.getMobile() != null) {
                    for (Deploy per : deploys) {
                        // Matches by the string form, so workingYears 3 selects the option whose
                        // value is "3"; only the first match is checked.
                        if (TextUtils.equals(per.getValues(), String.valueOf(mJob.getWorkingYears()))) {
                            per.setCheck(true);
                            break;
                        }
                    }
                } else {
                    // A new post starts with the first option checked, so submit's hours check
                    // passes by default.
                    deploys.get(0).setCheck(true);
                }

                mWorkTimeAdapter = new ChooseWorkTimeAdapter(PublishJobSeekerActivity.this, deploys);
                mBinding.workTimeGv.setAdapter(mWorkTimeAdapter);
            }

            @Override
            public void operationFailed(int code, String message) {

            }
        });

        // Must exist before addImage or preview run; both are only reachable through later clicks.
        mPictureSelector = PictureSelector.create(this);
    }


    private void initView() {
        mBinding.actionBar.setActionBarTitle("发布推荐信息");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));

        // Starts with no data; images come from setJobData or the gallery result.
        mImageAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mImageAdapter.setOnItemClickListener(this);
        // Four images per row.
        mBinding.imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mBinding.imageRecycler.setAdapter(mImageAdapter);
    }

    private void initLis() {
        // Choosing team shows the team-size field, which submit then requires.
        mBinding.typeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.team_rb:
                    mBinding.teamNumLay.setVisibility(View.VISIBLE);
                    isUser = false;
                    break;
                case R.id.user_rb:
                    mBinding.teamNumLay.setVisibility(View.GONE);
                    isUser = true;
                    break;
            }
        });

        // The first tap loads the top-level areas (parentId 0, level 1), and showCityDialog
        // creates the dialog from them. Later taps reopen the same dialog, keeping its state.
        mBinding.addressLay.setOnClickListener(v -> {
            if (mCityDialog == null) {
                getAreaData(0, 1);
            } else {
                mCityDialog.show();
            }
        });

        mBinding.skillTv.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChooseSkillActivity.class);
            intent.putExtra("skills", mSkills);
            intent.putExtra("isFormAddJob", true);
            // Request code 1039 is handled in onActivityResult, which reads the "skills" extra
            // back as the new list.
            startActivityForResult(intent, 1039);
        });
        mBinding.addIv.setOnClickListener(v -> addImage());
        mBinding.cancelBtn.setOnClickListener(v -> finish());
        mBinding.sureBtn.setOnClickListener(v -> submit());

        mBinding.explainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, for example "  abc " shows "3/100";
                // whitespace-only text shows "0/100".
                String context = s.toString().trim();
                //输入说明中的字数
                if (TextUtils.isEmpty(context)) {
                    mBinding.explainNumTv.setText("0/100");
                } else {
                    mBinding.explainNumTv.setText(context.length() + "/100");
                }
            }
        });
    }

    //获取已经发布的推荐信息
    private void getJobData() {
        // Hides the loading view that getUserSkills showed, on success and on error alike.
        OkHttpManager.startGet(RequestUrl.ProjectService.JOB_DETAIL, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                mBinding.loading.hide();
                if (result.code == 0) {
                    // setJobData does nothing unless the parsed post has a mobile, so an empty or
                    // absent post leaves the form blank.
                    mJob = GsonUtils.GsonToBean(result.body, Job.class);
                    setJobData();
                }
            }

            @Override
            public void onError(String message) {
                mBinding.loading.hide();
            }
        });
    }

    //设置已发布的推荐信息
    private void setJobData() {
        if (mJob != null && mJob.getMobile() != null) {
            mBinding.addressTv.setText(mJob.getWorkingLocation());

            // If the hours options have not loaded yet, the onCreate callback preselects them from
            // mJob instead.
            if (mWorkTimeAdapter != null) {
                mWorkTimeAdapter.changeCheckedStatusWithValue(String.valueOf(mJob.getWorkingYears()));
            }

            // skillId holds a JSON array of Skill objects, the same format submit writes with
            // GsonString(mSkills).
            mSkills = GsonUtils.getGson().fromJson(mJob.getSkillId(), new TypeToken<ArrayList<Skill>>() {
            }.getType());
            mSkillAdapter.update(mSkills);

            // "1" means personal; any other value is treated as team and fills the team count.
            if (TextUtils.equals("1", mJob.getType())) {
                isUser = true;
                mBinding.userRb.setChecked(true);
            } else {
                isUser = false;
                mBinding.teamRb.setChecked(true);
                mBinding.teamNumEt.setText(mJob.getTeamNumber() + "");
            }

            mBinding.phoneEt.setText(mJob.getMobile());

            // showPicture is a JSON array of server paths, the format submit writes. Each path
            // becomes an Image with SUCCESS status and its own server path, so submit can resend
            // it without uploading again. Its LocalMedia path lets preview show it.
            List<String> imgs = GsonUtils.getGson().fromJson(mJob.getShowPicture(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (imgs != null && !imgs.isEmpty()) {
                List<Image> imageList = new ArrayList<>();
                for (String per : imgs) {
                    //构建图片对象
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(per);
                    Image mImage = new Image(localMedia, ImageStatus.SUCCESS.getValue(), per, MediaType.IMAGE.getValue());
                    imageList.add(mImage);
                }
                // Replaces the grid contents instead of appending.
                mImageAdapter.setNewData(imageList);
            }

            //推荐说明
            mBinding.explainEt.setText(mJob.getJobRemark());
        }
    }


    //获取用户已选取的技能
    private void getUserSkills() {
        // Not hidden by this method's callbacks; the job-detail callbacks hide it.
        mBinding.loading.showLoading();
        if (mSkillAdapter == null) {
            mSkillAdapter = new UserSkillAdapter(this, mSkills);
            mBinding.skillGv.setAdapter(mSkillAdapter);
        }
        OkHttpManager.startGet(RequestUrl.UserService.USER_CHECKED_SKILL, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The skills array sits under the "baseSkills" key of the response body.
                    String skillInfo = JsonUtils.getString(result.body, "baseSkills");
                    Gson gson = new Gson();
                    mSkills = gson.fromJson(skillInfo, new TypeToken<ArrayList<Skill>>() {
                    }.getType());
                    mSkillAdapter.update(mSkills);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    //获取省市区级联数据
    public void getAreaData(int areId, int level) {
        // parentId selects the children of the given area; level is passed unchanged to the
        // dialog.
        mBinding.loading.showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("parentId", String.valueOf(areId));
        OkHttpManager.startGet(RequestUrl.DeviceService.CHINA_AREA, paramsMap, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // A body that does not parse as an area list shows the parse-error toast instead
                // of crashing; the loading view is already hidden by then.
                try {
                    mBinding.loading.hide();
                    if (0 == result.code) {
                        List<AddressArea> addresslist = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<AddressArea>>() {
                        }.getType());
                        showCityDialog(addresslist, level);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }
            }

            @Override
            public void onError(String message) {
                mBinding.loading.hide();
                ToastUtils.showLong(message);
            }
        });
    }

    //选择城市对话框
    private void showCityDialog(final List<AddressArea> addresslist, final int level) {
        // The dialog and its listener are created only once, on the first call.
        if (mCityDialog == null) {
            mCityDialog = new ExpectJobCityDialog(this);
            mCityDialog.setOnDismissListener(dialog -> {
                pbean = mCityDialog.getpBean();
                cbean = mCityDialog.getcBean();
                dbean = mCityDialog.getdBean();

                // Names are joined with no separator, province then city then district, skipping
                // any that are null. If none is chosen, the address text returns to the
                // placeholder string.
                StringBuilder sb = new StringBuilder();
                if (pbean != null) {
                    sb.append(pbean.getAreaName());
                }
                if (cbean != null) {
                    sb.append(cbean.getAreaName());
                }
                if (dbean != null) {
                    sb.append(dbean.getAreaName());
                }

                if (TextUtils.isEmpty(sb.toString())) {
                    mBinding.addressTv.setText(R.string.please_select_province_city_district);
                } else {
                    mBinding.addressTv.setText(sb.toString());
                }
            });
        }
        // Shown only while the activity is alive and the dialog is hidden, but the new data is set
        // either way.
        if (!this.isFinishing() && !mCityDialog.isShowing()) {
            mCityDialog.show();
        }
        mCityDialog.setAddressDatas(addresslist, level);
    }


    //提交推荐信息
    private void submit() {
        String address = mBinding.addressTv.getText().toString().trim();
        String teamNum = mBinding.teamNumEt.getText().toString().trim();
        String phone = mBinding.phoneEt.getText().toString().trim();
        String explain = mBinding.explainEt.getText().toString().trim();
        List<String> images = new ArrayList<>();
        List<Image> imagesEx = mImageAdapter.getData();
        // Only entries with a server path are sent; entries still uploading, or whose upload
        // failed, are left out.
        if (imagesEx != null && !imagesEx.isEmpty()) {
            for (Image per : imagesEx) {
                if (!TextUtils.isEmpty(per.getFileServerPath())) {
                    images.add(per.getFileServerPath());
                }
            }
        }

        // Checks run in form order, and the first failure shows its toast and stops the submit.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择期望工作地点");
            return;
        }
        if (mWorkTimeAdapter == null || mWorkTimeAdapter.getCheckedItem() == null) {
            ToastUtils.showShort("请选择您的工作时长");
            return;
        }
        // For a personal post the team count is neither checked nor sent.
        if (mSkills.isEmpty()) {
            ToastUtils.showShort("请选择您的个人技能");
            return;
        }
        if (!isUser && TextUtils.isEmpty(teamNum)) {
            ToastUtils.showShort("请填写您的团队人数");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请填写您的联系电话");
            return;
        }
        if (images.isEmpty()) {
            ToastUtils.showShort("请添加您的工作照");
            return;
        }
        if (TextUtils.isEmpty(explain)) {
            ToastUtils.showShort("请填写您的推荐说明");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("showPicture", GsonUtils.GsonString(images));
        params.put("jobRemark", explain);
        params.put("mobile", phone);
        params.put("skillId", GsonUtils.GsonString(mSkills));
        params.put("type", isUser ? "1" : "2");//1个人 2团队
        if (!isUser) {
            params.put("teamNumber", teamNum);
        }
        params.put("workingLocation", address);
        // Coordinates come from the most specific level chosen: district, then city, then
        // province, then the saved post if its latitude is above 0. With none of these the submit
        // is rejected.
        if (dbean != null) {
            params.put("latitude", String.valueOf(dbean.getLatitude()));
            params.put("longitude", String.valueOf(dbean.getLongitude()));
        } else if (cbean != null) {
            params.put("latitude", String.valueOf(cbean.getLatitude()));
            params.put("longitude", String.valueOf(cbean.getLongitude()));
        } else if (pbean != null) {
            params.put("latitude", String.valueOf(pbean.getLatitude()));
            params.put("longitude", String.valueOf(pbean.getLongitude()));
        } else if (mJob != null && mJob.getLatitude() > 0) {
            params.put("latitude", String.valueOf(mJob.getLatitude()));
            params.put("longitude", String.valueOf(mJob.getLongitude()));
        } else {
            ToastUtils.showShort("请选择期望工作地点");
            return;
        }
        // Not null here because the hours check above already returned otherwise.
        params.put("workingYears", mWorkTimeAdapter.getCheckedItem().getValues());

        // The same edit endpoint is used for both cases; isAdd is true when there is no saved post
        // with a mobile, and it only picks the success message.
        OkHttpManager.startPost(RequestUrl.ProjectService.JOB_EDIT,
                params, getCallBack(mJob == null || mJob.getMobile() == null));
    }

    /**
     * On code 0 it returns RESULT_OK and closes; any other code keeps the form open and shows the
     * server message.
     */
    private OkHttpCallBack getCallBack(boolean isAdd) {
        return new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showShort(isAdd ? "您的推荐信息已发布成功" : "您的推荐信息已更新");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        };
    }


    //添加图片
    private void addImage() {
        // For example, with 3 images present at most 2 more can be picked; the result comes back
        // under request code 1022.
        int currentImageNum = mImageAdapter.getData().size();//当前存在的图片
        if (currentImageNum < MAX_SUPPORT_IMAGE_SELECT_NUM) {
            mPictureSelector.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(MAX_SUPPORT_IMAGE_SELECT_NUM - currentImageNum)
                    .compress(true)
                    .forResult(1022);
        } else {
            ToastUtils.showLong("最多支持上传5张照片");
        }
    }

    // 图片点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only image items open a preview. The whole list's LocalMedia is passed, so position
        // points at the same item in the preview.
        Image per = (Image) adapter.getItem(position);
        if (per.getMediaType() == MediaType.IMAGE.getValue()) {
            List<Image> data = adapter.getData();
            List<LocalMedia> mediaLists = new ArrayList<>();
            for (Image per1 : data) {
                mediaLists.add(per1.getLocalMedia());
            }
            preview(mediaLists, position);
        }
    }

    // 预览图片
    private void preview(List<LocalMedia> localMedia, int position) {
        mPictureSelector.themeStyle(R.style.picture_default_style).openExternalPreview(position, localMedia);
    }

    //上传文件
    private void uploadFile(List<LocalMedia> localmedias) {
        // Uploads the compressed copy that compress(true) in addImage produces. A missing file is
        // skipped, and its entry stays in uploading state with no server path.
        for (LocalMedia per : localmedias) {
            if (per != null) {
                File file = new File(per.getCompressPath());
                if (file.exists()) {
                    postFile(file);
                }
            }
        }
    }

    //上传文件到服务器
    private void postFile(File file) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Sends the string "true".
        paramsMap.put("changeName", new Boolean(true).toString());
        paramsMap.put("fileName", file.getName());

        // Each file is a separate request, so responses can return in any order; uploadFileResult
        // matches them by file name.
        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, paramsMap, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (0 == result.code) {
                    ToastUtils.showLong("上传成功！");
                    uploadFileResult(file.getName(), result.body);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    //更新上传文件后的列表图片
    private void uploadFileResult(String fileName, String serverPath) {
        // Matches entries by the name of their compressed file. Entries from a saved post have
        // only a path set, so they are skipped. Every entry with the same name gets this server
        // path.
        List<Image> data = mImageAdapter.getData();
        for (Image per : data) {
            LocalMedia localMedia = per.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                File file = new File(localMedia.getCompressPath());
                if (TextUtils.equals(file.getName(), fileName)) {
                    per.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                    per.setFileServerPath(serverPath);
                }
            }
        }
        // Refreshes the whole grid so the changed upload statuses are drawn.
        mImageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1022:
                    List<LocalMedia> localmedias = PictureSelector.obtainMultipleResult(data);
                    if (localmedias != null) {
                        List<Image> imageList = new ArrayList<>();
                        for (LocalMedia per : localmedias) {
                            // New entries start as uploading with no server path, and are added to
                            // the grid before their upload begins.
                            imageList.add(new Image(per, ImageStatus.UPLOADING.getValue(), null, MediaType.IMAGE.getValue()));
                        }
                        mImageAdapter.addData(imageList);//添加上传的本地图片
                        uploadFile(localmedias); //上传文件
                    }
                    break;

                case 1039:
                    if (data != null) {
                        // The chooser returns the full list, which replaces the current one.
                        mSkills = (ArrayList<Skill>) data.getSerializableExtra("skills");
                        mSkillAdapter.update(mSkills);
                    }
                    break;
            }
        }
    }


}
