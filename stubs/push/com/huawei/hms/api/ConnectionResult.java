package com.huawei.hms.api;

/** Stand-in for Huawei HMS's result codes (not served). */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
