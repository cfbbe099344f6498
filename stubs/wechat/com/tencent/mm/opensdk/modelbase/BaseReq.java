package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat open SDK's request (see openapi.WXAPIFactory). */
public abstract class BaseReq {
    /** Handed back unchanged in the response. */
    public String transaction;

    /** @return one of the ConstantsAPI command types */
    public abstract int getType();
}
