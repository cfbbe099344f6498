package com.vivo.push;

import android.content.Context;

/** Stand-in for vivo's push SDK (not served; its push servers can't be had here): push is not supported. */
public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }
}
