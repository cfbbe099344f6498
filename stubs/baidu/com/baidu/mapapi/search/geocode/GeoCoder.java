// Stand-in for the Baidu Map SDK's GeoCoder. With no address service here, the one address known
// is that of the location settings (the SharedPreferences file "baidu_location" that the
// LocationClient stand-in reads: "latitude", "longitude", "city", "district", "address"): a
// reverse lookup of a point within 5 km of that point answers its province (the part of the
// address before the city), city and district, with one place there named by the address;
// any other point has no address (RESULT_NOT_FOUND). Answers come on the main thread, as the SDK's do.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private static final double NEAR_KM = 5;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        final ReverseGeoCodeResult result = lookUp(option.location);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        Context context = SDKInitializer.getContext();
        SharedPreferences settings = context == null ? null
                : context.getSharedPreferences(LocationClient.SETTINGS, Context.MODE_PRIVATE);
        try {
            double lat = Double.parseDouble(settings.getString("latitude", ""));
            double lng = Double.parseDouble(settings.getString("longitude", ""));
            String city = settings.getString("city", null);
            if (city == null || km(lat, lng, point.latitude, point.longitude) > NEAR_KM) {
                return new ReverseGeoCodeResult(point, SearchResult.ERRORNO.RESULT_NOT_FOUND);
            }
            String address = settings.getString("address", city);
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, SearchResult.ERRORNO.NO_ERROR);
            result.getAddressDetail().province = address.indexOf(city) > 0 ? address.substring(0, address.indexOf(city)) : city;
            result.getAddressDetail().city = city;
            result.getAddressDetail().district = settings.getString("district", null);
            PoiInfo place = new PoiInfo();
            place.name = address;
            place.address = address;
            place.location = point;
            result.getPoiList().add(place);
            return result;
        } catch (NullPointerException | NumberFormatException e) {
            return new ReverseGeoCodeResult(point, SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
    }

    /** The distance in km between two points (haversine). */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
