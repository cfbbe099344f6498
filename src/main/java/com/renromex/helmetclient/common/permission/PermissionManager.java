package com.renromex.helmetclient.common.permission;

import android.app.Activity;

import java.util.Observer;

/**
 * Runtime permissions for the helmet part: the app's
 * {@link com.renromex.tutuba.permission.PermissionManager}, with the names this part calls.
 */
public class PermissionManager extends com.renromex.tutuba.permission.PermissionManager {
    static final String TAG = PermissionManager.class.getSimpleName();

    public static void requestPermission_CAMERA_$_RECORD_AUDIO(Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        requestPermission_CAMERA_and_RECORD_AUDIO(activity, obsOnGranted, obsOnDenied);
    }
}
