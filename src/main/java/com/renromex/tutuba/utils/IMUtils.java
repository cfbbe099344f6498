/*
 * Sends text commands to a single user over the Rong IM client, with each send gated on the
 * current connection status. Both sendCommand overloads first call isConnected, wrap the content
 * in a TextMessage and post it as a private conversation message. They report the outcome only
 * through a long toast. When the client is not connected they return without sending or showing
 * anything.
 */
package com.renromex.tutuba.utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMUtils {

    /**
     * True only for the CONNECTED status; connecting, disconnected and every other status count as
     * not connected.
     */
    public static boolean isConnected() {
        return RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /**
     * When isConnected is false the message is dropped with no toast and no callback. Success and
     * error each show one long toast, and onAttached does nothing.
     */
    public static void sendCommand(String targetId, String content) {
        if (isConnected()) {
            TextMessage message = TextMessage.obtain(content);
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                    targetId,
                    message,
                    null,
                    null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            ToastUtils.showLong("指令发送成功!");
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showLong("指令发送失败!");
                        }
                    });
        }
    }

    /**
     * Same flow as the two-argument overload, except the extra string is set on the message before
     * sending, so it travels alongside the content.
     */
    public static void sendCommand(String targetId, String content, String extra) {
        if (isConnected()) {
            TextMessage message = TextMessage.obtain(content);
            message.setExtra(extra);
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                    targetId,
                    message,
                    null,
                    null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            ToastUtils.showLong("指令发送成功!");
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showLong("指令发送失败!");
                        }
                    });
        }
    }
}
