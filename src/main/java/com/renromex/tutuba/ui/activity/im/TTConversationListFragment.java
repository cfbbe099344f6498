/*
 * Conversation list that hides private conversations whose target ids appear in a given list and
 * keeps their unread counts cleared. Incoming messages for those ids only clear unread status and
 * skip the parent's handling. With a null or empty list it behaves exactly like
 * ConversationListFragment.
 */
package com.renromex.tutuba.ui.activity.im;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class TTConversationListFragment extends ConversationListFragment {
    /**
     * 需要过滤的会话 Id
     */
    private List<String> filterId = null;

    public TTConversationListFragment() {
    }

    public TTConversationListFragment(List<String> filterId) {
        this.filterId = filterId;
    }

    @Override
    public void onEventMainThread(Message message) {
        // A null or empty filter list, as left by the no-argument constructor, passes every
        // message to the parent.
        if(filterId ==null || filterId.isEmpty()) {
            super.onEventMainThread(message);
            return;
        }
        String targetId = message.getTargetId();
        if(filterId.contains(targetId)) clearUnread(targetId);
        else super.onEventMainThread(message);
    }

    /**
     * 清除某单条会话的未读消息数。
     *
     * @param targetId 需要清空未读数的会话 Id。
     */
    private void clearUnread(String targetId) {
        // Always clears as a PRIVATE conversation, and both callback results are ignored.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onSuccess(Boolean success) {

            }
        });
    }

    /**
     * 是否从会话列表中过滤该会话，被过滤的会话会清除未读数。
     *
     * @param type     会话的类型。
     * @param targetId 会话id
     * @return true 过滤该会话；false 正常展示。
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // The type argument is not checked. For example, with filter list ["a"], conversation "a"
        // is hidden and its unread count cleared.
        if(filterId ==null || filterId.isEmpty() || !filterId.contains(targetId)){
            return false;
        }
        clearUnread(targetId);
        return true;
    }
}
