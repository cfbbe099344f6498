/*
 * Shows one lease listing fetched by the release id passed in the intent, and lets the user switch
 * between an HTML detail tab and an explanation image, view banner photos full screen, call the
 * contact number, start a lease, or open navigation to the device. onCreate sets up views and
 * listeners, starts a location fix and requests the listing. The response fills mLeaseDevice,
 * which the call and navigation handlers need, while navigation also needs mBdLocation from the
 * location listener. A sticky copy of the tab row is toggled from the scroll position against
 * mTitleHeight, which is captured on window focus. A successful lease result is passed back to the
 * caller.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapLocationServer;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.databinding.ActivityLeaseDeviceDetailBinding;
import com.renromex.tutuba.model.LeaseDevice;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.MapUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.BitmapUtil;
import com.util.GpsUtil;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租赁设备详情
 */
public class LeaseDeviceDetailActivity extends AppCompatActivity {

    private ActivityLeaseDeviceDetailBinding mBinding;
    /**
     * Release id from the intent; it is -1 when absent and is sent as the string "-1" to the
     * detail request in that case.
     */
    private int mRelesaeId = -1;
    /**
     * Screen y of the tab row, recorded in onWindowFocusChanged; while it is still 0 the threshold
     * is -110, so any scroll shows the sticky tabs.
     */
    private int mTitleHeight = 0;
    private PictureSelector pictureSelector;
    /**
     * Distance string from the intent, parsed as a number and divided by 1000 for the kilometre
     * label in setData.
     */
    private String mDistance;
    /**
     * Set only once a non-null listing arrives; the phone and navigation handlers do nothing while
     * it is null.
     */
    private LeaseDevice mLeaseDevice;
    private BaiduMapLocationServer mLocationServer;
    /**
     * Latest fix from mLocationListener; it stays null until the first callback, and while null
     * navigation shows a toast instead.
     */
    private BDLocation mBdLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lease_device_detail);
        mRelesaeId = getIntent().getIntExtra("lease_release_id", -1);
        mDistance = getIntent().getStringExtra("lease_release_distance");
        pictureSelector = PictureSelector.create(this);
        initView();
        initLis();
        // Location is requested before the listing so the fix can arrive while the network call
        // runs; neither step waits for the other.
        getLocation();
        getLeaseData();
    }


    private void initView() {
        // Starts on the detail tab, so the web view is visible and the detail labels are selected
        // before any data loads.
        showDetailView();
        mBinding.actionBar.setActionBarTitle(getString(R.string.lease_device_data));
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));

        WebSettings settings = mBinding.detailWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Text inside the detail web view is drawn at 75 percent of the default size.
        settings.setTextZoom(75);

    }

    private void initLis() {
        mBinding.leaseNowBtn.setOnClickListener(view -> {
            // Request code 1028 is matched in onActivityResult, which closes this screen with
            // RESULT_OK when the lease screen reports success.
            startActivityForResult(new Intent(LeaseDeviceDetailActivity.this, LeaseNowActivity.class)
                    .putExtra("lease_release_id", mRelesaeId), 1028);
        });
        mBinding.telephoneBtn.setOnClickListener(view -> {
            if (mLeaseDevice != null && !TextUtils.isEmpty(mLeaseDevice.getContactNumber())) {
                ActivityUtils.callPhone(mLeaseDevice.getContactNumber());
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the sticky
        // tab row never appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.scroll.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The sticky row shows once the scroll passes a point 110 pixels short of the tab
                // row's position; for example, with mTitleHeight 800 it appears when scrollY
                // exceeds 690 and hides again at 690 or less.
                if (scrollY > mTitleHeight - 110) {
                    mBinding.deviceDataLabelTopLay.setVisibility(View.VISIBLE);
                    mBinding.deviceDataLabelLine.setVisibility(View.VISIBLE);
                } else {
                    mBinding.deviceDataLabelTopLay.setVisibility(View.GONE);
                    mBinding.deviceDataLabelLine.setVisibility(View.GONE);
                }
            });
        }
        // The in-page and sticky tab labels both call the same two methods, which keep all four
        // selected states in step.
        mBinding.detailTitleTv.setOnClickListener(view -> {
            showDetailView();
        });
        mBinding.leaseShowTv.setOnClickListener(view -> {
            showExplainView();
        });
        mBinding.detailTitleTopTv.setOnClickListener(view -> {
            showDetailView();
        });
        mBinding.leaseShowTopTv.setOnClickListener(view -> {
            showExplainView();
        });
        mBinding.locationIv.setOnClickListener(view -> toMapNavigation());

    }

    /**
     * Shows the explanation image in place of the web view, marks both explanation labels selected
     * and clears both detail labels.
     */
    private void showExplainView() {
        mBinding.explainIv.setVisibility(View.VISIBLE);
        mBinding.detailWeb.setVisibility(View.GONE);

        mBinding.detailTitleTv.setSelected(false);
        mBinding.detailTitleTopTv.setSelected(false);
        mBinding.leaseShowTv.setSelected(true);
        mBinding.leaseShowTopTv.setSelected(true);
    }

    private void showDetailView() {
        mBinding.detailWeb.setVisibility(View.VISIBLE);
        mBinding.explainIv.setVisibility(View.GONE);

        mBinding.detailTitleTv.setSelected(true);
        mBinding.detailTitleTopTv.setSelected(true);
        mBinding.leaseShowTv.setSelected(false);
        mBinding.leaseShowTopTv.setSelected(false);
    }

    private void getLeaseData() {
        Map<String, String> params = new HashMap<>();
        params.put("releaseId", String.valueOf(mRelesaeId));
        // The body is parsed into LeaseDevice only when code is 0. Any other code shows the server
        // message, and a malformed body shows a parse-error toast instead of throwing.
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_DETAIL_BY_ID, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        LeaseDevice leaseDevice = GsonUtils.GsonToBean(result.body, LeaseDevice.class);
                        setData(leaseDevice);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException syntaxException) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });

    }

    /**
     * A null listing leaves the screen untouched and mLeaseDevice unset.
     */
    private void setData(LeaseDevice leaseDevice) {
        if (leaseDevice == null) return;
        //说明
        setExplain(leaseDevice.getTextPicturePath());
        // banner
        setBanner(leaseDevice.getDevicePictureAddress());

        mLeaseDevice = leaseDevice;
        mBinding.setBean(leaseDevice);
        // The distance label shows only when GpsUtil reports location as on; for example, a
        // distance of "2534" is shown as 2.53.
        if (GpsUtil.INSTANCE.isOPen(this)) {
            mBinding.distanceTv.setVisibility(View.VISIBLE);
            mBinding.distanceTv.setText(String.format("距离: %.2f 公里", Double.parseDouble(mDistance) / 1000));
        } else {
            mBinding.distanceTv.setVisibility(View.GONE);
        }

        mBinding.priceTv.setText(leaseDevice.getMonthPrice() + "元/月起");

        mBinding.detailWeb.loadData(leaseDevice.getDeviceDetails());

        mBinding.addressTv.setText("地址： " + leaseDevice.getAddressInfo());

        mBinding.depositTv.setText("1月起租,押金 " + leaseDevice.getDepositPrice() + " 元");

        // The function label is hidden when the listing has no device remark and shown otherwise.
        if (TextUtils.isEmpty(leaseDevice.getDeviceRemark())) {
            mBinding.functionTv.setVisibility(View.GONE);
        } else {
            mBinding.functionTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the first path of a JSON string array from the server, and falls back to the built-in
     * URL when the string or the array is empty.
     */
    private void setExplain(String serverData) {
        String url = "https://res.lease-app.example/lease_explain.png";
        if (!TextUtils.isEmpty(serverData)) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> serverPaths = GsonUtils.getGson().fromJson(serverData, type);
            if (serverPaths != null && !serverPaths.isEmpty()) {
                url = serverPaths.get(0);
            }
        }

        // Disk caching is off and the current time is appended as a query string, so the image is
        // fetched again on each load instead of coming from cache.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).asBitmap().load(url + "?" + System.currentTimeMillis()).apply(options)
                .into(new CustomTarget<Bitmap>() {
                    /**
                     * 加载图片失败
                     */
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    /**
                     * 加载图片成功
                     */
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The loaded bitmap is passed through BitmapUtil with 1080 and true before
                        // it is shown; a failed load leaves the image view as it was.
                        Bitmap newBitmap = BitmapUtil.Companion.getBitmap(resource, 1080, true);
                        mBinding.explainIv.setImageBitmap(newBitmap);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Parses serverData as a JSON string array of image URLs and feeds it to the banner, which
     * rotates every 5000 ms; an empty string hides the banner instead.
     */
    private void setBanner(String serverData) {
        if (TextUtils.isEmpty(serverData)) {
            mBinding.banner.setVisibility(View.GONE);
            return;
        }

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        List<String> serverPaths = GsonUtils.getGson().fromJson(serverData, type);
        mBinding.banner.setImageLoader(new GlideImageLoader());
        mBinding.banner.setDelayTime(5000);
        mBinding.banner.setImages(serverPaths);
        // The tapped banner position indexes the same list, so the full-screen preview opens on
        // that image.
        mBinding.banner.setOnBannerListener(position -> {
            preview(serverPaths, position);
        });
        mBinding.banner.start();
    }

    /**
     * Declared as an inner class so that Glide requests are tied to this activity; each image is
     * fit centered without cropping.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(LeaseDeviceDetailActivity.this).load(path).into(imageView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        mBinding.deviceDataLabelLay.getLocationOnScreen(location);
        // The value is kept once it is nonzero, so later focus changes made after scrolling do not
        // move the threshold.
        if (mTitleHeight == 0) {
            mTitleHeight = location[1];
        }
    }


    /**
     * Wraps each URL in a LocalMedia path so the picture selector's external preview can show the
     * remote images, starting at selectPosition.
     */
    private void preview(List<String> images, int selectPosition) {
        List<LocalMedia> localMedias = new ArrayList<>();
        for (String url : images) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            localMedias.add(localMedia);
        }
        pictureSelector
                .themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(selectPosition, localMedias);
    }


    /**
     * Keeps the fix and stops the server, so updates end after the first callback.
     */
    private BDLocationListener mLocationListener = (BDLocation bdLocation) -> {
        mBdLocation = bdLocation;
        mLocationServer.stop();
    };

    /**
     * 开始定位
     */
    private void getLocation() {
        mLocationServer = new BaiduMapLocationServer(this);
        mLocationServer.registerListener(mLocationListener);
        // The location server is started from the PermissionManager callback rather than directly.
        PermissionManager.requestPermission_Location(this, (observable, o) -> mLocationServer.start(), null);

    }

    /**
     * 打开地图导航
     */
    private void toMapNavigation() {
        // The location check comes first, so a missing fix shows the toast even when the listing
        // has not loaded.
        if (mBdLocation == null) {
            ToastUtils.showLong("当前位置定位失败，无法打开导航");
            return;
        }
        if (mLeaseDevice == null) {
            return;
        }
        // The listing stores its coordinates as strings, which are parsed to doubles here.
        openMapNavigation(mBdLocation.getLatitude(), mBdLocation.getLongitude(), mBdLocation.getAddrStr(), Double.parseDouble(mLeaseDevice.getLatitude()), Double.parseDouble(mLeaseDevice.getLongitude()), mLeaseDevice.getAddressInfo());
    }

    /**
     * 打开地图到导航
     *
     * @param startLatitude  起始位置纬度
     * @param startLongitude 起始位置经度
     * @param startAddress   起始位置地址
     * @param endLatitude    导航终点纬度
     * @param endLongitude   导航终点经度
     * @param endAddress     导航终点地址
     */
    private void openMapNavigation(double startLatitude, double startLongitude, String startAddress, double endLatitude, double endLongitude, String endAddress) {
        // Map apps are checked in a fixed order and only the first installed one is opened; when
        // none is installed, a dialog asks the user to install one.
        if (MapUtils.isBaiduMapInstalled()) {
            MapUtils.openBaiDuNavi(this, startLatitude, startLongitude, startAddress, endLatitude, endLongitude, endAddress);
        } else if (MapUtils.isGdMapInstalled()) {
            MapUtils.openGaoDeNavi(this, startLatitude, startLongitude, startAddress, endLatitude, endLongitude, endAddress);
        } else if (MapUtils.isTencentMapInstalled()) {
            MapUtils.openTencentMap(this, startLatitude, startLongitude, startAddress, endLatitude, endLongitude, endAddress);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("当前手机未安装任何地图应用，建议您先下载安装百度地图再点击导航");
            builder.setPositiveButton("确定", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates in case no fix arrived before the screen closed.
        if (mLocationServer != null) {
            mLocationServer.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel from the lease screen, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1028) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
