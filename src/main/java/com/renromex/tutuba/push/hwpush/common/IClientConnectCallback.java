/*
 * Callback reporting a connection result code together with the Huawei API client.
 */
package com.renromex.tutuba.push.hwpush.common;

import com.huawei.hms.api.HuaweiApiClient;

public interface IClientConnectCallback {
    void onConnect(int resultCode, HuaweiApiClient client);
}
