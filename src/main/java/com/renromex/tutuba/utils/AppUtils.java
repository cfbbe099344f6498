/*
 * Reads this app's display label and version name from the package manager of the Application held
 * by com.util.Utils.
 */
package com.renromex.tutuba.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.util.Utils;

public class AppUtils {

    public static String getAppName() {
        Application app = Utils.getApp();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    /**
     * 版本名，取不到时为空
     */
    public static String getAppVersionName() {
        Application app = Utils.getApp();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // versionName can itself be null, and that also becomes an empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
