/*
 * Window helper: reports an activity as fullscreen when its window's layout flags include
 * FLAG_FULLSCREEN, tested by masking the flags with that bit.
 */
package com.renromex.tutuba.push.hwpush.common;

import android.app.Activity;
import android.view.WindowManager;

public final class UIUtils {

    /**
     * Is Activity fullscreen
     */
    public static boolean isActivityFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
