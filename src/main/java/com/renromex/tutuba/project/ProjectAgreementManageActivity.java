/*
 * Manages one project's cooperation agreements: it shows the uploaded agreement images in a
 * horizontal strip and lists the project's workers with their signing status, so that unsigned
 * workers can be reminded. The project id from the launching intent goes with the list, add and
 * remind requests. loadDataForUi starts two independent requests: one rebuilds the strip (an
 * upload tile plus one tile per agreement), and the other fills the worker list. Picking an image
 * on the upload tile returns through onActivityResult, which uploads it to Qiniu, posts the
 * resulting URL, then clears and reloads the strip; a delete reloads the same way. Row checkbox
 * listeners keep the results selection, which the remind button sends.
 */
package com.renromex.tutuba.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.QiniuUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Also serves as the worker list's item click listener, so tapping a row goes to onItemClick.
 */
public class ProjectAgreementManageActivity extends BaseActivity implements OnItemClickListener {
    private ActionBar mActionBar;
    private LinearLayout mContainer;
    private RecyclerView mRecycler;
    private UserAdapter mAdapter;
    /**
     * Select-all box; it works by toggling the checkboxes of bound unsigned rows, whose own
     * listeners then update results.
     */
    private CheckBox checkAll;

    /**
     * Read once in initVariables; it is null if the launching intent lacks the extra. It is also
     * forwarded to ProjectAgreementActivity.
     */
    private String projectId;

    /**
     * Workers currently ticked for a reminder. Only the row checkbox listeners change it, and they
     * check contains first, so a worker is held at most once.
     */
    private List<ProjectAgreementUser> results = new ArrayList<>();
    /**
     * Replaced by each successful agreement list response.
     */
    private List<ProjectAgreement> agreements = new ArrayList<>();

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("合作协议");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(
                Action.ActionMode.Image,
                R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        ));
        mActionBar.addAction(new ActionItem(
                Action.ActionMode.Text,
                R.string.download_template,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadTemplate();
                    }
                }
        ));
        // Recolors the text of the action view at index 0, which is the only action added through
        // addAction above.
        TextView textView = mActionBar.getActionView(0).findViewById(R.id.action_tt);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Starts two independent Glide bitmap loads that share one loading dialog. Each success saves
     * its bitmap to the gallery through saveBmp2Gallery, and each failure shows a toast. Whichever
     * callback runs dismisses the dialog.
     */
    private void downloadTemplate() {
        showLoadingDialog("正在下载");
        Glide.with(this).asBitmap().load("https://res.assets.example/naobao001.jpg").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                saveBmp2Gallery(ProjectAgreementManageActivity.this, resource);
                dismissLoadingDialog();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.showLong("模板下载失败");
                dismissLoadingDialog();
            }
        });
        Glide.with(this).asBitmap().load("https://res.assets.example/laobao002.jpg").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                saveBmp2Gallery(ProjectAgreementManageActivity.this, resource);
                dismissLoadingDialog();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.showLong("模板下载失败");
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        mContainer = findViewById(R.id.container);
        checkAll = findViewById(R.id.check_all);
    }

    @Override
    public void initListeners() {
        // This listener reads mAdapter, so initRecycler must have created the adapter before the
        // box can be toggled.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<ProjectAgreementUser> users = mAdapter.getData();
                for (int i = 0; i < users.size(); i++) {
                    // Rows with signature status 1 are skipped: convert shows them checked and
                    // disabled, and toggling them would add already signed workers to results.
                    if (users.get(i).getSignatureStatus() != 1) {
                        // The adapter position passed here is the data index, as there is no
                        // header row. Only rows
                        // that currently have a bound view return a checkbox; a null result is
                        // skipped. Selection is not changed here directly: toggling a box fires
                        // that row's own listener, which updates results.
                        CheckBox check = (CheckBox) mAdapter.getViewByPosition(i, R.id.checkbox);
                        if (check != null) {
                            check.setChecked(checkAll.isChecked());
                        }
                    }
                }
            }
        });
        findViewById(R.id.remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind();
            }
        });
    }

    @Override
    public void loadDataForUi() {
        // The two requests are independent and write to separate views, so they may complete in
        // either order.
        loadAgreements();
        loadUsers();
    }

    private void loadAgreements() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        // On code 0 the body is parsed as a JSON array of ProjectAgreement. Any other code only
        // shows the server message and leaves the strip as it was.
        OkHttpManager.startGet(RequestUrl.ProjectService.AGREEMENT_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okhttpResult) {
                if (okhttpResult.code == 0) {
                    List<ProjectAgreement> agreements = new Gson().fromJson(okhttpResult.body, new TypeToken<ArrayList<ProjectAgreement>>() {
                    }.getType());
                    ProjectAgreementManageActivity.this.agreements = agreements;

                    // The upload tile is added first so that it stays leftmost, and the agreement
                    // tiles follow it. Callers that reload (addAgreement, deleteAgreement) clear
                    // the container first, so the tile is not added twice.
                    fillAddMenu();
                    fillAgreements(agreements);
                } else {
                    ToastUtils.showLong(okhttpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is read before the codes are checked, but it is only used inside the
        // matching branch below.
        List<LocalMedia> candidates = PictureSelector.obtainMultipleResult(data);
        // The request code matches the one passed to forResult in fillAddMenu. Only the first
        // picked item is used.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (candidates != null && !candidates.isEmpty()) {
                LocalMedia localMedia = candidates.get(0);
                // The compressed copy is used because fillAddMenu opens the picker with
                // compress(true).
                String path = localMedia.getCompressPath();
                File file = new File(path);
                if (file.exists()) {
                    showLoadingDialog("正在上传");
                    // The loading dialog opened above stays up on success until addAgreement
                    // finishes. On success the public URL is the stored qiniu_domain prefix joined
                    // to the returned key, e.g. prefix "d/" and key "k" give "d/k". On failure the
                    // dialog is closed here.
                    QiniuUtils.upload(this, file, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info != null && info.isOK()) {
                                SPUtils sp = SPUtils.Companion.getInstance();
                                String url = sp.getString("qiniu_domain") + key;
                                addAgreement(url);
                            } else {
                                ToastUtils.showLong("上传失败");
                                dismissLoadingDialog();
                            }
                        }
                    });

                } else {
                    ToastUtils.showLong("文件不存在或者已损坏");
                }
            }
        }
    }

    /**
     * Posts the uploaded image URL as disclosureCard for this project. Both callbacks dismiss the
     * dialog that onActivityResult opened, so it closes whether the request succeeds or fails.
     */
    private void addAgreement(String photo) {
        Map<String, String> params = new HashMap<>();
        params.put("disclosureCard", photo);
        params.put("projectId", projectId);
        OkHttpManager.startPost(RequestUrl.ProjectService.AGREEMENT_ADD, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okhttpResult) {
                if (okhttpResult.code == 0) {
                    ToastUtils.showLong("上传成功");
                    // Without this clear, the reload would append a second upload tile and
                    // duplicate the agreement tiles.
                    mContainer.removeAllViews();
                    loadAgreements();
                } else {
                    ToastUtils.showLong(okhttpResult.message);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds the leftmost upload tile. Tapping it opens a single-image gallery picker with
     * compression, and its result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private void fillAddMenu() {
        ImageView addImage = new ImageView(this);
        addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addImage.setImageResource(R.drawable.upload_agreement);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ProjectAgreementManageActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .compress(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        // The 108 dp square is converted to pixels so that the tile keeps the same physical size
        // on any screen density.
        int dimension = (DpUtils.dp2px(this, 108.0F));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimension, dimension);
        mContainer.addView(addImage, params);
    }

    private void fillAgreements(List<ProjectAgreement> agreements) {
        // A null list, e.g. from an empty response body, adds no tiles, so only the upload tile
        // remains.
        if (agreements != null) {
            // Preview items are built in the same order as the tiles, so tile index i opens the
            // preview at item i. Each LocalMedia path holds the remote image URL.
            List<LocalMedia> targets = new ArrayList<>();
            for (ProjectAgreement a : agreements) {
                LocalMedia target = new LocalMedia();
                target.setPath(a.getDisclosureCard());
                targets.add(target);
            }
            // This single params object is shared by every tile and always gets the same left
            // margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < agreements.size(); i++) {
                final ProjectAgreement agreement = agreements.get(i);
                // Inflated without a parent, so the layout params passed to addView below decide
                // its size and margin.
                View contentView = LayoutInflater.from(this).inflate(R.layout.project_agreement_manage_item, null);
                ImageView imageView = contentView.findViewById(R.id.agreement_imageview);

                // Each tile gets its own listener holding its index i, while all of them share the
                // one targets list.
                imageView.setOnClickListener(new PreviewClickListener(i, targets));

                contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the agreement captured for this tile, not the loop index, so the id
                        // stays correct when the click comes later.
                        deleteAgreement(agreement.getId());
                    }
                });

                RequestBuilder<Drawable> builder = Glide.with(this).load(agreement.getDisclosureCard());
                builder.apply(RequestOptions.centerCropTransform()).into(imageView);

                params.leftMargin = (DpUtils.dp2px(this, 10.0F));
                mContainer.addView(contentView, params);
            }

        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * The response body is an object: its projectTeamDisclosureList field is extracted as a JSON
     * string and then parsed into users. setNewData replaces all rows, and each row is rebound
     * through convert.
     */
    private void loadUsers() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.AGREEMENT_REMIND_USERS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okhttpResult) {
                if (okhttpResult.code == 0) {
                    String jsonArray = JsonUtils.getString(okhttpResult.body, "projectTeamDisclosureList");
                    List<ProjectAgreementUser> users = new Gson().fromJson(jsonArray, new TypeToken<ArrayList<ProjectAgreementUser>>() {
                    }.getType());
                    mAdapter.setNewData(users);
                } else {
                    ToastUtils.showLong(okhttpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Deletes by agreement id. On success it clears and rebuilds the strip the same way
     * addAgreement does.
     */
    private void deleteAgreement(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpManager.startGet(RequestUrl.ProjectService.AGREEMENT_DELETE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okhttpResult) {
                if (okhttpResult.code == 0) {
                    ToastUtils.showLong("删除成功!");
                    mContainer.removeAllViews();
                    loadAgreements();
                } else {
                    ToastUtils.showLong(okhttpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Sends one reminder request for all ticked workers. An empty selection stops here with a
     * toast and sends nothing.
     */
    private void remind() {
        if (results.isEmpty()) {
            ToastUtils.showLong("请选择工人");
            return;
        }
        // Each selected worker becomes a map of workerId and name. Two workers give a JSON array
        // such as [{"workerId":"7","name":"A"},{"workerId":"9","name":"B"}] in disclosureSign.
        List<Map<String, String>> list = new ArrayList<>();
        for (ProjectAgreementUser user : results) {
            Map<String, String> params = new HashMap<>();
            params.put("workerId", user.getWorkerId());
            params.put("name", user.getName());
            list.add(params);
        }
        Map<String, String> params = new HashMap<>();
        params.put("disclosureSign", new Gson().toJson(list));
        params.put("projectId", projectId);
        // The loading callback shows and hides the dialog around the request itself. A successful
        // reminder closes this screen.
        OkHttpManager.startGet(RequestUrl.ProjectService.AGREEMENT_REMIND, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("请稍后");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okhttpResult) {
                if (okhttpResult.code == 0) {
                    ToastUtils.showLong("提醒成功！");
                    finish();
                } else {
                    ToastUtils.showLong(okhttpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts empty; rows arrive only through loadUsers.
        mAdapter = new UserAdapter(R.layout.project_agreement_user_item, null);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.project_agreement_manage;
    }

    /**
     * Opens a full-screen preview of all agreement images, starting at the tapped tile's index.
     */
    private class PreviewClickListener implements View.OnClickListener {

        private int position;
        private List<LocalMedia> targets;

        public PreviewClickListener(int position, List<LocalMedia> targets) {
            this.position = position;
            this.targets = targets;
        }

        @Override
        public void onClick(View v) {
            PictureSelector.create(ProjectAgreementManageActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, targets);
        }
    }

    /**
     * Binds a worker row: avatar, name, mobile, signing state and a checkbox that feeds results.
     */
    private class UserAdapter extends BaseQuickAdapter<ProjectAgreementUser, BaseViewHolder> {

        public UserAdapter(int layoutResId, @Nullable List<ProjectAgreementUser> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectAgreementUser item) {
            ImageView imageView = helper.getView(R.id.avatar);
            RequestOptions options = new RequestOptions();
            // The image is center-cropped first and then given 12 px rounded corners, so the
            // corners land on the final square.
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            Glide.with(getContext()).load(item.getAvatarUrl()).apply(options).into(imageView);
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.mobile, item.getMobile());

            CheckBox check = helper.getView(R.id.checkbox);
            // Detaches the recycled view's previous listener before setChecked. Otherwise setting
            // the state for this item would fire the old listener and add or remove the wrong
            // worker in results.
            check.setOnCheckedChangeListener(null);
            // Status 1 means signed: the box is shown checked and disabled, and the indicator is
            // shown (setGone with false keeps it visible). These are the same rows onItemClick
            // opens. The signing time is shown relative to now.
            if (item.getSignatureStatus() == 1) {
                check.setChecked(true);
                check.setEnabled(false);
                helper.setGone(R.id.indicator, false);
                helper.setText(R.id.signature, "签名时间：" + TimeUtils.getFriendlyTimeSpanByNow(item.getSignatureTime()));
            } else {
                // Unsigned rows always rebind unchecked, so a recycled or reloaded row does not
                // show an earlier tick, even if the worker is still in results.
                check.setChecked(false);
                check.setEnabled(true);
                helper.setGone(R.id.indicator, true);
                helper.setText(R.id.signature, "未签订");
            }
            // Attached only after the state is set, so binding itself never changes results.
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!results.contains(item)) {
                            results.add(item);
                        }
                    } else {
                        if (results.contains(item)) {
                            results.remove(item);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only signed workers open the agreement detail screen, which receives the project id and
        // the worker's id. Taps on unsigned rows do nothing.
        ProjectAgreementUser user = (ProjectAgreementUser) adapter.getItem(position);
        if (user.getSignatureStatus() == 1) {
            Intent intent = new Intent(this, ProjectAgreementActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
            intent.putExtra("com.renromex.tutuba.extra.user.id", user.getWorkerId());
            startActivity(intent);
        }
    }

    /**
     * 保存图片到相册
     *
     * @param context 上下文
     * @param bmp     图片
     */
    public static void saveBmp2Gallery(Context context, Bitmap bmp) {
        //生成路径
        String dirName = "ttb_template_" + UUID.randomUUID();
        // Builds a path under the external storage DCIM/Camera folder. The random UUID in the file
        // name makes each download a new file instead of overwriting an earlier one.
        String root = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File appDir = new File(root, dirName + ".jpg");
        String fileName = null;
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fileName = appDir.toString();
            fos = new FileOutputStream(fileName);
            // compress reports whether the JPEG, written at quality 100, was fully written. That
            // result decides the fallback below.
            written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // Any failure while opening or writing the stream ends up here. The finally block
            // still closes a stream that was opened.
            ToastUtils.showLong("模板保存失败");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //保存图片后发送广播通知更新数据库
        if (!written) {
            // If writing the file failed or threw, the bitmap is inserted through MediaStore
            // instead, with the intended path as its title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
        }
        // Asks the media scanner to index the file path so that the gallery lists the new image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(appDir);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtils.showLong("模板保存成功，已存储至您的相册");
    }
}
