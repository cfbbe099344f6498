package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's conversation (not served): one private or group chat of the connected
 * user, with its unread count and latest message.
 */
public class Conversation {
    public enum ConversationType { PRIVATE, GROUP }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private Message latestMessage;

    public static Conversation obtain(ConversationType type, String targetId) {
        Conversation conversation = new Conversation();
        conversation.conversationType = type;
        conversation.targetId = targetId;
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /** The latest message's content, or null while the conversation has none. */
    public MessageContent getLatestMessage() {
        return latestMessage == null ? null : latestMessage.getContent();
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }
}
