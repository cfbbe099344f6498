/*
 * Shows one repair record: its date, device code, service person, phone, remark, one row per
 * replaced item and a four-column photo grid. The record comes in as a parcelable extra and is
 * drawn by setData. setData reads the item names and photo paths from fields that hold JSON string
 * arrays. getRepairDetail can also fetch a record by id and pass it to the same setData. Tapping a
 * photo opens a full-screen preview of all the photos, starting at the one tapped.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.databinding.ActivityRepairDeviceDetailBinding;
import com.renromex.tutuba.model.DeviceRepair;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.ImageAdapter;
import com.renromex.tutuba.upload.Image;
import com.renromex.tutuba.upload.ImageStatus;
import com.renromex.tutuba.upload.MediaType;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairDeviceDetailActivity extends AppCompatActivity implements OnItemClickListener {
    private ActivityRepairDeviceDetailBinding mBinding;
    private DeviceRepair mRepair;
    /**
     * Defaults to 0 when the extra is missing; it is used only as the mendId query parameter.
     */
    private int mRepairId;

    private ImageAdapter mImgAdapter;
    private PictureSelector pictureSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_repair_device_detail);
        mRepairId = getIntent().getIntExtra("repair_id",0);
        mRepair = getIntent().getParcelableExtra("repair_data");
        // Created once and reused for every preview.
        pictureSelector = PictureSelector.create(RepairDeviceDetailActivity.this);

        initView();
        setData(mRepair);
    }

    private void initView(){
        mBinding.actionBar.setActionBarTitle("维修记录");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);

        mBinding.actionBar.setHomeAction(
                new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                        view -> finish()
                ));

        // Starts with no data; setData fills it.
        mImgAdapter = new ImageAdapter(R.layout.item_image_no_delete,null);
        mImgAdapter.setOnItemClickListener(this);
        mBinding.imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mBinding.imageRecycler.setAdapter(mImgAdapter);
    }

    private void getRepairDetail(){
        Map<String ,String> param = new HashMap<>();
        // The id is sent as a string, as the parameter map needs.
        param.put("mendId" , String.valueOf(mRepairId));
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_DEVICE_REPAIR_DETAIL, param, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 means success, and the body is parsed into a DeviceRepair and drawn; any
                // other code shows the server's message.
                if (result.code == 0){
                    DeviceRepair repair = GsonUtils.GsonToBean(result.body,DeviceRepair.class);
                    setData(repair);
                }else{
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void setData(DeviceRepair repair){
        // Clears the old item rows first, so calling setData again replaces the rows instead of
        // adding them twice.
        mBinding.repairOption.removeAllViews();

        mBinding.timeTv.setText(repair.getMendDate());
        mBinding.deviceNoTv.setText("设备编号： "+repair.getDeviceCode());
        mBinding.userTv.setText("服务人员： "+repair.getMendName());
        mBinding.phoneTv.setText("联系电话： "+repair.getMendMobile());
        Gson gson = GsonUtils.getGson();
        // Each field is a JSON array of strings. For example, ["A","B"] gives two option rows. A
        // null field makes Gson return null, and the null checks below then skip that section.
        List<String> names = gson.fromJson(repair.getMendItemName(), new TypeToken<ArrayList<String>>() {}.getType());
        List<String> patchs = gson.fromJson(repair.getMendPatch(), new TypeToken<ArrayList<String>>() {}.getType());


        if (names != null && !names.isEmpty()){
            for (String name : names) {
                // Every replaced item gets the same fixed status label.
                mBinding.repairOption.addView(getOptionView(name,"已更换"));
            }
        }
        mBinding.descTv.setText(repair.getMendRemark());
        // When there are no photo paths, the adapter keeps whatever it showed before.
        if (patchs != null && !patchs.isEmpty()){
            List<Image> imageList = new ArrayList<>();
            for (String patch : patchs) {
                LocalMedia media = new LocalMedia();
                // Each path is wrapped in a LocalMedia, so the same objects can go to the preview
                // later.
                media.setPath(patch);
                imageList.add(new Image(media, ImageStatus.SUCCESS.getValue() , patch , MediaType.IMAGE.getValue()));
            }
            mImgAdapter.setNewData(imageList);
        }
    }

    private View getOptionView(String name , String op){
        // Inflated with no parent, so the row gets default layout params when added to the
        // container.
        View view = getLayoutInflater().inflate(R.layout.lease_repair_option_item_view, null);
        ((TextView)view.findViewById(R.id.option_name_tv)).setText(name);
        ((TextView)view.findViewById(R.id.option_tv)).setText(op);
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rebuilds the media list from the adapter's data in the same order, so position still
        // points at the photo tapped.
        List<Image> images = adapter.getData();
        List<LocalMedia> list = new ArrayList<>();
        for (Image image : images) {
            list.add(image.getLocalMedia());
        }
        preview(list ,position);
    }

    private void preview(List<LocalMedia> list , int position){
        // Uses Glide to load images and opens the external preview at the given index.
        pictureSelector
                .themeStyle(R.style.picture_default_style)// xml设置主题
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .openExternalPreview(position, list);
    }
}
