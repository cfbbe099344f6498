/*
 * Shows one project's details, identified by an id passed in the launching intent. Once the views
 * are set up, loadDataForUi starts two independent GET requests. One fills the title, manager
 * avatar, thumbnails, video and enroll button, and the other fills the comment count. The parsed
 * Project is kept in a field. The info sheet, comment sheet, sharing and enrollment check it for
 * null, so they do nothing until the detail load succeeds. Consulting, the map and enrolling each
 * go through a server check. When that check returns a requirement code, the user is offered the
 * activity that satisfies it. The video player is paused, resumed and released along with the
 * activity lifecycle.
 */
package com.renromex.tutuba.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapViewAddressActivity;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.EnrollStatus;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserSkillActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.ui.activity.plant.PlantRechargeActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerProfileActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.WindowSoftKeyBoardListener;
import com.renromex.tutuba.utils.WindowSoftModeAdjustResizeExecutor;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the share sheet's listener, so the sheet calls back into onWxSessionClick,
 * onWxTimeLineCLick or onQQClick for the target the user picks.
 */
public class ProjectDetailActivity extends BaseActivity implements WXShareBottomSheetDialogFragment.OnShareItemClickListener {

    /**
     * Replaced in initVariables by the intent extra. The detail, comment count, consult and
     * consult-confirm requests all send this value, while enroll and the comment sheet use the
     * loaded project's own id instead.
     */
    private String projectId = "";

    private ActionBar mActionBar;
    private JzvdStd mPlayer;
    private LinearLayout mImagesContainer;
    private TextView mComment;
    private ImageView mEnroll;
    private ImageView mManager;

    /**
     * Set only when the detail request succeeds and parses. Until then it stays null, which the
     * null checks throughout the class rely on.
     */
    private Project project;

    /**
     * Created once in initViews and reused by every thumbnail tap to open the full-screen preview.
     */
    private PictureSelector pictureSelector;

    @Override
    public void initVariables() {
        // getStringExtra returns null when the extra is absent, so requests would then carry a
        // null project id.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();

        WindowSoftModeAdjustResizeExecutor.assistActivity(this);

        pictureSelector = PictureSelector.create(this);
        mImagesContainer = findViewById(R.id.images_container);
        mEnroll = findViewById(R.id.enroll);
        mManager = findViewById(R.id.manager);
        mComment = findViewById(R.id.comment);
        mPlayer = findViewById(R.id.player);
        // Full-screen mode is reached only through the player's own handling, which onBackPressed
        // defers to, because this button is hidden.
        mPlayer.fullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitleColor(R.color.white);
        // With a transparent background and white title, the bar sits over the page content.
        // setImmerseStatusBar then pushes it below the status bar.
        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);

        // The back icon closes the activity directly, bypassing onBackPressed and its player
        // check.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initListeners() {

        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProjectInfoSheet();
            }
        });

        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProjectCommentSheet();
            }
        });

        findViewById(R.id.consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consult();
            }
        });

        findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location();
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh sheet is built on each tap, and this activity is registered as its
                // callback target before it is shown.
                WXShareBottomSheetDialogFragment sheetDialogFragment = new WXShareBottomSheetDialogFragment();
                sheetDialogFragment.setOnShareItemClickListener(ProjectDetailActivity.this);
                sheetDialogFragment.show(getSupportFragmentManager(), "share");
            }
        });

        findViewById(R.id.enroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enrolling always asks for confirmation first. The negative button is passed as
                // null, so declining sends no request.
                showConfirm("是否确认报名？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enroll();
                    }
                }, null);
            }
        });

        WindowSoftKeyBoardListener.setListener(getWindow().getDecorView(),
                new WindowSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {

                    }

                    @Override
                    public void keyBoardHide(int height) {

                    }
                });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // The status bar is made transparent so the page shows through it. The action bar gets a
        // top margin equal to the status bar height so its buttons are not drawn underneath it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.project_detail;
    }

    @Override
    public void loadDataForUi() {
        // The two requests run independently, and neither waits for or reads the other's result.
        loadProjectDetail();
        loadComments();
    }

    private void loadProjectDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        // Sends projectId as a query parameter. A nonzero code shows the server message and leaves
        // the screen unfilled.
        OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        Project project = new Gson().fromJson(result.body, Project.class);
                        // The field must be assigned before the helpers run, because
                        // updateEnrollStatus reads project.getVacancy() from the field rather than
                        // from its parameters.
                        ProjectDetailActivity.this.project = project;
                        loadManagerImage(project);
                        loadProjectImage(project);
                        loadActionBarTitle(project);
                        playVideo(project);
                        // The button is decided by the server's join flag and audit state
                        // together. See updateEnrollStatus for how each pair maps to an image.
                        updateEnrollStatus(project.getIsJoin(), project.getAuditPass());
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    // This also catches parse failures from the image-list parsing inside
                    // loadManagerImage and loadProjectImage, since both run inside this try. A bad
                    // image list therefore aborts the remaining steps, such as the title, video
                    // and enroll button.
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    public void loadComments() {
        // Only the first page is requested. None of its items are used here, because the request
        // exists to read the total count.
        int pageNo = AppConstants.SERVER_PAGE_START;
        int pageSize = AppConstants.SERVER_PAGE_SIZE;

        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        OkHttpManager.startGet(RequestUrl.ProjectService.COMMENT_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The total count is shown as the comment button's text, so the button reads
                    // like a badge. For example, a totalSize of 12 shows "12".
                    String totalSize = JsonUtils.getString(result.body, "totalSize");
                    mComment.setText(totalSize);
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

    private void playVideo(Project project) {
        if (project != null) {
            // Appending the current time makes each URL unique, so the player and its caches never
            // see the same address twice. For example, v.mp4 becomes v.mp4?12345.
            String url = project.getProjectVideo() + "?" + System.currentTimeMillis();
            mPlayer.setUp(url, "");
            mPlayer.startVideo();
        }
    }

    private void loadManagerImage(Project project) {
        if (project != null) {
            String imageUrls = project.getManagerImg();

            // managerImg holds a JSON array of image URLs. Gson returns null for a null string,
            // which the copy into libraries below guards against.
            List<String> images = new Gson().fromJson(imageUrls, new TypeToken<ArrayList<String>>() {
            }.getType());

            List<String> libraries = new ArrayList<>();
            if (images != null) {
                libraries.addAll(images);
            }

            // When there is no manager image, no click listener is attached, so the avatar neither
            // loads nor opens the profile.
            if (!libraries.isEmpty()) {
                mManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProjectDetailActivity.this, WorkerProfileActivity.class);
                        // The profile is opened for the project's creator, and the project id is
                        // passed along too.
                        intent.putExtra("com.renromex.tutuba.extra.user.id", project.getCreator());
                        intent.putExtra("com.renromex.tutuba.extra.project.id", project.getId());
                        startActivity(intent);
                    }
                });

                // Only the first URL is shown, cropped into a circle.
                Glide.with(this).load(libraries.get(0)).apply(RequestOptions.circleCropTransform()).into(mManager);
            }
        }
    }

    private void loadProjectImage(Project project) {
        if (project != null) {
            String projectImages = project.getProjectImg();

            // Project photos and accommodation photos are stored as separate JSON arrays and
            // parsed the same way as the manager image.
            List<String> projectImgs = new Gson().fromJson(projectImages, new TypeToken<ArrayList<String>>() {
            }.getType());

            String accommodationImages = project.getAccommodationImg();
            List<String> accommodationImgs = new Gson().fromJson(accommodationImages, new TypeToken<ArrayList<String>>() {
            }.getType());

            // Project images come first and accommodation images after them. This combined order
            // is what preview receives, so tap positions index into it.
            final List<String> imgs = new ArrayList<>();

            if (projectImgs != null) {
                for (String img : projectImgs) {
                    // The same timestamp suffix as the video is added, so Glide, which keys its
                    // cache by URL, fetches a fresh copy.
                    img = img + "?" + System.currentTimeMillis();
                    imgs.add(img);
                }
            }

            if (accommodationImgs != null) {
                for (String img : accommodationImgs) {
                    img = img + "?" + System.currentTimeMillis();
                    imgs.add(img);
                }
            }

            // Each URL gets its own thumbnail, a 72 dp square with a 16 dp margin on every side,
            // appended to the container in list order.
            for (int i = 0; i < imgs.size(); i++) {
                // The loop index is copied into a final local so that each click listener keeps
                // its own position.
                final int position = i;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = DpUtils.dp2px(this, 72);
                params.height = DpUtils.dp2px(this, 72);

                int margin = DpUtils.dp2px(this, 16);
                params.setMargins(margin, margin, margin, margin);

                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preview(imgs, position);
                    }
                });
                imageView.setLayoutParams(params);
                mImagesContainer.addView(imageView);

                String path = imgs.get(position);
                LogUtils.d("path = " + path);
                // Glide loads into the view after it has been added, and the view is sized by the
                // fixed layout params set above.
                Glide.with(this).load(imgs.get(position)).into(imageView);
            }
        }
    }

    /**
     * Wraps every URL as a LocalMedia path and opens the preview at the tapped index. For example,
     * with 2 project images and 3 accommodation images, tapping the fourth thumbnail passes
     * position 3, which is the second accommodation image.
     */
    private void preview(List<String> images, int position) {
        List<LocalMedia> localMedias = new ArrayList<>();
        for (String image : images) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(image);
            localMedias.add(localMedia);
        }
        // Reuses the selector created in initViews, with Glide as the image loader and the app's
        // default preview style.
        pictureSelector
                .themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMedias);
    }

    private void loadActionBarTitle(Project project) {
        if (project != null) {
            mActionBar.setActionBarTitle(project.getProjectName());
        }
    }

    /**
     * The whole Project is handed over as a Serializable argument, so the sheet shows the data
     * loaded here without fetching it again.
     */
    private void showProjectInfoSheet() {
        if (project != null) {
            Bundle args = new Bundle();
            args.putSerializable("com.renromex.tutuba.extra.project", project);
            InfoSheetFragment infoSheetFragment = new InfoSheetFragment();
            infoSheetFragment.setArguments(args);
            infoSheetFragment.show(getSupportFragmentManager(), "info");
        }
    }

    private void showProjectCommentSheet() {
        if (project != null) {
            Bundle args = new Bundle();
            // Unlike the requests that use the intent's projectId, this passes the loaded
            // project's id.
            args.putString("com.renromex.tutuba.extra.project.id", project.getId());
            CommentSheetFragment commentSheetFragment = new CommentSheetFragment();
            commentSheetFragment.setArguments(args);
            commentSheetFragment.show(getSupportFragmentManager(), "comment");
        }
    }

    /**
     * The first of two steps. This GET asks whether calling costs a fee. When it does,
     * showConsultConfirm leads to a POST to the same URL in consultConfirm.
     */
    private void consult() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CONSULT, params, new OkHttpLoadingCallBack() {

            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    boolean needPay = JsonUtils.getBoolean(result.body, "needPay");
                    String fee = JsonUtils.getString(result.body, "fee");
                    // When needPay is true, the dialog shows the fee string taken from the same
                    // response. Otherwise the manager's mobile number is dialed straight away, but
                    // only once the project has loaded.
                    if (needPay) {
                        // 需要消费，弹出确认框
                        showConsultConfirm(fee);
                    } else if (project != null) {
                        // 不需支付，直接拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + project.getManageMobile()));
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (result.code == 217) {
                    // 未实名认证，弹出确认框
                    showAskConfirm("报名项目需要进行实名认证，是否立即前往实名认证?", UserIdCardActivity.class);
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

    /**
     * Runs only after the user accepts the fee. It posts to the consult URL, and on success it
     * opens the dialer.
     */
    private void consultConfirm() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        OkHttpManager.startPost(RequestUrl.ProjectService.CONSULT, params, new OkHttpLoadingCallBack() {

            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The project's own phone number is preferred. The manager's mobile number is
                    // used only when that number is null or empty.
                    if (!TextUtils.isEmpty(project.getProjectPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + project.getProjectPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + project.getManageMobile()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (result.code == 102) {
                    // 余额不足，请先充值
                    showExchargeConfirm();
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

    /**
     * The fee string is inserted into the message exactly as the server returned it. Accepting
     * continues to consultConfirm, while declining does nothing.
     */
    private void showConsultConfirm(String fee) {
        showConfirm("拨打项目经理电话需要消耗" + fee + "个植物漆，是否继续？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                consultConfirm();
            }
        }, null);
    }

    /**
     * Accepting opens the recharge screen. Consulting is not retried afterwards, so the user must
     * tap consult again.
     */
    private void showExchargeConfirm() {
        showConfirm("您的植物漆数量不足，是否充值？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(ProjectDetailActivity.this, PlantRechargeActivity.class));
            }
        }, null);
    }

    /**
     * Before the map opens, the server checks the user's identity. The request sends no
     * parameters, so it depends only on the logged-in user.
     */
    private void location() {
        OkHttpManager.startGet(RequestUrl.ProjectService.USER_IDENTITY, null, new OkHttpLoadingCallBack() {

            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    Intent intent = new Intent(ProjectDetailActivity.this, BaiduMapViewAddressActivity.class);
                    // The loaded Project is passed to the map screen as an extra, from which the
                    // map activity reads the address.
                    intent.putExtra("com.renromex.tutuba.extra.project", project);
                    startActivity(intent);
                } else if (result.code == 217) {
                    // 未实名认证，弹出确认框
                    showAskConfirm("报名项目需要进行实名认证，是否立即前往实名认证?", UserIdCardActivity.class);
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

    @Override
    public void onQQClick() {

    }

    @Override
    public void onWxSessionClick() {
        // Sharing is skipped entirely until the project has loaded.
        if (project != null) {
            String craftName = project.getProjectName();
            // The title is the project name followed by the vacancy count in parentheses. For
            // example, a vacancy of 3 puts "3" before the closing text.
            String title = craftName + "(招聘油漆师傅：" + project.getVacancy() + "人)";

            // The mini-program path carries the project id, plus a user id read from shared
            // preferences under the shown key as pToken.
            String path = "/pages/pjodetails/pjodetails?projectId=" + project.getId() + "&pToken=" + SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
            String description = project.getCraftDescription();

            // FutureTarget.get() blocks until the cover bitmap is downloaded, so this work runs on
            // a separate thread rather than the UI thread.
            new Thread() {
                @Override
                public void run() {
                    FutureTarget<Bitmap> target = Glide.with(ProjectDetailActivity.this)
                            .asBitmap()
                            .load(project.getCoverImg())
                            .submit();
                    try {
                        Bitmap bitmap = target.get();

                        WXUtils.shareMiniProgram(
                                ProjectDetailActivity.this,
                                bitmap,
                                title,
                                path,
                                description,
                                "project");
                    } catch (Exception e) {
                        // If loading the cover or sharing fails, the exception is only printed and
                        // nothing is shared.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void onWxTimeLineCLick() {
        // A timeline share sends the video URL with a fresh timestamp suffix, the launcher icon as
        // thumbnail, a fixed promotional title and the craft description.
        if (project != null) {
            String description = project.getCraftDescription();
            WXUtils.shareVideoToCircle(ProjectDetailActivity.this,
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher),
                    project.getProjectVideo() + "?" + System.currentTimeMillis(),
                    "兄弟们要找项目的上图涂巴APP，项目工资高，结款快",
                    description);
        }
    }

    /**
     * Sends the loaded project's id and creator. The requirement codes handled below each lead the
     * user to the screen that fills the missing requirement.
     */
    private void enroll() {
        if (project != null) {
            Map<String, String> params = new HashMap<>();
            params.put("projectId", project.getId());
            params.put("creator", project.getCreator());
            OkHttpManager.startGet(RequestUrl.ProjectService.ENROLL, params, new OkHttpLoadingCallBack() {

                @Override
                public void showLoading() {
                    showLoadingDialog("正在报名");
                }

                @Override
                public void dismissLoading() {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        ToastUtils.showLong("报名成功！");
                        // On success, the button is updated locally to the applied-and-pending
                        // state rather than by reloading the detail, so it shows the auditing
                        // image and becomes disabled.
                        updateEnrollStatus(EnrollStatus.APPLIED.getValue(), AuditStatus.UNTREATED.getValue());
                    } else if (result.code == 217) {
                        // 未实名认证，弹出确认框
                        showAskConfirm("报名项目需要进行实名认证，是否立即前往实名认证?", UserIdCardActivity.class);
                    } else if (result.code == 212) {
                        // 未绑定银行卡，弹出确认框
                        showAskConfirm("报名项目需要绑定银行卡，是否立即前往进行绑定?", BankCardAddActivity.class);
                    } else if (result.code == 213) {
                        // 未完善个人技能，弹出确认框
                        showAskConfirm("报名项目需要完善个人技能，是否立即前往进行完善?", UserSkillActivity.class);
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
    }

    /**
     * Positive opens an instance of the given activity class, and negative just closes the dialog.
     * Callers use this for the identity, bank card and skill requirements.
     */
    private void showAskConfirm(String message, Class clazz) {
        showConfirm(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(ProjectDetailActivity.this, clazz));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps the join flag and audit state to an image and an enabled state. For example, applied
     * with UNTREATED gives the auditing image, disabled. Not applied with a vacancy of 0 gives the
     * full image, disabled. Not applied with vacancies left gives the normal image, enabled.
     */
    private void updateEnrollStatus(int isJoin, int auditPass) {
        if (isJoin == EnrollStatus.APPLIED.getValue()) {
            if (auditPass == AuditStatus.PASS.getValue()) {
                mEnroll.setImageResource(R.drawable.project_enroll_passed);
                mEnroll.setEnabled(false);
            } else if (auditPass == AuditStatus.REJECT.getValue()) {
                mEnroll.setImageResource(R.drawable.project_enroll_rejected);
                mEnroll.setEnabled(false);
            } else if (auditPass == AuditStatus.UNTREATED.getValue()) {
                mEnroll.setImageResource(R.drawable.project_enroll_auditing);
                // If the project is applied but its audit value matches none of the three states,
                // the button keeps whatever image and state it had before.
                mEnroll.setEnabled(false);
            }
        } else {
            // The vacancy is read from the field, so before the project loads this branch always
            // shows the enabled enroll image.
            if (project != null && project.getVacancy() == 0) {
                mEnroll.setImageResource(R.drawable.project_enroll_full);
                mEnroll.setEnabled(false);
            } else {
                mEnroll.setImageResource(R.drawable.project_enroll);
                mEnroll.setEnabled(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for instance to leave full screen. The activity
        // closes only when the player did not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and is resumed in onResume.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // All players are released before the activity is torn down.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
