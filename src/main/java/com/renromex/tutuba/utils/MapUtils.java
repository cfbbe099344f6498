/*
 * Checks which of three map apps is installed, converts coordinates between the BD-09 and GCJ-02
 * systems, and launches each app's driving route planner through a custom-scheme URI. Each open
 * method builds its URI in a StringBuilder, adds the start point only when its latitude is
 * non-zero, and URI-encodes the place names. It then pins the Intent to one package with
 * setPackage. Only openTencentMap converts its inputs, running BD09ToGCJ02 on both points first;
 * the Gaode and Baidu methods pass coordinates through unchanged. The conversions share X_PI and
 * the 0.0065/0.006 offsets.
 */
package com.renromex.tutuba.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.util.Utils;

public class MapUtils {

    /**
     * These package names serve twice: the install checks look them up, and the open methods pass
     * them to setPackage so the view intent resolves only inside that app.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    //百度坐标与国测局坐标互转所用的 x_pi
    private static final double X_PI = 3.14159265358979324 * 3000.0 / 180.0;

    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * "Installed" means the package manager knows the package; the manifest's queries make the
     * three map apps visible to it.
     */
    private static boolean isInstallPackage(String packageName) {
        // getPackageInfo with flags 0 only needs to succeed; NameNotFoundException is the sole
        // case mapped to false, and any other exception reaches the caller.
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Index 0 holds the longitude and index 1 the latitude. X_PI is
     * about 52.36, not π. E.g. BD-09 lat 39.915, lon 116.404 first shifts to
     * x=116.3975, y=39.909, then gets the small radial and angular correction.
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lon_lat = new double[2];
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        gd_lon_lat[0] = z * Math.cos(theta);
        gd_lon_lat[1] = z * Math.sin(theta);
        return gd_lon_lat;
    }

    /**
     * Inverse of bdToGaoDe: it adds the radial and angular corrections instead of subtracting
     * them, then shifts the result by +0.0065 longitude and +0.006 latitude. Arguments are
     * longitude first, and the returned array likewise holds longitude at index 0 and latitude at
     * index 1.
     */
    private static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lon_lat = new double[2];
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        bd_lon_lat[0] = z * Math.cos(theta) + 0.0065;
        bd_lon_lat[1] = z * Math.sin(theta) + 0.006;
        return bd_lon_lat;
    }

    /**
     * 百度坐标系 (BD-09) 与 国测局坐标系 (火星坐标系, GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     *
     * @param bd_lat 百度坐标
     * @return 国测局坐标
     */
    public static LatLng BD09ToGCJ02(LatLng bd_lat) {
        // Same arithmetic as bdToGaoDe, but the result is a LatLng, whose constructor takes
        // latitude first, so gg_lat (the sine term) goes first and gg_lng second.
        double x = bd_lat.longitude - 0.0065;
        double y = bd_lat.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lat = z * Math.sin(theta);
        double gg_lng = z * Math.cos(theta);
        LatLng gg = new LatLng(gg_lat, gg_lng);
        return gg;
    }

    /**
     * The parameter holds GCJ-02 input. The result is BD-09.
     */
    public static LatLng GCJ02ToBD09( LatLng gcj_lat) {
        // Reverses BD09ToGCJ02: the corrections are added, and the 0.0065/0.006 offsets are
        // applied after the polar step rather than before it, so a round trip lands close to the
        // input.
        double x = gcj_lat.longitude;
        double y = gcj_lat.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        LatLng bd = new LatLng(bd_lat, bd_lng);
        return bd;
    }

    /**
     * 打开高德地图
     *
     * @param context   上下文
     * @param start_lat 出发点纬度
     * @param start_lon 出发点经度
     * @param to_lat    目的地纬度
     * @param to_lon    目的地经度
     */
    public static void openGaoDeNavi(Context context,
                                     double start_lat, double start_lon, String start_name,
                                     double to_lat, double to_lon, String to_name) {

        // Coordinates go into the Gaode URI unchanged. A start latitude of exactly 0 means no
        // start was given, so sname, slat and slon are all left out and only the destination plus
        // the fixed dev=0 and t=0 parameters follow.
        StringBuilder apolloUri = new StringBuilder("amapuri://route/plan?sourceApplication=maxuslife");

        if (start_lat != 0) {
            apolloUri.append("&sname=").append(Uri.encode(start_name)).append("&slat=").append(start_lat)
                    .append("&slon=").append(start_lon);
        }

        apolloUri.append("&dlat=").append(to_lat).append("&dlon=").append(to_lon)
                .append("&dname=").append(Uri.encode(to_name)).append("&dev=").append("0").append("&t=").append("0");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(apolloUri.toString()));
        // startActivity throws ActivityNotFoundException when the pinned package is not installed,
        // so callers should check isGdMapInstalled first.
        context.startActivity(intent);

    }

    /**
     * 打开腾讯地图
     * @param context   上下文
     * @param start_lat 出发点纬度
     * @param start_lon 出发点经度
     * @param to_lat    目的地纬度
     * @param to_lon    目的地经度
     */
    public static void openTencentMap(Context context,
                                      double start_lat, double start_lon, String start_name,
                                      double to_lat, double to_lon, String to_name) {

        //转换后坐标不再为0，需在转换前判断是否传入了出发点
        boolean hasStart = start_lat != 0;

        // Both points are converted from BD-09 to GCJ-02 before the URI is built. The start is
        // converted even when hasStart is false, but the result is then never appended.
        LatLng gcj02StartCoordinate = BD09ToGCJ02(new LatLng(start_lat, start_lon));
        start_lat = gcj02StartCoordinate.latitude;
        start_lon = gcj02StartCoordinate.longitude;

        LatLng gcj02EndCoordinate = BD09ToGCJ02(new LatLng(to_lat, to_lon));
        to_lat = gcj02EndCoordinate.latitude;
        to_lon = gcj02EndCoordinate.longitude;

        StringBuilder apolloUri = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo");

        // fromcoord and tocoord are written as latitude,longitude. With no start, only the to and
        // tocoord parts follow the fixed query.
        if(hasStart){
            apolloUri.append("&from=").append(Uri.encode(start_name))
                    .append("&fromcoord=").append(start_lat)
                    .append(",").append(start_lon);
        }

        apolloUri.append("&to=").append(Uri.encode(to_name))
                .append("&tocoord=").append(to_lat)
                .append(",").append(to_lon);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(apolloUri.toString()));
        // As with the Gaode launcher, this throws ActivityNotFoundException unless
        // isTencentMapInstalled holds.
        context.startActivity(intent);
    }

    /**
     * 打开百度地图
     * @param context   上下文
     * @param start_lat 出发点纬度
     * @param start_lon 出发点经度
     * @param to_lat    目的地纬度
     * @param to_lon    目的地经度
     */
    public static void openBaiDuNavi(Context context,
                                     double start_lat, double start_lon, String start_name,
                                     double to_lat, double to_lon, String to_name) {

        // Baidu takes the coordinates unconverted. Each endpoint is written as latlng:lat,lon,
        // then |name: and the encoded name, and the origin part appears only for a non-zero start
        // latitude.
        StringBuilder apolloUri = new StringBuilder("baidumap://map/direction?mode=driving&");
        if (start_lat != 0) {
            apolloUri.append("origin=latlng:").append(start_lat).append(",")
                    .append(start_lon).append("|name:").append(Uri.encode(start_name));
        }
        apolloUri.append("&destination=latlng:").append(to_lat)
                .append(",").append(to_lon)
                .append("|name:").append(Uri.encode(to_name));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(apolloUri.toString()));
        context.startActivity(intent);

    }

}
