/*
 * Static helpers for Baidu map work: turning a "latitude,longitude" string into a LatLng,
 * reverse-geocoding a point, and starting a driving route search. Each search helper makes a new
 * search object per call and hands results to the caller's listener.
 */
package com.renromex.tutuba.baidumap;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.renromex.tutuba.utils.LogUtils;

public class BaiduMapUtils {

    /**
     * Splits on commas and reads the first part as latitude and the second as longitude, so
     * "30.5,114.3" gives latitude 30.5 and longitude 114.3. A null or empty string, a missing part
     * or a value that is not a number all give null.
     */
    public static LatLng parseCoordinatesToLatLng(String coordinates) {
        try {
            if (!TextUtils.isEmpty(coordinates)) {
                LogUtils.d("coordinates ==" + coordinates);
                String[] coordinateArray = coordinates.split(",");
                LatLng latLng = new LatLng(Double.valueOf(coordinateArray[0]), Double.valueOf(coordinateArray[1]));
                LogUtils.d("latLng.latitude = " + latLng.latitude);
                LogUtils.d("latLng.longitude = " + latLng.longitude);
                return latLng;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void searchPosition(LatLng latLng, final OnGetGeoCoderResultListener listener) {
        // Each call uses its own GeoCoder, freed after the reverse-geocode result reaches the
        // listener, even if the listener throws.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                try {
                    if (listener != null) listener.onGetReverseGeoCodeResult(result);
                } finally {
                    geoCoder.destroy();
                }
            }
        });
        // When the request cannot be sent, the coder is freed at once and the listener is never
        // called.
        if (!geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng))) {
            geoCoder.destroy();
        }
    }

    /**
     * Plans a driving route from start to end using the ECAR_FEE_FIRST policy; results go straight
     * to the given listener.
     */
    public static void searchRoute(LatLng startLatLng, LatLng endLatLng, OnGetRoutePlanResultListener listener) {
        RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        PlanNode stNode = PlanNode.withLocation(startLatLng);
        PlanNode enNode = PlanNode.withLocation(endLatLng);
        drivingRoutePlanOption.from(stNode);
        drivingRoutePlanOption.to(enNode);
        drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        routePlanSearch.drivingSearch(drivingRoutePlanOption);
    }

}
