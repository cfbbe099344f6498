package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat open SDK's shared mini program card (see openapi.WXAPIFactory). */
public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public static final int MINIPROGRAM_TYPE_RELEASE = 0;

    /** Opened by WeChat versions without mini programs. */
    public String webpageUrl;
    /** The mini program's original id. */
    public String userName;
    public String path;
    public int miniprogramType;
}
