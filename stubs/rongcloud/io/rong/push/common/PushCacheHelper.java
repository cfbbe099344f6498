package io.rong.push.common;

import android.content.Context;

/** Stand-in for RongCloud push's settings (not served). */
public class PushCacheHelper {
    private static final PushCacheHelper INSTANCE = new PushCacheHelper();

    public static PushCacheHelper getInstance() {
        return INSTANCE;
    }

    /** Whether notifications show the message; this stand-in has no setting that hides it. */
    public boolean getPushContentShowStatus(Context context) {
        return true;
    }
}
