package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's IM client (not served; its IM server can't be had here): an in-process
 * IM. A non-empty token from the backend connects, and the token is taken as the connected user's
 * IM id. Messages are kept in memory per user. A private message goes into the sender's
 * conversation and into the receiver's, where it counts as unread; it reaches the receive listener
 * and the kit's event bus once the receiver is connected (at once when that is the sender, else on
 * the receiver's next connect). A group message stays in the sender's conversation. Callbacks run
 * on the main thread.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;

    /** user id -> that user's conversations, the most recently active last */
    private final Map<String, LinkedHashMap<String, Chat>> users = new HashMap<>();
    /** user id -> the messages that user received while not connected */
    private final Map<String, List<Message>> pending = new HashMap<>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.connectAs(token, callback);
    }

    /**
     * This stub never calls onError and never checks the token: any non-empty one connects at
     * once. RongCloud's client checks the token with its server and reports failures through
     * onError.
     */
    private synchronized void connectAs(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                onMain(callback::onTokenIncorrect);
            }
            return;
        }
        currentUserId = token;
        if (callback != null) {
            onMain(() -> callback.onSuccess(token));
        }
        List<Message> offline = pending.remove(token);
        if (offline != null) {
            for (int i = 0; i < offline.size(); i++) {
                receive(offline.get(i), offline.size() - 1 - i, true);
            }
        }
    }

    public synchronized void disconnect() {
        currentUserId = null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return currentUserId != null ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                : ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /**
     * The pushContent and pushData arguments are ignored here, since nothing is pushed.
     * RongCloud's client uses them as the offline push notification's text and extra data.
     */
    public synchronized void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                         String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message message = newMessage(targetId, type, content, Message.MessageDirection.SEND);
        if (callback != null) {
            onMain(() -> callback.onAttached(message));
        }
        if (currentUserId == null) {
            if (callback != null) {
                onMain(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
            }
            return;
        }
        keep(currentUserId, message, false);
        EventBus.getDefault().post(message);
        if (type == Conversation.ConversationType.PRIVATE) {
            Message received = newMessage(currentUserId, type, content, Message.MessageDirection.RECEIVE);
            if (targetId.equals(currentUserId)) {
                receive(received, 0, false);
            } else {
                keep(targetId, received, true);
                List<Message> inbox = pending.get(targetId);
                if (inbox == null) {
                    pending.put(targetId, inbox = new ArrayList<>());
                }
                inbox.add(received);
            }
        }
        if (callback != null) {
            onMain(() -> callback.onSuccess(message));
        }
    }

    /** The connected user's conversations, the most recently active first. */
    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (currentUserId == null) {
            onMain(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        List<Conversation> list = new ArrayList<>();
        for (Chat chat : chats(currentUserId).values()) {
            list.add(chat.conversation);
        }
        Collections.reverse(list);
        onMain(() -> callback.onSuccess(list));
    }

    /** The last {@code count} messages of a conversation of the connected user, the oldest first. */
    public synchronized void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                               ResultCallback<List<Message>> callback) {
        if (currentUserId == null) {
            onMain(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        Chat chat = chats(currentUserId).get(key(type, targetId));
        List<Message> messages = chat == null ? new ArrayList<>()
                : new ArrayList<>(chat.messages.subList(Math.max(0, chat.messages.size() - count), chat.messages.size()));
        onMain(() -> callback.onSuccess(messages));
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                                       ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            onMain(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        Chat chat = chats(currentUserId).get(key(type, targetId));
        if (chat != null && chat.conversation.getUnreadMessageCount() > 0) {
            chat.conversation.setUnreadMessageCount(0);
            EventBus.getDefault().post(new Event.ConversationUnreadEvent());
        }
        onMain(() -> callback.onSuccess(true));
    }

    public synchronized void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (currentUserId == null) {
            onMain(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        int total = 0;
        for (Chat chat : chats(currentUserId).values()) {
            total += chat.conversation.getUnreadMessageCount();
        }
        int count = total;
        onMain(() -> callback.onSuccess(count));
    }

    private Message newMessage(String targetId, Conversation.ConversationType type, MessageContent content,
                               Message.MessageDirection direction) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(direction);
        return message;
    }

    private void receive(Message message, int left, boolean offline) {
        OnReceiveMessageListener listener = receiveListener;
        if (listener != null) {
            onMain(() -> listener.onReceived(message, left));
        }
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new Event.OnReceiveMessageEvent(offline));
    }

    private void keep(String userId, Message message, boolean unread) {
        LinkedHashMap<String, Chat> chats = chats(userId);
        String key = key(message.getConversationType(), message.getTargetId());
        Chat chat = chats.remove(key);
        if (chat == null) {
            chat = new Chat(Conversation.obtain(message.getConversationType(), message.getTargetId()));
        }
        chats.put(key, chat);
        chat.messages.add(message);
        chat.conversation.setLatestMessage(message);
        if (unread) {
            chat.conversation.setUnreadMessageCount(chat.conversation.getUnreadMessageCount() + 1);
        }
    }

    private LinkedHashMap<String, Chat> chats(String userId) {
        LinkedHashMap<String, Chat> chats = users.get(userId);
        if (chats == null) {
            users.put(userId, chats = new LinkedHashMap<>());
        }
        return chats;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static class Chat {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Chat(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        /** @param userId the connected user's IM id */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages follow in this delivery
         * @return whether the listener handled the message
         */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        /**
         * This stub has only two states. RongCloud's client also reports states such as
         * connecting, network unavailable and kicked offline by another login.
         */
        enum ConnectionStatus { CONNECTED, DISCONNECTED }
    }

    /**
     * This stub has only NOT_CONNECTED. RongCloud's ErrorCode covers many more failures, each with
     * a numeric code.
     */
    public enum ErrorCode { NOT_CONNECTED }
}
