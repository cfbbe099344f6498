package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for the IM kit's events (not served), posted on the kit's event bus. The in-process IM
 * posts OnReceiveMessageEvent and ConversationUnreadEvent; it has no read receipts, no multi-device
 * sync and removes no conversation, so the other events are types that nothing posts.
 */
public class Event {
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;
        private final boolean offline;

        public OnReceiveMessageEvent(Message message, int left, boolean offline) {
            this.message = message;
            this.left = left;
            this.offline = offline;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }

        /** Whether the message was kept for the user while not connected. */
        public boolean isOffline() {
            return offline;
        }
    }

    /** A conversation's unread count went to zero. */
    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConversationRemoveEvent {
    }

    public static class ReadReceiptResponseEvent {
    }

    public static class SyncReadStatusEvent {
    }

    public static class ClearConversationEvent {
    }

    public static class ReadReceiptEvent {
    }

    public static class MessageLeftEvent {
    }
}
