package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Stand-in for RongCloud's send callbacks (not served). */
public interface IRongCallback {
    interface ISendMessageCallback {
        /** The message is kept in its conversation and about to be sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
