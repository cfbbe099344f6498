package com.renromex.tutuba.ui.activity.im;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

/**
 * Sends a grey notice line (an information notification) into a chat, such as "we are friends
 * now" or who joined a group. The callback may be null.
 */
public class MessageUtils {

    private MessageUtils() {
    }

    public static void sendGroupInformationNotificationMessage(String groupId, String content,
                                                               IRongCallback.ISendMessageCallback callback) {
        send(Conversation.ConversationType.GROUP, groupId, content, callback);
    }

    public static void sendPrivateInformationNotificationMessage(String userId, String content,
                                                                 IRongCallback.ISendMessageCallback callback) {
        send(Conversation.ConversationType.PRIVATE, userId, content, callback);
    }

    private static void send(Conversation.ConversationType type, String targetId, String content,
                             IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(type, targetId, InformationNotificationMessage.obtain(content),
                null, null, callback);
    }
}
