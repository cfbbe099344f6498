package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud's image message (not served): an image, by its thumbnail's URI. */
public class ImageMessage extends MessageContent {
    private Uri thumUri;

    public static ImageMessage obtain(Uri thumUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }
}
