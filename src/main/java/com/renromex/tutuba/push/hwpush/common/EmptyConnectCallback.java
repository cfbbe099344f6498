/*
 * Connection callback that only logs: with prefix "connect:" and code 0 it writes "connect:0" at
 * debug level.
 */
package com.renromex.tutuba.push.hwpush.common;

import com.huawei.hms.api.HuaweiApiClient;

public class EmptyConnectCallback implements IClientConnectCallback {

    private String msgPre = "";

    public EmptyConnectCallback(String msgParPara) {
        msgPre = msgParPara;
    }

    @Override
    public void onConnect(int resultCodePara, HuaweiApiClient clientPara) {
        HMSAgentLog.d(msgPre + resultCodePara);

    }

}
