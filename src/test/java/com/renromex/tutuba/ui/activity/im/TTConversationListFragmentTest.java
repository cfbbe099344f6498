package com.renromex.tutuba.ui.activity.im;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** The chat tab's conversation list hides the filtered conversations and keeps them read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTConversationListFragmentTest {
    private static void send(String from, String to, String text) {
        RongIM.connect(from, null);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, to, TextMessage.obtain(text), null, null, null);
    }

    private static int totalUnread() {
        int[] total = {-1};
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                total[0] = count;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return total[0];
    }

    @Test
    public void filteredConversationsAreHiddenAndRead() {
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIM.setUserInfoProvider(id -> new UserInfo(id, "name of " + id, null), true);
        send("tt-alice", "tt-bob", "hi bob");
        send("tt-carol", "tt-bob", "carol here");
        RongIM.connect("tt-bob", null);
        assertEquals(2, totalUnread());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TTConversationListFragment fragment = new TTConversationListFragment(Collections.singletonList("tt-carol"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListAdapter rows = ((ListView) fragment.requireView()).getAdapter();
        assertEquals(1, rows.getCount());
        assertEquals("name of tt-alice\nhi bob  (1)", rows.getItem(0));
        assertEquals(1, totalUnread());

        // a message in a shown conversation refreshes the list; one in a filtered conversation does not show
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "tt-dave", TextMessage.obtain("hello dave"), null, null, null);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "tt-carol", TextMessage.obtain("hello carol"), null, null, null);
        assertEquals(2, rows.getCount());
        assertEquals("name of tt-dave\nhello dave", rows.getItem(0));
    }
}
