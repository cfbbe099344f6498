/*
 * Sends the push agent's debug and info lines to the Android log, all under one fixed tag.
 */
package com.renromex.tutuba.push.hwpush.common;

import android.util.Log;

/**
 * Log of the Huawei push agent.
 */
public final class HMSAgentLog {
    private static final String TAG = "HMSAgent";

    private HMSAgentLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
