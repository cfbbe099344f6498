/*
 * Collects a project posting form and submits it either as a new project or as an edit of a
 * project passed in the launching intent. A passed-in project pre-fills every field, and its
 * stored media URLs become grid items that are already marked uploaded. Picking media appends
 * items in an uploading state to one of four grids and starts an upload; each upload callback
 * finds items by file name and either marks them uploaded with a server path or, for failed photo
 * uploads, removes them. doSubmit checks fields in a fixed order and stops at the first failure
 * with a toast. It sends only media whose upload succeeded and posts to the update or add endpoint
 * depending on whether a project was supplied.
 */
package com.renromex.tutuba.project;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapFixedAddressActivity;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.AirConditioner;
import com.renromex.tutuba.model.Grade;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.model.TaskAmbient;
import com.renromex.tutuba.model.UseMode;
import com.renromex.tutuba.model.WagePayment;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.ImageAdapter;
import com.renromex.tutuba.upload.Image;
import com.renromex.tutuba.upload.ImageStatus;
import com.renromex.tutuba.upload.MediaType;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.QiniuUtils;
import com.renromex.tutuba.utils.RegexUtils;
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

public class ProjectPublishActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Request codes passed to startActivityForResult or to the picture picker; onActivityResult
     * switches on them to route the returned data. Codes 0 to 2 are the photo grids, 3 is the map,
     * 4 is the video grid and 5 is the skill chooser.
     */
    private static final int REQUEST_PROJECT_IMAGE_CODE = 0;
    private static final int REQUEST_ACCOMMODATION_IMAGE_CODE = 1;
    private static final int REQUEST_MANAGER_IMAGE_CODE = 2;
    private static final int REQUEST_LOCATION_CODE = 3;
    private static final int REQUEST_PROJECT_DIVEO_CODE = 4;
    private static final int REQUEST_SKILL_CODE = 5;


    private ActionBar mActionBar;
    private RecyclerView mProjectImageRecycler;
    private RecyclerView mProjectVideoRecycle;
    private RecyclerView mAccommodationImageRecycler;
    private RecyclerView mManagerImageRecycler;

    private ImageAdapter mProjectImageAdapter;
    private ImageAdapter mProjectVideoAdapter;
    private ImageAdapter mAccommodationImageAdapter;
    private ImageAdapter mManagerImageAdapter;
    private PictureSelector pictureSelector;
    private EditText mProjectCraft;
    private TextView mProjectCraftTips;
    private EditText mProjectName;
    private TextView mProjectNameTips;
    private EditText mProjectScale;
    private EditText mProjectCosultPhone;
    private EditText mProjectCosultPlant;
    private TextView mProjectLocation;
    private EditText mProjectWorkers;
    private TextView mProjectGrade;
    /**
     * Province plus city text sent as provincesCities. It is filled from a loaded project or from
     * the map's reverse geocode result, and is sent as the empty string when neither has set it.
     */
    private String provincesCities = "";
    private ImageView mContractIcon;
    private ImageView mSpotIcon;
    private ImageView mWaiqiangIcon;
    private ImageView mNeiqiangIcon;
    private ImageView mProgressIcon;
    private ImageView mRealtimeIcon;
    private TextView mProjectAirconditioning;
    private RadioGroup mAirRg;
    private RadioButton mYesRb;
    private RadioButton mNotRb;
    /**
     * Mirrors the air conditioner radio group and is true only while the yes button is checked.
     * doSubmit reads this flag, not the radio buttons, so the group listener and loadProject must
     * keep it in step.
     */
    private boolean mHasAir = false;
    private TextView mProjectSkill;
    /**
     * Skills chosen on the skill screen or parsed from a loaded project. Null means none has been
     * chosen yet and blocks submission, while an empty list passes.
     */
    private ArrayList<Skill> skills;
    /**
     * Project being edited. When it is non-null, loadProject pre-fills the form and doSubmit posts
     * to the update endpoint with its id.
     */
    private Project project;
    /**
     * approvalId and merchantId are optional intent extras; they are added to the request only
     * when a new project is created.
     */
    private String approvalId;
    private String merchantId;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.project_publish;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Relies on initActionBar having assigned mActionBar before this method runs.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initViews() {
        super.initViews();
        mProjectScale = findViewById(R.id.txt_project_scale);
        mProjectSkill = findViewById(R.id.skill);
        mProjectName = findViewById(R.id.project_name);
        mProjectNameTips = findViewById(R.id.project_name_tips);
        mProjectCraft = findViewById(R.id.project_craft);
        mProjectCraftTips = findViewById(R.id.project_craft_tips);
        mProjectWorkers = findViewById(R.id.txt_project_workers);
        mProjectCosultPlant = findViewById(R.id.txt_cosult_plant);
        mProjectCosultPhone = findViewById(R.id.txt_cosult_phone);
        mProjectLocation = findViewById(R.id.txt_project_location);
        mProjectGrade = findViewById(R.id.project_grade);
        mProjectAirconditioning = findViewById(R.id.project_airconditioning);
        mWaiqiangIcon = findViewById(R.id.waiqiang_icon);
        mNeiqiangIcon = findViewById(R.id.neiqiang_icon);
        mContractIcon = findViewById(R.id.contract_icon);
        mSpotIcon = findViewById(R.id.spot_icon);
        mProgressIcon = findViewById(R.id.progress_icon);
        mRealtimeIcon = findViewById(R.id.realtime_icon);
        mAirRg = findViewById(R.id.air_conditioner_rg);
        mYesRb = findViewById(R.id.yes_rb);
        mNotRb = findViewById(R.id.no_rb);
        // One PictureSelector bound to this activity serves every gallery, preview and video
        // playback call below.
        pictureSelector = PictureSelector.create(this);

        // Pre-fills name and area from intent extras; an absent extra gives null, which becomes an
        // empty field.
        String provideName = getIntent().getStringExtra("com.renromex.tutuba.extra.project.name");
        mProjectName.setText(TextUtils.isEmpty(provideName) ? "" : provideName);

        String projectArea = getIntent().getStringExtra("com.renromex.tutuba.extra.project.area");
        mProjectScale.setText(TextUtils.isEmpty(projectArea) ? "" : projectArea);

        // Reads approvalId, which initVariables sets, so this takes effect only when that method
        // has already run. With an approval id the consult fee is fixed to "3" and cannot be
        // edited.
        if (!TextUtils.isEmpty(approvalId)) {
            mProjectCosultPlant.setText("3");
            mProjectCosultPlant.setEnabled(false);
        }

    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("发布项目");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        // The back icon closes the screen without saving anything or setting a result.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initVariables() {
        // Reads the project to edit, plus the optional approval and merchant ids, from the intent.
        project = (Project) getIntent().getSerializableExtra("com.renromex.tutuba.extra.project");
        approvalId = getIntent().getStringExtra("com.renromex.tutuba.extra.approval.id");
        merchantId = getIntent().getStringExtra("com.renromex.tutuba.extra.merchant.id");
    }

    @Override
    public void initRecycler() {
        mAccommodationImageRecycler = findViewById(R.id.accommodation_image_recycler);
        mProjectImageRecycler = findViewById(R.id.project_image_recycler);
        mProjectVideoRecycle = findViewById(R.id.project_video_recycler);
        mManagerImageRecycler = findViewById(R.id.manager_image_recycler);

        // All four grids share one item layout and use this activity as click listener. Each
        // adapter starts with no data until items are added.
        mAccommodationImageAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mAccommodationImageAdapter.setOnItemClickListener(this);

        mProjectImageAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mProjectImageAdapter.setOnItemClickListener(this);

        mProjectVideoAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mProjectVideoAdapter.setOnItemClickListener(this);

        mManagerImageAdapter = new ImageAdapter(R.layout.item_image_need_delete, null);
        mManagerImageAdapter.setOnItemClickListener(this);

        // Each grid shows four columns per row.
        mProjectImageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mProjectImageRecycler.setAdapter(mProjectImageAdapter);

        mProjectVideoRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        mProjectVideoRecycle.setAdapter(mProjectVideoAdapter);

        mAccommodationImageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mAccommodationImageRecycler.setAdapter(mAccommodationImageAdapter);

        mManagerImageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mManagerImageRecycler.setAdapter(mManagerImageAdapter);

    }

    @Override
    public void initListeners() {
        addProjectNameTextChangedListener();
        addCraftTextChangedListener();
        // Keeps mHasAir in step with the radio group; any checked id other than the yes button,
        // including a cleared group, gives false.
        mAirRg.setOnCheckedChangeListener((group, checkedId) -> mHasAir = checkedId == R.id.yes_rb);
    }

    @Override
    public void loadDataForUi() {
        loadProject();
    }

    private void addProjectNameTextChangedListener() {
        mProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 20, e.g. "7/20" for seven characters. It only
                // displays the count and does not cut the text.
                mProjectNameTips.setText(s.length() + "/20");
            }
        });
    }

    private void addCraftTextChangedListener() {
        mProjectCraft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same length counter for the craft description, e.g. "0/20" once the field is
                // cleared.
                mProjectCraftTips.setText(s.length() + "/20");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items in the photo grids carry MediaType IMAGE and those in the video grid carry VIDEO,
        // so the type decides between gallery preview and video playback.
        Image item = (Image) adapter.getItem(position);
        if (item.getMediaType() == MediaType.IMAGE.getValue()) {
            // The whole grid is converted so the preview opens at the tapped position and can page
            // through the other items. For the positions to line up, every item in the adapter
            // needs a LocalMedia.
            List<Image> data = adapter.getData();
            List<LocalMedia> localMedias = new ArrayList<>();
            for (Image image : data) {
                localMedias.add(image.getLocalMedia());
            }
            preview(localMedias, position);
        } else {
            previewVideo(item.getLocalMedia().getPath());
        }
    }

    private void preview(List<LocalMedia> medias, int position) {
        pictureSelector.themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, medias);
    }

    public void previewVideo(String videoPath) {
        pictureSelector.externalPictureVideo(videoPath);
    }

    /**
     * Passes the last chosen coordinate, kept as the location view's tag, so the map opens there.
     * With no tag a null LatLng extra is sent.
     */
    public void doLocation(View view) {
        Object tag = mProjectLocation.getTag();
        LatLng latLng = null;
        if (tag != null) {
            latLng = (LatLng) tag;
        }

        startActivityForResult(new Intent(this, BaiduMapFixedAddressActivity.class)
                .putExtra("com.renromex.tutuba.extra.latlng", latLng), REQUEST_LOCATION_CODE);
    }

    /**
     * Limits the picker to the remaining capacity: with a limit of N and two photos already
     * present, at most N-2 more can be picked. Compressed copies are requested because uploadFile
     * and uploadFileResult work with the compress path.
     */
    public void chooseProjectImg(View view) {
        List<Image> data = mProjectImageAdapter.getData();
        int size = data.size();
        if (size < AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM) {
            pictureSelector.openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .maxSelectNum(AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM - size)
                    .isCompress(true)
                    .forResult(REQUEST_PROJECT_IMAGE_CODE);
        } else {
            ToastUtils.showLong("最多支持上传三张照片");
        }
    }

    /**
     * Video picks are not compressed; uploadFileVideo and uploadFileResult use the original path.
     * videoQuality(0) is passed to the picker.
     */
    public void chooseProjectVideo(View view) {
        List<Image> data = mProjectVideoAdapter.getData();
        int size = data.size();
        if (size < AppConstants.MAX_SUPPORT_VIDEO_SELECT_NUM) {
            pictureSelector.openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(AppConstants.MAX_SUPPORT_VIDEO_SELECT_NUM - size)
                    .videoQuality(0)
                    .forResult(REQUEST_PROJECT_DIVEO_CODE);
        } else {
            ToastUtils.showLong("最多支持上传一个视频");
        }
    }

    /**
     * Same capacity rule as the project photo grid, applied to the accommodation grid; results
     * come back under REQUEST_ACCOMMODATION_IMAGE_CODE.
     */
    public void chooseAccommodationImg(View view) {
        List<Image> data = mAccommodationImageAdapter.getData();
        int size = data.size();
        if (size < AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM) {
            pictureSelector.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM - size)
                    .compress(true)
                    .forResult(REQUEST_ACCOMMODATION_IMAGE_CODE);
        } else {
            ToastUtils.showLong("最多支持上传三张照片");
        }
    }

    /**
     * Same capacity rule for the manager photo grid; results come back under
     * REQUEST_MANAGER_IMAGE_CODE.
     */
    public void chooseManagerImg(View view) {
        List<Image> data = mManagerImageAdapter.getData();
        int size = data.size();
        if (size < AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM) {
            pictureSelector.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(AppConstants.MAX_SUPPORT_IMAGE_SELECT_NUM - size)
                    .compress(true)
                    .forResult(REQUEST_MANAGER_IMAGE_CODE);
        } else {
            ToastUtils.showLong("最多支持上传三张照片");
        }
    }

    /**
     * The exterior and interior flags toggle independently. doSubmit maps both to ALL, one to
     * EXTERIOR or INTERIOR, and none to an error toast.
     */
    public void doWaiqiang(View view) {
        boolean isSelected = mWaiqiangIcon.isSelected();
        mWaiqiangIcon.setSelected(!isSelected);
    }

    public void doNeiqiang(View view) {
        boolean isSelected = mNeiqiangIcon.isSelected();
        mNeiqiangIcon.setSelected(!isSelected);
    }

    /**
     * Contract and spot toggle independently and combine the same way into a UseMode at submit.
     */
    public void doContract(View view) {
        boolean isSelected = mContractIcon.isSelected();
        mContractIcon.setSelected(!isSelected);
    }

    public void doSpot(View view) {
        boolean isSelected = mSpotIcon.isSelected();
        mSpotIcon.setSelected(!isSelected);
    }

    /**
     * Progress and realtime act as one choice: the other icon takes this icon's old state. From
     * neither selected, tapping progress gives progress on and realtime off; tapping it again
     * gives progress off and realtime on. After the first tap exactly one of them stays selected.
     */
    public void doProgress(View view) {
        boolean isSelected = mProgressIcon.isSelected();
        mProgressIcon.setSelected(!isSelected);
        mRealtimeIcon.setSelected(isSelected);
    }

    public void doRealTime(View view) {
        boolean isSelected = mRealtimeIcon.isSelected();
        mRealtimeIcon.setSelected(!isSelected);
        mProgressIcon.setSelected(isSelected);
    }

    /**
     * Only the description text is kept in the view. doSubmit maps that text back to a grade
     * value, so these strings must match the Grade descriptions exactly.
     */
    public void doGrade(View view) {
        final String[] items = new String[]{
                Grade.HIGHER.getDesc(),
                Grade.MIDDLE.getDesc(),
                Grade.LOWER.getDesc()};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mProjectGrade.setText(items[which]);
            }
        });
        builder.show();
    }

    public void doSkill(View view) {

        // Sends the current selection, which is null on first use, so the chooser can show it; the
        // reply arrives under REQUEST_SKILL_CODE.
        startActivityForResult(new Intent(this, ChooseSkillActivity.class).putExtra("skills",skills),REQUEST_SKILL_CODE);
    }

    /**
     * Writes the chosen description into a text view. doSubmit takes the air conditioner value
     * from mHasAir, not from this text.
     */
    public void doAirConditioner(View view) {
        final String[] items = new String[]{
                AirConditioner.HAVE.getDesc(),
                AirConditioner.NOT_HAVE.getDesc()};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mProjectAirconditioning.setText(items[which]);
            }
        });
        builder.show();
    }


    /**
     * Does nothing without a project. Otherwise it copies the text fields and turns stored enum
     * values back into selected icons, the grade text and the radio button. It then parses JSON
     * string arrays of media URLs and replaces each grid's data.
     */
    private void loadProject() {

        if (project != null) {
            LogUtils.d("project = " + project);

            provincesCities = project.getProvincesCities();
            mProjectName.setText(project.getProjectName());
            mProjectScale.setText(project.getScaleBudget());
            mProjectWorkers.setText(project.getWorkers());
            mProjectCosultPlant.setText(project.getPaymentNumber());
            mProjectCosultPhone.setText(project.getProjectPhone());
            mProjectLocation.setText(project.getLocation());
            // The tag is what doLocation and doSubmit read for coordinates, so a loaded project
            // keeps its coordinates even if the map is never opened.
            mProjectLocation.setTag(new LatLng(project.getLatitude(), project.getLongitude()));
            mProjectCraft.setText(project.getCraftDescription());


            // A value that matches none of the listed enum values leaves the icons unselected, and
            // doSubmit then reports the choice as missing.
            if (project.getUseMode() == UseMode.CONTRACT.getValue()) {
                mContractIcon.setSelected(true);
            } else if (project.getUseMode() == UseMode.SPOT.getValue()) {
                mSpotIcon.setSelected(true);
            } else if (project.getUseMode() == UseMode.ALL.getValue()) {
                mContractIcon.setSelected(true);
                mSpotIcon.setSelected(true);
            }


            if (project.getTaskAmbient() == TaskAmbient.EXTERIOR.getValue()) {
                mWaiqiangIcon.setSelected(true);
            } else if (project.getTaskAmbient() == TaskAmbient.INTERIOR.getValue()) {
                mNeiqiangIcon.setSelected(true);
            } else if (project.getTaskAmbient() == TaskAmbient.ALL.getValue()) {
                mWaiqiangIcon.setSelected(true);
                mNeiqiangIcon.setSelected(true);
            }


            if (project.getWagePayment() == WagePayment.PROGRESS.getValue()) {
                mProgressIcon.setSelected(true);
            } else if (project.getWagePayment() == WagePayment.REALTIME.getValue()) {
                mRealtimeIcon.setSelected(true);
            }


            if (project.getGrade() == Grade.HIGHER.getValue()) {
                mProjectGrade.setText(Grade.HIGHER.getDesc());
            } else if (project.getGrade() == Grade.MIDDLE.getValue()) {
                mProjectGrade.setText(Grade.MIDDLE.getDesc());
            } else if (project.getGrade() == Grade.LOWER.getValue()) {
                mProjectGrade.setText(Grade.LOWER.getDesc());
            }


            // setChecked also fires the group listener. mHasAir is assigned directly as well, so
            // the flag is right whether or not that listener is attached yet.
            if (project.getAirConditioner() == AirConditioner.HAVE.getValue()) {
                mYesRb.setChecked(true);
                mHasAir = true;
            }else if (project.getAirConditioner() == AirConditioner.NOT_HAVE.getValue()){
                mNotRb.setChecked(true);
                mHasAir = false;
            }

            // Skills are stored as a JSON array of Skill objects; an empty or absent string leaves
            // skills null.
            if (!TextUtils.isEmpty(project.getSkillRequirements())) {
                skills = new Gson().fromJson(project.getSkillRequirements(), new TypeToken<ArrayList<Skill>>() {
                }.getType());
                LogUtils.d("skills = " + skills);
                mProjectSkill.setText(getSkillsText());
            }

            // Gson returns null for a null or empty JSON string, and the null checks below treat
            // that as no images.
            List<String> projectImgs = new Gson().fromJson(project.getProjectImg(), new TypeToken<ArrayList<String>>() {
            }.getType());

            List<String> accommodationImg = new Gson().fromJson(project.getAccommodationImg(), new TypeToken<ArrayList<String>>() {
            }.getType());
            List<String> managerImg = new Gson().fromJson(project.getManagerImg(), new TypeToken<ArrayList<String>>() {
            }.getType());

            List<Image> projectImage = new ArrayList<>();
            List<Image> projectVideoImage = new ArrayList<>();
            List<Image> accommodationImage = new ArrayList<>();
            List<Image> managerImage = new ArrayList<>();

            // Loaded media are built as already uploaded: status SUCCESS, with the URL as both
            // local path and server path, so doSubmit counts them and previews load the URL. They
            // have no compress path, so upload callbacks and removeImagesByFileName never match
            // them.
            if (projectImgs!=null){
                for (String projectImg:projectImgs){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(projectImg);
                    Image image = new Image(localMedia, ImageStatus.SUCCESS.getValue(), projectImg, MediaType.IMAGE.getValue());
                    projectImage.add(image);
                }
            }

            if (accommodationImg!=null){
                for (String accommodationImgString:accommodationImg){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(accommodationImgString);
                    Image image = new Image(localMedia, ImageStatus.SUCCESS.getValue(), accommodationImgString, MediaType.IMAGE.getValue());
                    accommodationImage.add(image);
                }
            }

            if (managerImg!=null){
                for (String managerImgString:managerImg){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(managerImgString);
                    Image image = new Image(localMedia, ImageStatus.SUCCESS.getValue(), managerImgString, MediaType.IMAGE.getValue());
                    managerImage.add(image);
                }
            }

            // A project holds at most one video URL, so the video grid gets zero or one item.
            if (!TextUtils.isEmpty(project.getProjectVideo())){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(project.getProjectVideo());
                Image image = new Image(localMedia, ImageStatus.SUCCESS.getValue(), project.getProjectVideo(), MediaType.VIDEO.getValue());
                projectVideoImage.add(image);
            }

            // setNewData replaces each grid's contents rather than appending to them.
            mProjectImageAdapter.setNewData(projectImage);
            mProjectVideoAdapter.setNewData(projectVideoImage);
            mAccommodationImageAdapter.setNewData(accommodationImage);
            mManagerImageAdapter.setNewData(managerImage);
        }
    }

    /**
     * Checks run in the order of the fields below and stop at the first failure with a toast;
     * nothing is sent until every check passes.
     */
    public void doSubmit(View view) {

        String projectName = mProjectName.getText().toString().trim();
        String consultPhone = mProjectCosultPhone.getText().toString().trim();

        if (TextUtils.isEmpty(projectName)) {
            ToastUtils.showLong("请填写项目标题");
            return;
        }
        String scaleBudget = mProjectScale.getText().toString().trim();
        if (TextUtils.isEmpty(scaleBudget)) {
            ToastUtils.showLong("请输入项目规模");
            return;
        }
        // The scale checks reject "0", any value starting with 0 and any value ending in a point.
        // "0.5" fails the leading-zero check, "12." fails the last check, and "12.5" passes.
        if (TextUtils.equals(scaleBudget, "0")) {
            ToastUtils.showLong("项目规模不能为0");
            return;
        }

        if (scaleBudget.startsWith("0")) {
            ToastUtils.showLong("项目规模输入有误");
            return;
        }

        if (scaleBudget.endsWith(".")) {
            ToastUtils.showLong("项目规模输入有误");
            return;
        }

        String workers = mProjectWorkers.getText().toString().trim();
        if (TextUtils.isEmpty(workers)) {
            ToastUtils.showLong("请输入招工人数");
            return;
        }

        // Workers get the same checks: "0" and anything with a leading zero, such as "05", are
        // rejected.
        if (TextUtils.equals(workers,"0")){
            ToastUtils.showLong("招工人数不能为0");
            return;
        }
        if (workers.startsWith("0")) {
            ToastUtils.showLong("招工人数输入有误");
            return;
        }

        String plant = mProjectCosultPlant.getText().toString().trim();
        if (TextUtils.isEmpty(plant)) {
            ToastUtils.showLong("请输入咨询费用");
            return;
        }

        if (TextUtils.isEmpty(consultPhone)) {
            ToastUtils.showLong("请输入项目咨询电话");
            return;
        }

        // Sent as the numeric value of HAVE or NOT_HAVE in string form; a radio group the user
        // never touched means NOT_HAVE.
        String airConditioner = mHasAir ? String.valueOf(AirConditioner.HAVE.getValue()) : String.valueOf(AirConditioner.NOT_HAVE.getValue());

        String projectCraftDescription = mProjectCraft.getText().toString().trim();
        if (TextUtils.isEmpty(projectCraftDescription)) {
            ToastUtils.showLong("请填写工艺描述");
            return;
        }

        String gradeText = mProjectGrade.getText().toString().trim();
        if (TextUtils.isEmpty(gradeText)) {
            ToastUtils.showLong("请选择质量等级");
            return;
        }

        // Text set by doGrade or loadProject is one of the three descriptions, so one branch
        // matches. Any other non-empty text would leave grade as an empty string.
        String grade = "";
        if (TextUtils.equals(gradeText, Grade.HIGHER.getDesc())) {
            grade = String.valueOf(Grade.HIGHER.getValue());
        } else if (TextUtils.equals(gradeText, Grade.MIDDLE.getDesc())) {
            grade = String.valueOf(Grade.MIDDLE.getValue());
        } else if (TextUtils.equals(gradeText, Grade.LOWER.getDesc())) {
            grade = String.valueOf(Grade.LOWER.getValue());
        }

        boolean waiqiangIconSelected = mWaiqiangIcon.isSelected();
        boolean neiqiangIconSelected = mNeiqiangIcon.isSelected();
        TaskAmbient taskAmbient = null;
        // Both selected gives ALL; for example, ticking exterior and interior sends the value of
        // TaskAmbient.ALL.
        if (waiqiangIconSelected && neiqiangIconSelected) {
            taskAmbient = TaskAmbient.ALL;
        } else if (mWaiqiangIcon.isSelected()) {
            taskAmbient = TaskAmbient.EXTERIOR;
        } else if (mNeiqiangIcon.isSelected()) {
            taskAmbient = TaskAmbient.INTERIOR;
        }

        if (taskAmbient == null) {
            ToastUtils.showLong("请选择作业环境");
            return;
        }

        UseMode useMode = null;
        if (mContractIcon.isSelected() && mSpotIcon.isSelected()) {
            useMode = UseMode.ALL;
        } else if (mContractIcon.isSelected()) {
            useMode = UseMode.CONTRACT;
        } else if (mSpotIcon.isSelected()) {
            useMode = UseMode.SPOT;
        }


        // Progress is tested first, but doProgress and doRealTime leave at most one of the two
        // selected after a tap.
        WagePayment wagePayment = null;
        if (mProgressIcon.isSelected()) {
            wagePayment = WagePayment.PROGRESS;
        } else if (mRealtimeIcon.isSelected()) {
            wagePayment = WagePayment.REALTIME;
        }

        // Wage payment is checked before use mode, so when both are missing the wage payment toast
        // is the one shown.
        if (wagePayment == null) {
            ToastUtils.showLong("请选择结算方式");
            return;
        }


        if (useMode == null) {
            ToastUtils.showLong("请选择用工模式");
            return;
        }

        String location = mProjectLocation.getText().toString().trim();
        String lon = "";
        String lat = "";
        // Coordinates come from the tag set by the map result or by loadProject. Without a tag,
        // latitude and longitude are sent as empty strings.
        if (mProjectLocation.getTag() != null) {
            LatLng latLng = (LatLng) mProjectLocation.getTag();
            lat = String.valueOf(latLng.latitude);
            lon = String.valueOf(latLng.longitude);
        }
        if (TextUtils.isEmpty(location)) {
            ToastUtils.showLong("请选择施工位置");
            return;
        }

        List<Image> projectImageData = mProjectImageAdapter.getData();
        List<Image> accommodationImageData = mAccommodationImageAdapter.getData();
        List<Image> managerImageData = mManagerImageAdapter.getData();

        List<String> localPathOfProject = new ArrayList<>();
        List<String> localPathOfAccomodation = new ArrayList<>();
        List<String> localPathOfManager = new ArrayList<>();
        // Only items with SUCCESS status are sent. Items still uploading have no server path and
        // are left out, so a grid whose photos are all still uploading fails the checks below.
        for (Image image : projectImageData) {
            if (image.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
                localPathOfProject.add(image.getFileServerPath());
            }
        }

        for (Image image : accommodationImageData) {
            if (image.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
                localPathOfAccomodation.add(image.getFileServerPath());
            }
        }

        for (Image image : managerImageData) {
            if (image.getFileUploadStatus() == ImageStatus.SUCCESS.getValue()) {
                localPathOfManager.add(image.getFileServerPath());
            }
        }


        if (localPathOfProject.isEmpty()) {
            ToastUtils.showLong("请上传项目照片");
            return;
        }

        if (localPathOfAccomodation.isEmpty()) {
            ToastUtils.showLong("请上传住宿环境照片");
            return;
        }

        if (localPathOfManager.isEmpty()) {
            ToastUtils.showLong("请上传负责人照片");
            return;
        }

        if (skills == null) {
            ToastUtils.showLong("请选择技能要求");
            return;
        }


        // Only the first video item is used. If it is still uploading its server path is null,
        // TextUtils.isEmpty treats that as empty, and the projectVideo key is left out.
        String projectVideo = "";
        List<Image> projectVideoData = mProjectVideoAdapter.getData();
        if (!projectVideoData.isEmpty()) {
            projectVideo = projectVideoData.get(0).getFileServerPath();
        }

        Map<String, String> params = new HashMap<>();

        params.put("scaleBudget", scaleBudget);
        params.put("projectName", projectName);
        params.put("airConditioner", airConditioner);
        params.put("craftDescription", projectCraftDescription);
        params.put("wagePayment", String.valueOf(wagePayment.getValue()));
        params.put("workers", workers);
        params.put("grade", grade);
        params.put("taskAmbient", String.valueOf(taskAmbient.getValue()));
        params.put("useMode", String.valueOf(useMode.getValue()));
        params.put("location", location);
        params.put("latitude", lat);
        params.put("longitude", lon);
        params.put("provincesCities", provincesCities);
        params.put("paymentNumber", plant);
        // Media lists and skills are sent as JSON array strings; for example, two photo paths
        // become a two-element JSON array of strings.
        String projectImgLocalLink = new Gson().toJson(localPathOfProject);
        params.put("projectImg", projectImgLocalLink);
        String skillRequiements = new Gson().toJson(skills);
        params.put("skillRequirements", skillRequiements);
        if (!TextUtils.isEmpty(projectVideo)) {
            params.put("projectVideo", projectVideo);
        }
        String accommodationImgLocalLink = new Gson().toJson(localPathOfAccomodation);
        params.put("accommodationImg", accommodationImgLocalLink);
        String managerImgLocalLink = new Gson().toJson(localPathOfManager);
        params.put("managerImg", managerImgLocalLink);
        // consultPhone cannot be empty here because of the earlier check, so the result comes down
        // to the mobile number format test. That test runs only after the other params are built,
        // and a failure stops the submit with a toast.
        if (!TextUtils.isEmpty(consultPhone)) {
            if (RegexUtils.isMobileExact(consultPhone)) {
                params.put("projectPhone", consultPhone);
            } else {
                ToastUtils.showLong("项目咨询电话输入有误!");
                return;
            }
        }


        LogUtils.d("params =" + params.toString());

        // Edit mode adds projectId and posts to the update endpoint; on code 0 the screen finishes
        // without setting a result.
        if (project != null) {
            params.put("projectId", project.getId());
            // The loading callback shows and dismisses the dialog around the request. A nonzero
            // code shows the server message and keeps the form open for another try.
            OkHttpManager.startPost(RequestUrl.ProjectService.UPDATE_PROJECT, params, new OkHttpLoadingCallBack() {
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
                        ToastUtils.showLong("修改成功！");
                        finish();
                    } else {
                        ToastUtils.showLong(result.message);
                    }

                }

                @Override
                public void onError(String error) {
                    ToastUtils.showLong(error);
                }
            });
        } else {
            // New projects post to the add endpoint. Approval and merchant ids are added only when
            // supplied, and on success RESULT_OK is reported to the caller.
            if (!TextUtils.isEmpty(approvalId)) {
                params.put("approvalId", approvalId);
            }

            if (!TextUtils.isEmpty(merchantId)) {
                params.put("merchantId", merchantId);
            }

            OkHttpManager.startPost(RequestUrl.ProjectService.ADD_PROJECT, params, new OkHttpLoadingCallBack() {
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
                        ToastUtils.showLong("项目发布成功！");
                        setResult(RESULT_OK);
                        finish();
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

    /**
     * Called from upload callbacks with the local file name and the server path. Every item in all
     * four grids whose file name matches is marked SUCCESS with that path, so two items sharing a
     * name both take it. Photos are compared by compressed file name and videos by original file
     * name.
     */
    private void uploadFileResult(String fileName, String uuidFileName) {
        List<Image> projectImageData = mProjectImageAdapter.getData();
        List<Image> accommodationData = mAccommodationImageAdapter.getData();
        List<Image> managerImageData = mManagerImageAdapter.getData();
        List<Image> projectVideoData = mProjectVideoAdapter.getData();

        for (Image image : projectImageData) {
            LocalMedia localMedia = image.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                if (TextUtils.equals(new File(localMedia.getCompressPath()).getName(), fileName)) {
                    image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                    image.setFileServerPath(uuidFileName);
                }
            }
        }

        for (Image image : accommodationData) {
            LocalMedia localMedia = image.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                if (TextUtils.equals(new File(localMedia.getCompressPath()).getName(), fileName)) {
                    image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                    image.setFileServerPath(uuidFileName);
                }
            }
        }

        for (Image image : managerImageData) {
            LocalMedia localMedia = image.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                if (TextUtils.equals(new File(localMedia.getCompressPath()).getName(), fileName)) {
                    image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                    image.setFileServerPath(uuidFileName);
                }
            }
        }

        for (Image image : projectVideoData) {
            LocalMedia localMedia = image.getLocalMedia();
            if (!TextUtils.isEmpty(localMedia.getPath())) {
                if (TextUtils.equals(new File(localMedia.getPath()).getName(), fileName)) {
                    image.setFileUploadStatus(ImageStatus.SUCCESS.getValue());
                    image.setFileServerPath(uuidFileName);
                }
            }
        }

        // Items are changed in place, so every grid is refreshed to redraw its upload status.
        mProjectImageAdapter.notifyDataSetChanged();
        mAccommodationImageAdapter.notifyDataSetChanged();
        mManagerImageAdapter.notifyDataSetChanged();
        mProjectVideoAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extracted before the result code is checked; only the picker request codes use it.
        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each photo result is appended as UPLOADING items with no server path, and then
                // an upload starts for each file. uploadFileResult later switches matching items
                // to SUCCESS.
                case REQUEST_ACCOMMODATION_IMAGE_CODE:
                    if (localMedias != null) {
                        List<Image> imageList = new ArrayList<>();
                        for (LocalMedia localMedia : localMedias) {
                            Image image = new Image(localMedia, ImageStatus.UPLOADING.getValue(), null, MediaType.IMAGE.getValue());
                            imageList.add(image);
                        }
                        mAccommodationImageAdapter.addData(imageList);
                        uploadFile(localMedias);

                    }
                    break;
                case REQUEST_PROJECT_IMAGE_CODE:
                    if (localMedias != null) {
                        List<Image> imageList = new ArrayList<>();
                        for (LocalMedia localMedia : localMedias) {
                            Image image = new Image(localMedia, ImageStatus.UPLOADING.getValue(), null, MediaType.IMAGE.getValue());
                            imageList.add(image);
                        }
                        mProjectImageAdapter.addData(imageList);
                        uploadFile(localMedias);

                    }
                    break;
                case REQUEST_MANAGER_IMAGE_CODE:
                    if (localMedias != null) {
                        List<Image> imageList = new ArrayList<>();
                        for (LocalMedia localMedia : localMedias) {
                            Image image = new Image(localMedia, ImageStatus.UPLOADING.getValue(), null, MediaType.IMAGE.getValue());
                            imageList.add(image);
                        }
                        mManagerImageAdapter.addData(imageList);
                        uploadFile(localMedias);

                    }
                    break;
                // Videos follow the same pattern but upload the original file through QiniuUtils.
                case REQUEST_PROJECT_DIVEO_CODE:
                    if (localMedias != null) {
                        List<Image> imageList = new ArrayList<>();
                        for (LocalMedia localMedia : localMedias) {
                            Image image = new Image(localMedia, ImageStatus.UPLOADING.getValue(), null, MediaType.VIDEO.getValue());
                            imageList.add(image);
                        }
                        mProjectVideoAdapter.addData(imageList);
                        uploadFileVideo(localMedias);

                    }
                    break;
                case REQUEST_LOCATION_CODE:
                    // The map returns a POI and a reverse geocode result. The POI sets the shown
                    // name and the LatLng tag. The geocode result sets provincesCities to the
                    // province followed by the city, e.g. province "A" and city "B" give "AB".
                    PoiInfo poi = data.getParcelableExtra("poi");
                    ReverseGeoCodeResult poiDetailResult = data.getParcelableExtra("reverseGeoCodeResult");
                    if (poi != null) {
                        mProjectLocation.setText(poi.getName());
                        mProjectLocation.setTag(poi.location);
                        LogUtils.d("lat = " + poi.getLocation().latitude);
                        LogUtils.d("lon = " + poi.getLocation().longitude);
                    }

                    if (poiDetailResult != null) {
                        ReverseGeoCodeResult.AddressComponent addressDetail = poiDetailResult.getAddressDetail();
                        provincesCities = addressDetail.province + addressDetail.city;
                    }


                    break;

                case REQUEST_SKILL_CODE:

                    // Replaces the whole selection with what the chooser returned and refreshes
                    // the label.
                    skills = (ArrayList<Skill>) data.getSerializableExtra("skills");
                    mProjectSkill.setText(getSkillsText());
                    break;
            }
        }
    }

    /**
     * Joins skill values with "、", so values "A" and "B" give "A、B". An empty list and a null list
     * both give "".
     */
    private String getSkillsText(){
        if (skills != null) {
            StringBuffer skillsBuffer = new StringBuffer();
            for (Skill skill : skills) {
                if (skillsBuffer.length()>0){
                    skillsBuffer.append("、");
                }
                skillsBuffer.append(skill.getValue());
            }
           return skillsBuffer.toString();
        }
       return "";
    }

    /**
     * Uploads the compressed copy of each picked photo. A file that does not exist on disk is
     * skipped, so its item stays UPLOADING and is never sent.
     */
    private void uploadFile(List<LocalMedia> localMedias) {
        for (LocalMedia localMedia : localMedias) {
            if (localMedia != null) {
                File file = new File(localMedia.getCompressPath());
                if (file.exists()) {
                    postFile(file);
                }
            }
        }
    }

    /**
     * Shows a loading dialog for each file and dismisses it in the callback. On success the server
     * path is the stored qiniu_domain prefix joined directly to the returned key. A failed video
     * upload leaves its item UPLOADING rather than removing it.
     */
    private void uploadFileVideo(List<LocalMedia> localMedias) {
        for (LocalMedia localMedia : localMedias) {
            if (localMedia != null) {
                File file = new File(localMedia.getPath());
                if (file.exists()) {
                    showLoadingDialog("正在上传");
                    QiniuUtils.upload(this, file, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            LogUtils.d("key = " + key);
                            LogUtils.d("response = " + response);
                            LogUtils.d("info = " + info);
                            if (info != null && info.isOK()) {
                                ToastUtils.showLong("上传成功");
                                dismissLoadingDialog();
                                uploadFileResult(file.getName(), SPUtils.Companion.getInstance().getString("qiniu_domain")+key);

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
     * Removes matching items from the three photo grids only; the video grid is not searched. Each
     * list is walked backwards so that removing index i leaves the indices not yet visited
     * unchanged. The adapter's own list is edited directly and then refreshed.
     */
    private void removeImagesByFileName(String fileName) {
        for (ImageAdapter adapter : new ImageAdapter[]{mProjectImageAdapter, mAccommodationImageAdapter, mManagerImageAdapter}) {
            List<Image> data = adapter.getData();
            for (int i = data.size() - 1; i >= 0; i--) {
                String compressPath = data.get(i).getLocalMedia().getCompressPath();
                if (!TextUtils.isEmpty(compressPath) && TextUtils.equals(new File(compressPath).getName(), fileName)) {
                    data.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the file as a multipart part named "file", with changeName set to "true" and the local
     * name as fileName. On code 0 the response body is taken as the server path for the matching
     * items.
     */
    private void postFile(File file) {
        Map<String, String> params = new HashMap<>();
        params.put("changeName", Boolean.valueOf(true).toString());
        params.put("fileName", file.getName());

        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, params, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("上传成功！");
                    uploadFileResult(file.getName(), result.body);
                } else {
                    // A nonzero code and a transport error both drop the matching items, so they
                    // are not left showing as uploading.
                    removeImagesByFileName(file.getName());
                    ToastUtils.showLong(result.message);
                }

            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                removeImagesByFileName(file.getName());
            }
        });

    }
}
