package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat open SDK's shared message (see openapi.WXAPIFactory). */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    /** Extra text that WeChat hands back when the message is opened from a chat. */
    public String messageExt;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What the message shares: an image, a video or a mini program. */
    public interface IMediaObject {
    }
}
