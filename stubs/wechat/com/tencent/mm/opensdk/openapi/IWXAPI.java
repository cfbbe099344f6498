package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat open SDK's API (see WXAPIFactory). */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** @return whether the request went to WeChat */
    boolean sendReq(BaseReq req);

    /** @return whether the intent held WeChat's answer, which then went to the handler */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
