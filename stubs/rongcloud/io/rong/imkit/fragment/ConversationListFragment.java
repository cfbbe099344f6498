package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for the IM kit's conversation list (not served): a plain list of the connected user's
 * conversations, the most recently active first, each with its title (from the app's user or group
 * info), latest message and unread count, refreshed when a message is sent or received. A tap
 * opens the conversation.
 */
public class ConversationListFragment extends Fragment {
    private final List<Conversation> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // A tap opens the conversation; this list has no long-press menu, while the kit's list
        // offers one to pin or delete a conversation.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = shown.get(position);
            RongIM.getInstance().startConversation(requireContext(), conversation.getConversationType(),
                    conversation.getTargetId(), title(conversation.getConversationType(), conversation.getTargetId()), null);
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A message was sent or received: the list is shown anew. */
    public void onEventMainThread(Message message) {
        refresh();
    }

    /** A user's or group's info came in: the titles are shown anew. */
    public void onEventMainThread(UserInfo info) {
        refresh();
    }

    public void onEventMainThread(Group group) {
        refresh();
    }

    /** @return true to leave the conversation out of the list */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) {
                    return;
                }
                shown.clear();
                adapter.clear();
                for (Conversation conversation : conversations) {
                    if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                        shown.add(conversation);
                        int unread = conversation.getUnreadMessageCount();
                        // Each row is plain text of title, latest summary and unread count, with
                        // no avatar or time as the kit's rows show.
                        adapter.add(title(conversation.getConversationType(), conversation.getTargetId()) + "\n"
                                + summary(conversation.getLatestMessage()) + (unread > 0 ? "  (" + unread + ")" : ""));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                shown.clear();
                if (adapter != null) {
                    adapter.clear();
                }
            }
        });
    }

    /** The user's or group's name, else its id. */
    static String title(Conversation.ConversationType type, String targetId) {
        RongContext context = RongContext.getInstance();
        String name = null;
        if (context != null && type == Conversation.ConversationType.GROUP) {
            Group group = context.getGroupInfoFromCache(targetId);
            name = group == null ? null : group.getName();
        } else if (context != null) {
            UserInfo user = context.getUserInfoFromCache(targetId);
            name = user == null ? null : user.getName();
        }
        return name == null ? targetId : name;
    }

    static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        }
        // Message types other than these four give an empty summary here, while the kit shows a
        // summary for each message type it knows, such as voice.
        return "";
    }
}
