/*
 * Screen for creating a new advert or editing an existing one. Picking an image starts an upload
 * at once, and the returned server path is kept in fileServerPath. The user types a keyword,
 * chooses custom placement with a region grid or intelligent placement, and enters an amount from
 * which the play count is derived. doPublish checks the inputs and then posts either an update,
 * when an advert was passed in, or a new publish whose response leads straight to PayActivity.
 * loadAdvert depends on the adapter built in initRecycler, because it marks regions inside that
 * adapter's data.
 */
package com.renromex.tutuba.ui.activity.advert;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.model.AdvertWay;
import com.renromex.tutuba.model.Area;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertPublishActivity extends BaseActivity implements View.OnClickListener {

    private ActionBar mActionBar;
    private PictureSelector pictureSelector;
    private View mAreaView;
    private EditText mAdvertKeyword;
    private TextView mAdvertAmount, mAdvertPlay;
    private RecyclerView mAdvertAreaRecycler;
    private AreaAdapter mAdvertAreaAdapter;
    private ImageView mCustomizeIcon, mIntellectIcon, mAdvertImage;
    private TextView mAdvertKeywordTips;

    /**
     * Non-null only when the screen edits an existing advert; this flag picks the update branch in
     * doPublish and locks the amount field.
     */
    private Advert advert;
    /**
     * fileServerPath holds the server path of the uploaded picture and is null while a new upload
     * is pending; advertiserId is sent only when publishing a new advert.
     */
    private String fileServerPath, advertiserId;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_advert_publish;
    }

    @Override
    public void initVariables() {
        // When this extra is absent, advert stays null and the screen acts as a blank publish
        // form.
        advert = (Advert) getIntent().getSerializableExtra("com.renromex.tutuba.extra.advert");
        advertiserId = getIntent().getStringExtra("com.renromex.tutuba.extra.advertiser.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("发布广告");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(AdvertPublishActivity.this, true);
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mAreaView=findViewById(R.id.view_area);
        mAdvertKeyword = findViewById(R.id.advert_keyword);
        mAdvertKeywordTips = findViewById(R.id.advert_keyword_tips);
        mAdvertAmount = findViewById(R.id.advert_amount);
        mAdvertPlay = findViewById(R.id.advert_play);
        mCustomizeIcon = findViewById(R.id.customize_icon);
        mIntellectIcon = findViewById(R.id.intellect_icon);
        mAdvertImage = findViewById(R.id.advert_image);

        // Custom placement starts selected, so the region grid is visible unless intelligent
        // placement is chosen later.
        mCustomizeIcon.setSelected(true);
        pictureSelector = PictureSelector.create(AdvertPublishActivity.this);

        //处理小数
        mAdvertAmount.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});

    }

    @Override
    public void initRecycler() {
        mAdvertAreaRecycler = this.findViewById(R.id.advert_area_recycler);
        mAdvertAreaAdapter = new AreaAdapter(R.layout.item_area, getAreas());
        // Regions are laid out five per row.
        mAdvertAreaRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        mAdvertAreaRecycler.setAdapter(mAdvertAreaAdapter);
    }

    /**
     * Builds one Area per string in the area resource array, in resource order; these objects are
     * the adapter's live data, which the click handler and doPublish read and change.
     */
    private List<Area> getAreas() {
        List<Area> areas = new ArrayList<>();
        for (String item : getResources().getStringArray(R.array.area)) {
            areas.add(new Area(item));
        }
        return areas;
    }

    @Override
    public void loadDataForUi() {
        if (advert != null) {
            loadAdvert(advert);
        }
    }

    /**
     * Fills the form from a stored advert. The existing picture path counts as already uploaded,
     * so publishing works without picking a new image.
     */
    private void loadAdvert(Advert advert) {
        this.fileServerPath=advert.getPicturePath();
        Glide.with(this).load(advert.getPicturePath()).into(mAdvertImage);
        mAdvertKeyword.setText(advert.getKeyword());
        // Any putOnWay other than the custom value is shown as intelligent, which also hides the
        // region grid.
        if (TextUtils.equals(advert.getPutOnWay(), AdvertWay.CUSTOMIZE.getValue())) {
            mCustomizeIcon.setSelected(true);
        } else {
            doIntellect(mIntellectIcon);
        }
        setExtensionArea(advert.getExtensionArea());
        // Setting the amount fires its watcher if that is already registered, but the stored play
        // count is written right after, so the saved value is what remains shown.
        mAdvertAmount.setText(String.valueOf(advert.getPrice()));
        // The amount field is locked while editing, so the price cannot change through this
        // screen.
        mAdvertAmount.setEnabled(false);
        mAdvertPlay.setText(String.valueOf(advert.getPlayNum()));
    }

    /**
     * Marks as checked each region whose title exactly matches one entry of a comma-separated
     * list; for example "A,B" checks regions titled A and B. Names with no match are ignored,
     * other regions keep their state, and an empty or null string changes nothing.
     */
    private void setExtensionArea(String extensionArea) {
        if (!TextUtils.isEmpty(extensionArea)) {
            String[] areas = extensionArea.split(",");
            for (Area area : mAdvertAreaAdapter.getData()) {
                for (String area0 : areas) {
                    if (TextUtils.equals(area.getTitle(), area0)) {
                        area.setChecked(true);
                    }
                }
            }
            mAdvertAreaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListeners() {
        mAdvertImage.setOnClickListener(this);

        mAdvertKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates the length counter; three typed characters show "3/8".
                mAdvertKeywordTips.setText(editable.length() + "/8");
            }
        });

        mAdvertAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as zero, so the play count shows "0".
                double amount = 0d;
                if (editable.length() > 0) {
                    amount = Double.valueOf(editable.toString());
                }
                DecimalFormat df = new DecimalFormat("0");
                // The play count is the amount divided by 0.2 with no decimals, so 100 gives "500"
                // and 25 gives "125".
                mAdvertPlay.setText(df.format(amount / 0.2));
            }
        });

        // "全国" excludes every other region. Checking it clears all the others, and checking any
        // other region clears "全国"; unchecking a region only toggles that one. For example, with A
        // checked, tapping "全国" clears A and then checks "全国".
        mAdvertAreaAdapter.setOnItemClickListener((adapter, view, position) -> {
            Area area = mAdvertAreaAdapter.getItem(position);
            if (!area.isChecked()) {
                if (TextUtils.equals("全国", area.getTitle())) {
                    for (Area area0 : mAdvertAreaAdapter.getData()) {
                        area0.setChecked(false);
                    }
                } else {
                    for (Area area0 : mAdvertAreaAdapter.getData()) {
                        if (TextUtils.equals("全国", area0.getTitle())) {
                            area0.setChecked(false);
                        }
                    }
                }
            }
            // The toggle runs after the clearing loop, so the tapped item ends up in the opposite
            // of its starting state.
            area.setChecked(!area.isChecked());
            mAdvertAreaAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        // Only the image view is registered with this listener.
        switch (v.getId()) {
            case R.id.advert_image:
                chooseImage();
                break;
        }
    }


    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Opens the gallery for one compressed image; the result comes back in onActivityResult under
     * CHOOSE_REQUEST.
     */
    public void chooseImage() {
        pictureSelector.openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Shows the region grid again; regions checked earlier stay checked.
     */
    public void doCustomize(View view) {
        mCustomizeIcon.setSelected(true);
        mIntellectIcon.setSelected(false);
        mAreaView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the region grid. In this mode doPublish sends an empty extensionArea even if regions
     * are still checked in the adapter.
     */
    public void doIntellect(View view) {
        mIntellectIcon.setSelected(true);
        mCustomizeIcon.setSelected(false);
        mAreaView.setVisibility(View.GONE);
    }

    /**
     * Checks run in order, and the first failure stops the submit: the keyword must be non-empty,
     * the amount must be present and at least 100, and an uploaded image path must exist.
     */
    public void doPublish(View view) {
        String keyword = mAdvertKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            mAdvertKeyword.setError("广告关键字输入有误");
            return;
        }

        AdvertWay advertWay = AdvertWay.CUSTOMIZE;
        if (mIntellectIcon.isSelected()) {
            advertWay = AdvertWay.INTELLECT;
        }

        List<Area> areas = mAdvertAreaAdapter.getData();
        // Joins checked region titles with commas without a leading comma, for example "A,B"; it
        // stays empty for intelligent placement.
        final StringBuffer area = new StringBuffer();
        if (advertWay == AdvertWay.CUSTOMIZE) {
            for (Area item : areas) {
                if (item.isChecked()) {
                    if (area.length() > 0) {
                        area.append(",");
                    }
                    area.append(item.getTitle());
                }
            }
        }
        // The play count is read from its text view, so it is either the value derived from the
        // amount or the stored value loaded for editing.
        String play = mAdvertPlay.getText().toString().trim();
        String amount = mAdvertAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            mAdvertAmount.setError("投放金额输入有误");
            return;
        }
        if (Double.valueOf(amount)<100) {
            mAdvertAmount.setError("投放金额不能小于100元");
            return;
        }

        if (TextUtils.isEmpty(fileServerPath)) {
            ToastUtils.showLong("请添加广告图");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("putOnWay", advertWay.getValue());
        params.put("playNum", play);
        params.put("extensionArea", area.toString());
        params.put("price", amount);
        params.put("picturePath", fileServerPath);

        // Editing reuses the stored advert's id and advertiser id, reports RESULT_OK to the caller
        // and closes the screen. Publishing sends advertiserId from the intent and moves on to
        // payment.
        if(advert!=null){
            params.put("id", advert.getId());
            params.put("advertiserId", advert.getAdvertiserId());
            OkHttpManager.startPost(RequestUrl.FortuneService.UPDATE, params, new OkHttpLoadingCallBack() {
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
                    if (result.code == 0) {
                        setResult(RESULT_OK);
                        AdvertPublishActivity.this.finish();
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtils.showLong(error);
                }
            });
        }else{
            params.put("advertiserId", advertiserId);
            OkHttpManager.startPost(RequestUrl.FortuneService.PUBLISH, params, new OkHttpLoadingCallBack() {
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
                        // The response body is parsed as the created advert; its id and price feed
                        // the payment request.
                        Advert data = new Gson().fromJson(result.body, Advert.class);
                        preparePay(data);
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
     * Builds the order payload from the created advert: advertiser id, advert id, keyword as goods
     * name and price as recharge amount. It wraps that payload as JSON in PayData, with the price
     * as total and the order-creation URL. This screen finishes after starting PayActivity, so
     * going back from payment does not return to the form.
     */
    private void preparePay(Advert advert) {
        Map<String, Object> body = new HashMap<>();
        //广告商ID
        body.put("advertiserId", advert.getAdvertiserId());
        //广告ID
        body.put("advertId", advert.getId());
        body.put("goodsName", advert.getKeyword());
        body.put("rechargeMoney", advert.getPrice());
        //拼接提交参数
        PayData payData = new PayData();
        payData.setTotal(advert.getPrice());
        payData.setData(new Gson().toJson(body));
        payData.setSupportPlantPay(true);
        payData.setUrl(RequestUrl.FortuneService.CREATE_ORDER);
        startActivity(new Intent(this, PayActivity.class)
                .putExtra("com.renromex.tutuba.extra.pay.data", payData));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection list is read before the request and result codes are checked; the
        // condition below only uses it when it is non-null.
        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && localMedias != null) {
            for (LocalMedia localMedia : localMedias) {
                if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    // The compressed path is used because the picker was opened with compression
                    // enabled.
                    File file = new File(localMedia.getCompressPath());
                    Glide.with(this).load(file).into(mAdvertImage);
                    // Half transparency marks the upload as pending. fileServerPath is cleared so
                    // doPublish refuses to submit until postFile stores the new path and restores
                    // full opacity. On failure the image stays faded and the path stays null.
                    mAdvertImage.setAlpha(0.5f);
                    fileServerPath = null;
                    if (file.exists()) {
                        postFile(file);
                    }
                }
            }
        }
    }

    private void postFile(File file) {
        Map<String, String> params = new HashMap<>();
        // Sends the string "true" for changeName along with the local file name.
        params.put("changeName", new Boolean(true).toString());
        params.put("fileName", file.getName());
        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, params, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The response body is the server path that is later sent as picturePath.
                    fileServerPath = result.body;
                    mAdvertImage.setAlpha(1.0f);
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

    @Override
    protected void onDestroy() {
        // Cancels requests for the three endpoints this screen calls, before the activity is torn
        // down.
        OkHttpManager.cancel(RequestUrl.FileService.FILE_UPLOAD, RequestUrl.FortuneService.PUBLISH, RequestUrl.FortuneService.UPDATE);
        super.onDestroy();
    }

    /**
     * Draws each region as a chip: checked regions get white text on a red background, unchecked
     * ones black text on a white background with a gray stroke. Changes made to Area objects only
     * show after notifyDataSetChanged.
     */
    private class AreaAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

        public AreaAdapter(int layoutResId, List<Area> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Area item) {
            helper.setText(R.id.area, item.getTitle());
            if (item.isChecked()) {
                helper.setTextColor(R.id.area, ColorUtils.getColor(R.color.white));
                helper.setBackgroundResource(R.id.area, R.drawable.rc_red_background);
            } else {
                helper.setTextColor(R.id.area, ColorUtils.getColor(R.color.black));
                helper.setBackgroundResource(R.id.area, R.drawable.rc_white_graystroke_background);
            }
        }
    }
}
