/*
 * Shows one device's recorded track for a chosen day on a Baidu map. The device number comes from
 * the intent, and the date label starts at today in yyyy-MM-dd form. loadTrace sends that label
 * and the device number to the trace endpoint and parses the body as a list of DeviceLatLng.
 * buildTrace then centres the map on the first point, places start and end markers with
 * relative-time labels, and joins every point with a polyline. Picking a new date in the dialog
 * rewrites the label, clears the map and loads again; the MapView is kept in step with the
 * activity's lifecycle.
 */
package com.renromex.tutuba.baidumap;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.device.DeviceLatLng;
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
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduMapTraceActivity extends BaseActivity {

    private ActionBar mActionBar;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView mTime;

    /**
     * Sent as deviceNumber on every trace request; it stays null if the intent lacks the extra.
     */
    private String avDeviceNum;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.baidumap_trace;
    }

    @Override
    public void initVariables() {
        avDeviceNum = getIntent().getStringExtra("com.renromex.tutuba.extra.device.num");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitle("工作轨迹");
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
        mMapView = findViewById(R.id.baidumapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mTime = findViewById(R.id.time);
        // The label's text also serves as the request's historyTime, so it must stay in yyyy-MM-dd
        // form.
        mTime.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    public void initListeners() {
        // Today's date is captured once here, so the picker always opens on that day, not on the
        // date currently shown.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog pickerDialog = new DatePickerDialog(
                        BaiduMapTraceActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker months are zero-based like Calendar's, so they can be passed
                        // straight through.
                        calendar.set(year, month, dayOfMonth);
                        mTime.setText(TimeUtils.date2String(calendar.getTime(),
                                new SimpleDateFormat("yyyy-MM-dd")));
                        // Removes the previous day's markers and line first; otherwise traces from
                        // different days would pile up on the map.
                        mBaiduMap.clear();
                        loadTrace();
                    }
                }, year, month, day);
                // Stops the user from picking a day after the current moment.
                pickerDialog.getDatePicker().setMaxDate(TimeUtils.getNowMills());
                pickerDialog.show();
            }
        });
    }

    @Override
    public void loadDataForUi() {
        loadTrace();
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
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Turns off the location layer before the MapView is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Does nothing for a null point; otherwise it animates to that point at zoom level 18.
     */
    private void resetMapViewCenter(LatLng currentLatLng) {
        if (currentLatLng != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(currentLatLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Reads the date from the label at call time, so it must run after the label has been updated.
     */
    private void loadTrace() {
        Map<String, String> params = new HashMap<>();
        params.put("historyTime", mTime.getText().toString().trim());
        params.put("deviceNumber", avDeviceNum);
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.TRACE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Only code 0 counts as success; any other code shows the server's message and
                // leaves the map untouched.
                if (result.code == 0) {
                    List<DeviceLatLng> list = new Gson().fromJson(result.body,
                            new TypeToken<ArrayList<DeviceLatLng>>() {
                            }.getType());
                    buildTrace(list);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    private void buildTrace(List<DeviceLatLng> list) {
        // A null or empty list only shows a toast, so nothing is drawn and the map is not moved.
        if (list == null || list.isEmpty()) {
            ToastUtils.showLong("今日暂无工作轨迹");
            return;
        }
        // With a single point, start and end are the same, so both markers and both labels land on
        // one spot.
        DeviceLatLng startBdBean = list.get(0);
        DeviceLatLng endBdBean = list.get(list.size() - 1);
        LatLng startLatlng = new LatLng(startBdBean.getLatitude(), startBdBean.getLongitude());
        LatLng endLatlng = new LatLng(endBdBean.getLatitude(), endBdBean.getLongitude());
        // The camera centres on the first point, not on the whole track, so a long route may reach
        // past the screen.
        resetMapViewCenter(startLatlng);
        BitmapDescriptor startBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_mark_start);
        MarkerOptions startMarker = new MarkerOptions().position(startLatlng).icon(startBitmapDescriptor);
        BitmapDescriptor endBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_mark_end);
        MarkerOptions endMarker = new MarkerOptions().position(endLatlng).icon(endBitmapDescriptor);
        // Each label shows the point's creation time relative to now, read with the yyyy-MM-dd
        // HH:mm pattern.
        TextOptions startText = new TextOptions().text(TimeUtils.getFriendlyTimeSpanByNow(
                startBdBean.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")))
                .bgColor(Color.WHITE).fontSize(20).fontColor(Color.BLACK).position(startLatlng);
        TextOptions endText = new TextOptions().text(TimeUtils.getFriendlyTimeSpanByNow(
                endBdBean.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")))
                .bgColor(Color.WHITE).fontSize(20).fontColor(Color.BLACK).position(endLatlng);
        mBaiduMap.addOverlay(startMarker);
        mBaiduMap.addOverlay(endMarker);
        mBaiduMap.addOverlay(startText);
        mBaiduMap.addOverlay(endText);
        // Builds the line in list order, so the drawn path follows the server's order of points.
        List<LatLng> latLngList = new ArrayList<>();
        for (DeviceLatLng bdBean : list) {
            latLngList.add(new LatLng(bdBean.getLatitude(), bdBean.getLongitude()));
        }
        // Draws a single 10-pixel-wide polyline through every recorded point.
        PolylineOptions polylineOptions = new PolylineOptions().width(10).color(0xAAFF0000).points(latLngList);
        mBaiduMap.addOverlay(polylineOptions);
    }

}
