package io.rong.imkit.model;

/**
 * Stand-in for the IM kit's events (not served), posted on the kit's event bus. The in-process IM
 * posts OnReceiveMessageEvent and ConversationUnreadEvent; it has no read receipts, no multi-device
 * sync and removes no conversation, so the other events are types that nothing posts.
 */
public class Event {
    public static class OnReceiveMessageEvent {
        private final boolean offline;

        public OnReceiveMessageEvent(boolean offline) {
            this.offline = offline;
        }

        /** Whether the message was kept for the user while not connected. */
        public boolean isOffline() {
            return offline;
        }
    }

    /** A conversation's unread count went to zero. */
    public static class ConversationUnreadEvent {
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
