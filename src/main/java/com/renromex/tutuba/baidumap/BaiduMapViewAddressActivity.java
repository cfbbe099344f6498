/*
 * Shows a project's address on a Baidu map and can open navigation to it. The project comes in as
 * a serializable intent extra; loadDataForUi writes its address to the label, then places both the
 * map's my-location marker and the camera on the project's coordinates. The device's real position
 * arrives through onLocationSuccess and is used only when the navigation button opens an installed
 * map app.
 */
package com.renromex.tutuba.baidumap;

import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.MapUtils;
import com.renromex.tutuba.utils.ToastUtils;

public class BaiduMapViewAddressActivity extends BaiduMapLocationActivity {

    private ActionBar mActionBar;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView mAddress;

    /**
     * Stays null when the intent lacks the extra; loadDataForUi then shows nothing and navigation
     * does nothing.
     */
    private Project project;
    /**
     * Holds the last successful fix; it stays null until one arrives, and navigation refuses to
     * start without it.
     */
    private BDLocation location;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.baidumap_view_address;
    }

    @Override
    public void initVariables() {
        project = (Project) getIntent().getSerializableExtra("com.renromex.tutuba.extra.project");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitle("位置");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setHomeAction(new ActionItem(
                Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mAddress = findViewById(R.id.address);
        mMapView = findViewById(R.id.baidumapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // The location layer is turned on so resetMyLocation can place the marker at the project's
        // position.
        mBaiduMap.setMyLocationEnabled(true);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (project == null) {
                    return;
                }
                // A failed fix leaves this null, because onLocationFailed does not touch the
                // field.
                if (location == null) {
                    ToastUtils.showLong("当前位置定位失败，无法打开导航");
                    return;
                }
                double stLatitude = location.getLatitude();
                double stLongitude = location.getLongitude();
                String stAddress = location.getAddrStr();
                double enLatitude = project.getLatitude();
                double enLongitude = project.getLongitude();
                String enAddress = project.getLocation();
                // Navigation goes from the device's current position to the project's stored
                // coordinates and address.
                openMapNavigation(stLatitude, stLongitude, stAddress, enLatitude, enLongitude, enAddress);
            }
        });
    }

    @Override
    public void loadDataForUi() {
        if (project != null) {
            mAddress.setText(project.getLocation());
            // The coordinates are joined as "latitude,longitude" and parsed back, so latitude 30.5
            // and longitude 114.3 become "30.5,114.3" and then a LatLng with the same values.
            String coordinates = project.getLatitude() + "," + project.getLongitude();
            LatLng latLng = BaiduMapUtils.parseCoordinatesToLatLng(coordinates);
            // The my-location marker is placed at the project, not at the device, so the map shows
            // where the project is.
            resetMyLocation(latLng);
            resetMapViewCenter(latLng);
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused before the activity's own pause, the reverse of the order used in
        // onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        this.location = bdLocation;
    }

    @Override
    public void onLocationFailed(BDLocation bdLocation) {

    }

    /**
     * Prefers Baidu Map, then Gaode, then Tencent, opening only the first one installed; with none
     * installed the user sees an alert.
     */
    private void openMapNavigation(double latitude, double longitude, String formAddress,
                                   double latitude2, double longitude2, String toAddress) {
        if (MapUtils.isBaiduMapInstalled()) {
            MapUtils.openBaiDuNavi(this, latitude, longitude, formAddress, latitude2, longitude2, toAddress);
        } else if (MapUtils.isGdMapInstalled()) {
            MapUtils.openGaoDeNavi(this, latitude, longitude, formAddress, latitude2, longitude2, toAddress);
        } else if (MapUtils.isTencentMapInstalled()) {
            MapUtils.openTencentMap(this, latitude, longitude, formAddress, latitude2, longitude2, toAddress);
        } else {
            showAlert("当前手机未安装任何地图应用，建议您先下载安装百度地图再点击导航");
        }
    }

    /**
     * Does nothing for null; otherwise it sets only latitude and longitude, with no accuracy or
     * heading.
     */
    private void resetMyLocation(LatLng currentLatLng) {
        if (currentLatLng != null) {
            MyLocationData data = new MyLocationData.Builder()
                    .latitude(currentLatLng.latitude)
                    .longitude(currentLatLng.longitude)
                    .build();
            mBaiduMap.setMyLocationData(data);
        }
    }

    /**
     * Animates the camera to the point at zoom level 18; a null point leaves the view as it is.
     */
    private void resetMapViewCenter(LatLng currentLatLng) {
        if (currentLatLng != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(currentLatLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

}
