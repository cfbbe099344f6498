package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for Xiaomi's push SDK (not served; its push servers can't be had here): this device
 * gets no Xiaomi push, so an account alias is not registered anywhere.
 */
public class MiPushClient {
    public static void setUserAccount(Context context, String userAccount, String category) {
    }
}
