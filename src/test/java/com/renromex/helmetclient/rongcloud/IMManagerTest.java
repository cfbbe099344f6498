/*
 * Subscribes the test to the default EventBus and connects the IM client as device-1, then sends
 * three messages to that same id. The assertions check which messages come back as CommandEvents,
 * in what order, and with which command number and message object.
 */
package com.renromex.helmetclient.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** What a device sends over IM reaches the device screens as CommandEvents (the app starts IMManager). */
@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {
    private final List<CommandEvent> events = new ArrayList<>();

    @Subscribe
    public void onCommand(CommandEvent event) {
        // The assertions read this list straight after the sends, without waiting, so the events
        // must already have been posted by then.
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        RongIM.connect("device-1", null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().disconnect();
    }

    private void receive(MessageContent content) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "device-1", content, null, null, null);
    }

    @Test
    public void snapshotsAndNumberedTextsBecomeCommands() {
        // A numeric text with a JSON extra is expected as command 7, carrying the same message
        // object.
        TextMessage volume = TextMessage.obtain("7");
        volume.setExtra("{\"max\":15,\"cur\":6}");
        receive(volume);
        ImageMessage snapshot = ImageMessage.obtain(Uri.parse("file:///snapshot.jpg"));
        receive(snapshot);
        // Text that is not a number produces no event, which is why only two events are counted.
        receive(TextMessage.obtain("hello"));

        assertEquals(2, events.size());
        assertEquals(7, events.get(0).getCommand());
        assertSame(volume, events.get(0).getConent());
        // The image message is expected as command 1.
        assertEquals(1, events.get(1).getCommand());
        assertSame(snapshot, events.get(1).getConent());
    }
}
