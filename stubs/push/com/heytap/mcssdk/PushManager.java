package com.heytap.mcssdk;

import android.content.Context;

/** Stand-in for OPPO's push SDK (not served; its push servers can't be had here): push is not supported. */
public class PushManager {
    public static boolean isSupportPush(Context context) {
        return false;
    }
}
