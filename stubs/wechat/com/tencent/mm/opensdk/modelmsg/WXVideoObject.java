package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat open SDK's shared video (see openapi.WXAPIFactory). */
public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
