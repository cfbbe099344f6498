package com.renromex.tutuba.baidumap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The delivery distance of a lease (LeaseNowActivity, CompressorLeasePayFragment) comes from a driving route search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduMapUtilsTest {

    @Test
    public void routeBetweenDeviceAndAddressMeasuresTheirDistanceInMetres() {
        int[] metres = {-1};
        // 0.1 degree of latitude is about 11.1 km.
        BaiduMapUtils.searchRoute(BaiduMapUtils.parseCoordinatesToLatLng("28.2,112.9"), new LatLng(28.3, 112.9),
                new OnGetRoutePlanResultListener() {
                    public void onGetWalkingRouteResult(WalkingRouteResult result) {
                    }

                    public void onGetTransitRouteResult(TransitRouteResult result) {
                    }

                    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
                    }

                    public void onGetDrivingRouteResult(DrivingRouteResult result) {
                        metres[0] = result.getRouteLines().get(0).getDistance();
                    }

                    public void onGetIndoorRouteResult(IndoorRouteResult result) {
                    }

                    public void onGetBikingRouteResult(BikingRouteResult result) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(11119, metres[0], 2);
    }
}
