// Stand-in for the Baidu Map SDK's SDKInitializer: the map here needs no native library, key or
// privacy consent; initialize keeps the application's context, where the search stand-ins read the
// location settings (see GeoCoder).
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {

    private static Context context;

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return context;
    }
}
