package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat open SDK's handler (see WXAPIFactory): the app's entry activities implement it. */
public interface IWXAPIEventHandler {
    /** A request from WeChat. */
    void onReq(BaseReq req);

    /** WeChat's response to the app's request. */
    void onResp(BaseResp resp);
}
