/*
 * Returns the device brand, model and Android release name straight from the platform's Build
 * fields.
 */
package com.renromex.tutuba.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
