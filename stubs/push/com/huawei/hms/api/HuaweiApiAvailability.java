package com.huawei.hms.api;

import android.content.Context;

/** Stand-in for Huawei HMS's availability check (not served): HMS is missing on this machine. */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** @return a ConnectionResult code: SERVICE_MISSING, always */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
