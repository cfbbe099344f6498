/*
 * Shows the contract behind one approval: the manager's portrait and name, the area, the unit
 * price, the total, and a grid of contract document images. initVariables reads the approval id
 * and project name from the launching intent. loadData requests the contract by approval id,
 * parses it into a ProjectContract and passes it to loadProjectContract, which fills the views and
 * the image adapter. Tapping any image opens a full-screen preview that can page through every
 * image, starting at the tapped one.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.model.ProjectContract;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractProjectActivity extends BaseActivity implements OnItemClickListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private ImageAdapter mAdapter;

    private ImageView mAvatar;
    private TextView mManager;
    private TextView mArea;
    private TextView mSize;
    private TextView mTotal;

    /**
     * Both come from the launching intent: approvalId is the only request parameter, and
     * projectName only titles the action bar.
     */
    private String approvalId;
    private String projectName;

    @Override
    public void initVariables() {
       approvalId = getIntent().getStringExtra("com.renromex.tutuba.extra.approval.id");
       projectName = getIntent().getStringExtra("com.renromex.tutuba.extra.project.name");
    }

    @Override
    public void initViews() {
        super.initViews();
        mAvatar = findViewById(R.id.user_portrait);
        mManager = findViewById(R.id.manager);
        mArea = findViewById(R.id.area);
        mSize = findViewById(R.id.size);
        mTotal = findViewById(R.id.total);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(projectName);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        // The back arrow simply finishes the activity.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with null data, so the grid stays empty until a response fills it.
        // The layout shows three images per row.
        mAdapter = new ImageAdapter(R.layout.image_item,null);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every image path is wrapped in a LocalMedia so the preview can page through all of them
        // and open at the tapped position. The raw adapter data is read as strings, which matches
        // ImageAdapter's item type.
        List<String> fileUris = adapter.getData();
        List<LocalMedia> selectMedia = new ArrayList<>();
        for (String fileUri : fileUris) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(fileUri);
            selectMedia.add(localMedia);
        }
        PictureSelector.create(this).themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectMedia);
    }

    @Override
    public void loadDataForUi() {
       loadData();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.layout_project_contract;
    }

    @Override
    public void setImmerseStatusBar() {
        // Sets a white status bar with dark icons and pushes the action bar down by the status bar
        // height. This uses mActionBar, so initActionBar must have run first.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    private void loadData(){
        Map<String,String> params = new HashMap<>();
        params.put("approvalId",approvalId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CONTRACT_PROJECT, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The try block also covers loadProjectContract. A malformed contractDocuments
                // array therefore reaches handleException, just as a malformed body does.
                try {
                    if(result.code == 0){
                        ProjectContract contract = new Gson().fromJson(result.body,ProjectContract.class);
                        loadProjectContract(contract);
                    }else {
                        ToastUtils.showLong(result.message);
                    }
                }catch (JsonSyntaxException exception){
                    handleException(exception);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    private void loadProjectContract(ProjectContract contract){
        // A null contract leaves every view unchanged.
        if(contract != null){
            Glide.with(this).load(contract.getHeadPortrait()).apply(RequestOptions.centerCropTransform()).into(mAvatar);
            mManager.setText(contract.getMerchantName());
            // Each figure gets its unit only when present. For example, area "120" shows 面积：120㎡,
            // while an empty or null area shows just 面积：.
            mArea.setText("面积："+(TextUtils.isEmpty(contract.getArea())? "":contract.getArea()+"㎡"));
            mSize.setText("单价："+(TextUtils.isEmpty(contract.getSize())? "":contract.getSize()+"元/㎡"));
            mTotal.setText("总价："+(TextUtils.isEmpty(contract.getScaleBudget())? "":contract.getScaleBudget()+"元"));
            String contractDocumentStr = contract.getContractDocuments();
            if(!TextUtils.isEmpty(contractDocumentStr)){
                // contractDocuments is itself a JSON array string of image paths, so it needs a
                // second parse with a TypeToken for a list of strings. When it is empty,
                // setNewData is skipped and any images already in the grid stay.
                List<String> imageList = new Gson().fromJson(contractDocumentStr, new TypeToken<ArrayList<String>>(){}.getType());
                mAdapter.setNewData(imageList);
            }
        }
    }

    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String imagePath) {
            ImageView mImageView = helper.getView(R.id.image);
            // Loads each image path, center-cropped, into its cell using the adapter's context.
            Glide.with(getContext()).load(imagePath).apply(RequestOptions.centerCropTransform()).into(mImageView);
        }
    }
}
