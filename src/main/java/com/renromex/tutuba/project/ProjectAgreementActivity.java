/*
 * Shows a project's cooperation agreement as a swipeable series of images loaded from the server,
 * and lets the viewer sign it with a hand-drawn signature. The BaseActivity hooks read the project
 * id and optional user id from the intent, find and wire the views, and call loadAgreements, which
 * parses the agreement's image URL list and hands it to ImageAdapter for the ViewPager. Ticking
 * the checkbox opens a bottom signature dialog. Saving writes the drawing to a PNG, uploads it to
 * Qiniu, and sends the resulting URL to the server, which closes the screen on success. Because
 * the dialog's dismiss listener unticks the checkbox, the box and the dialog stay in step however
 * the dialog closes.
 */
package com.renromex.tutuba.project;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.ui.widget.LinePathView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.QiniuUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.util.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ProjectAgreementActivity extends BaseActivity {

    /**
     * Both requests send projectId. When userId is non-empty, it goes to the info request as
     * workerId and the signing checkbox is hidden.
     */
    private String projectId;
    private String userId;

    private ActionBar mActionBar;
    private EmptyView mEmptyView;
    private LinearLayout mContainer;
    private CheckBox mCheckBox;
    private TextView mPage;
    private ViewPager mViewPager;
    /**
     * Holds the signature dialog shown most recently, so that unticking, Cancel and a successful
     * signing can all dismiss it. Each call to showSignatureDialog replaces it.
     */
    private AlertDialog dialog;
    /**
     * Stays null until agreements load, which is why the page listener checks it before reading
     * the count.
     */
    private ImageAdapter adapter;

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        userId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("合作协议");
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
    public void initViews() {
        super.initViews();
        mEmptyView = findViewById(R.id.emptyview);
        mContainer = findViewById(R.id.container);
        mCheckBox = findViewById(R.id.checkbox);
        mPage = findViewById(R.id.page);
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    // The position is zero-based, so the first of three pages shows "1/3".
                    mPage.setText((position + 1) + "/" + adapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListeners() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the dialog closes, its dismiss listener unticks the box. That calls back
                // here with false and dismisses the dialog again while it is already closing.
                if (isChecked) {
                    showSignatureDialog();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Inflates a fresh layout and builds a new dialog on every call, so no drawing carries over
     * from an earlier opening.
     */
    private void showSignatureDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.project_agreement_signature, null);
        final LinePathView pathView = view.findViewById(R.id.path_view);
        view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pathView.clear();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing until the pad has been drawn on, so an empty signature is
                // never uploaded.
                if (pathView.getTouched()) {
                    try {
                        // A random UUID name in the app's private files directory keeps repeated
                        // saves from overwriting each other.
                        String path = getFilesDir() + File.separator + UUID.randomUUID() + ".png";
                        // An IOException thrown here is caught below and reported as a save
                        // failure, and no upload starts.
                        pathView.save(path, true, 60);
                        final File file = new File(path);
                        // If no file was written, the code shows no loading dialog and gives no
                        // feedback.
                        if (file.exists()) {
                            showLoadingDialog("正在提交");
                            QiniuUtils.upload(ProjectAgreementActivity.this, file, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // The public URL is the stored qiniu_domain followed by the
                                    // returned key, so domain d and key k.png give d + "k.png". On
                                    // success the loading dialog stays up, because uploadSignature
                                    // dismisses it when the server answers.
                                    if (info != null && info.isOK()) {
                                        String path = SPUtils.Companion.getInstance().getString("qiniu_domain") + key;
                                        LogUtils.d("serverPath = " + path);
                                        uploadSignature(path);
                                    } else {
                                        ToastUtils.showLong("上传失败");
                                        dismissLoadingDialog();
                                    }
                                    // The local PNG is deleted after the upload attempt, whether
                                    // it succeeded or failed.
                                    file.delete();
                                }
                            });
                        }
                    } catch (IOException e) {
                        ToastUtils.showLong("保存失败");
                    }
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // show() both creates and displays the dialog, so the dismiss listener and window settings
        // below are applied to a dialog that is already visible.
        dialog = builder.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unticking here lets the user reopen the dialog by ticking again, whether it
                // closed through Cancel, a tap outside or a successful save.
                mCheckBox.setChecked(false);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        // A full-width panel at the bottom, as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void loadDataForUi() {
        loadAgreements();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.project_agreement;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Records the uploaded signature URL for the project. On code 0 it toasts, closes the dialog
     * and finishes the activity. Any other code, or an error, only shows the message and leaves
     * the dialog open for a retry. The loading dialog is dismissed on every path.
     */
    private void uploadSignature(String signatureAddress) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("signatureAddress", signatureAddress);
        OkHttpManager.startGet(RequestUrl.ProjectService.AGREEMENT_SIGNATURE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("签名成功！");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The result decides among three views: pages with a checkbox, pages without one, or the empty
     * view showing a message.
     */
    private void loadAgreements() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("workerId", userId);
        }
        OkHttpManager.startGet(RequestUrl.ProjectService.AGREEMENT_INFO, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // disclosureDetails is a JSON string holding an array of image URLs, which
                    // Gson turns into a list. A null or empty list shows the empty-state message
                    // in place of the pager.
                    boolean signatureStatus = JsonUtils.getBoolean(result.body, "signatureStatus");
                    String disclosureDetails = JsonUtils.getString(result.body, "disclosureDetails");
                    List<String> list = new Gson().fromJson(disclosureDetails, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        // Signing is only offered for an unsigned agreement viewed without a worker id
                        if (signatureStatus || !TextUtils.isEmpty(userId)) {
                            mCheckBox.setVisibility(View.GONE);
                        } else {
                            mCheckBox.setVisibility(View.VISIBLE);
                        }
                        // The counter is set here because onPageSelected does not report the page
                        // that shows first.
                        mPage.setText("1/" + list.size());
                        // Each load builds a new adapter from the parsed list and replaces the
                        // pager's adapter.
                        adapter = new ImageAdapter(ProjectAgreementActivity.this, list);
                        mViewPager.setAdapter(adapter);
                        mEmptyView.hide();
                    } else {
                        mEmptyView.showEmptyView("暂未上传合作协议");
                    }
                } else {
                    mEmptyView.showEmptyView(result.message);
                }

            }

            @Override
            public void onError(String message) {
                mEmptyView.showEmptyView(message);
            }
        });
    }

    /**
     * Adds one 320 by 480 dp center-cropped ImageView per URL to mContainer, each with a 10 dp
     * left margin. A tap opens the preview at that image's index over the whole list. A null list
     * adds nothing.
     */
    private void fillAgreements(List<String> list) {
        if (list != null) {
            List<LocalMedia> targets = new ArrayList<>();
            LocalMedia media;
            for (String path : list) {
                media = new LocalMedia();
                media.setPath(path);
                targets.add(media);
            }
            int width = DpUtils.dp2px(this, 320);
            int height = DpUtils.dp2px(this, 480);
            int spaceSize = DpUtils.dp2px(this, 10);
            // The same LayoutParams instance is passed for every image, so all of them get the
            // same size and margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            ImageView imageView;
            String path;
            for (int i = 0; i < list.size(); i++) {
                path = list.get(i);
                imageView = new ImageView(this);
                imageView.setOnClickListener(new PreviewClickListener(i, targets));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(path).into(imageView);
                params.leftMargin = spaceSize;
                mContainer.addView(imageView, params);
            }
        }
    }

    /**
     * Opens PictureSelector's full-screen preview over targets, starting at the tapped image's
     * index, with images loaded through the Glide engine.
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
            PictureSelector.create(ProjectAgreementActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, targets);
        }
    }

    /**
     * Creates one center-cropped ImageView per page on demand and builds the preview list once in
     * the constructor, so every page shares it.
     */
    public class ImageAdapter extends PagerAdapter {
        private Context context;
        private List<String> list;
        /**
         * Mirrors list entry for entry, so a page position is also a valid start index for the
         * preview.
         */
        private List<LocalMedia> targets = new ArrayList<>();

        public ImageAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;

            LocalMedia media;
            for (String path : list) {
                media = new LocalMedia();
                media.setPath(path);
                targets.add(media);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(list.get(position)).into(imageView);
            // The returned view is the page key, and isViewFromObject matches it by identity.
            container.addView(imageView);
            imageView.setOnClickListener(new PreviewClickListener(position, targets));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
