package com.huawei.hms.api;

/**
 * Stand-in for Huawei HMS's API client (not served; HMS is not on this machine). HMS is never
 * available here (see HuaweiApiAvailability), so no client ever connects; the type is what the
 * app's connect callbacks name.
 */
public class HuaweiApiClient {
}
