// Stand-in for the Baidu Map SDK's SDKInitializer: the map here needs no native library, key or
// privacy consent, so the setup calls do nothing.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
    }
}
