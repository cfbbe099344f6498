/*
 * Shows the positions of devices on a Baidu map. loadDataForUi issues a GET to the device location
 * endpoint and parses the body with Gson into a list of DeviceLocation. build centres and zooms on
 * the first entry, then adds an icon marker and a text label at each device's coordinates. Each
 * label is the device note or, when that is empty, the device number. build relies on initViews
 * having assigned mBaiduMap, and setImmerseStatusBar relies on initActionBar having assigned
 * mActionBar. Request errors, a non-zero result code, malformed JSON and an empty list each end in
 * a toast with no change to the map.
 */
package com.renromex.tutuba.baidumap;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.device.DeviceLocation;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 百度地图， 显示设备列表
 */
public class BaiduMapDeviceActivity extends BaseActivity{

    /**
     * Assigned in initActionBar; setImmerseStatusBar adds a top margin to it equal to the status
     * bar height, so it must be set by then.
     */
    private ActionBar mActionBar;
    /**
     * 地图控件
     */
    private MapView mMapView;
    /**
     * 地图控制器
     */
    private BaiduMap mBaiduMap;

    /**
     * The layout must contain the action_bar and baidumapview views looked up in initActionBar and
     * initViews.
     */
    @Override
    public int loadResourceIdForUi() {
        return R.layout.baidumap_trace;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitle("设备定位");
        mActionBar.setActionBarTitleColor(R.color.black);

        // The back arrow in the home slot just closes the activity.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mMapView = findViewById(R.id.baidumapview);
        //是否显示缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Null checks cover the case where initViews never assigned these; the location layer is
        // switched off before the MapView itself is destroyed.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadDataForUi() {
        loadDevices();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * 将地图中心移动到指定位置
     *
     * @param target 新的地图中心
     */
    private void resetMapViewCenter(LatLng target) {
        // A null target leaves the map where it is; a recentre also resets the zoom to 18.
        if (target != null) {
            MapStatus.Builder mapBuild = new MapStatus.Builder();
            mapBuild.target(target);
            mapBuild.zoom(18);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapBuild.build()));
        }
    }

    private void loadDevices() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.DEVICE_LOCATION, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult t) {
                // Only code 0 counts as success; any other code shows the response message.
                if (t.code == 0) {
                    try {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds DeviceLocation objects rather than maps.
                        Type type = new TypeToken<ArrayList<DeviceLocation>>() {
                        }.getType();
                        // Gson returns null for an empty body, which build handles like an empty
                        // list.
                        List<DeviceLocation> locationList = gson.fromJson(t.body, type);
                        build(locationList);
                    } catch (JsonSyntaxException e) {
                        // A malformed body gets the same toast as an empty list.
                        ToastUtils.showLong("暂无在线设备");
                    }
                } else {
                    ToastUtils.showLong(t.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    private void build(List<DeviceLocation> list) {
        if (list == null
                || list.isEmpty()) {
            ToastUtils.showLong("暂无在线设备");
            return;
        }

        // Only the first entry's coordinates are checked; if its latitude or longitude is exactly
        // 0, nothing is drawn at all, not even the other devices.
        DeviceLocation deviceLocation = list.get(0);
        if (deviceLocation.getLatitude() == 0
                || deviceLocation.getLongitude() == 0) {
            return;
        }

        resetMapViewCenter(new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude()));

        // Every entry gets a marker and a label, including later ones whose coordinates are 0.
        for (DeviceLocation location : list) {
            // 构建Marker覆盖物
            BitmapDescriptor descriptor = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_device_location);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            Bundle bundle = new Bundle();
            // The same note-or-number choice is used for the text overlay below.
            bundle.putString("info", TextUtils.isEmpty(location.getAvDeviceNote())
                    ? location.getDeviceNumber() : location.getAvDeviceNote());
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .extraInfo(bundle)
                    .icon(descriptor);

            TextOptions textOptions = new TextOptions()
                    .text(TextUtils.isEmpty(location.getAvDeviceNote())
                            ? location.getDeviceNumber() : location.getAvDeviceNote())
                    .bgColor(Color.WHITE)
                    .fontSize(20)
                    .fontColor(Color.BLACK)
                    .position(latLng);

            // Overlays are only added here, never removed, so each build call adds to what is
            // already on the map.
            mBaiduMap.addOverlay(markerOptions);
            mBaiduMap.addOverlay(textOptions);
        }
    }
}
