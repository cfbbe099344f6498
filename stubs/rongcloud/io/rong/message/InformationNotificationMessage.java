package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud's information notice (not served): a line shown in a conversation. */
public class InformationNotificationMessage extends MessageContent {
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage notice = new InformationNotificationMessage();
        notice.message = message;
        return notice;
    }

    public String getMessage() {
        return message;
    }
}
