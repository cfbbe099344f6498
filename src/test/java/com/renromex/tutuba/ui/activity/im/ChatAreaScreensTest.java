package com.renromex.tutuba.ui.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renromex.helmetclient.database.Device;
import com.renromex.helmetclient.ui.device.MyDeviceActivity;
import com.renromex.helmetclient.ui.device.TeleconferenceActivity;
import com.renromex.helmetclient.ui.pay.PayResultActivity;
import com.renromex.tutuba.R;
import com.renromex.tutuba.Start;
import com.renromex.tutuba.baidumap.BaiduMapPoiSearchActivity;
import com.renromex.tutuba.device.DeviceConnectActivity;
import com.renromex.tutuba.device.DeviceConnectStatusService;
import com.renromex.tutuba.device.DeviceRemarkActivity;
import com.renromex.tutuba.device.DeviceVideoCatalogChildActivity;
import com.renromex.tutuba.im.VoIPBroadcastReceiver;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.dialog.EditGroupNameDialog;
import com.renromex.tutuba.ui.activity.im.group.SelectMemberActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import server.StubServer;
import server.TestBackend;

/**
 * Chat (jobs-2 31-34), each job from where a user starts it: the home screen's message tab, its contacts and new friends,
 * with users signed in by phone against the backend stand-in and the IM stand-in; then the screens no job goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAreaScreensTest {
    private static final String A = "13800000001";
    private static final String B = "13800000002";
    private static final String C = "13800000003";

    private String b;

    /** Three users, signed up first so that their ids are the same in every test. */
    @Before
    public void users() throws Exception {
        TestBackend.start(null);
        // a call the previous test left in flight, answered now by this backend, signs its holder out: it goes first
        Thread.sleep(500);
        TestBackend.signIn(A);
        b = TestBackend.signIn(B);
        TestBackend.signIn(C);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the main thread run until the condition holds (answers come from other threads), up to half a minute. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }


    /**
     * Signs the user of the phone in (the previous one signed out, as the app's sign-out does) and starts the app: its
     * home screen, connected to the IM as that user, on the message tab.
     */
    private static Activity messagesOf(String mobile) throws Exception {
        RongIM.getInstance().logout();
        String id = TestBackend.signIn(mobile);
        Activity main = Start.launch();
        await(() -> id.equals(RongIMClient.getInstance().getCurrentUserId()));
        main.findViewById(R.id.tab_message).performClick();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started (the system's own screens) is not followed here
        }
        return main;
    }

    /** The row of a list (laid out so its rows are bound) that shows the text, or null. */
    private static View row(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the item of the pop-up menu shown (its list, in its own window). */
    private static void pick(int item) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = find(windows.getRootView(name), ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof MenuItem && ((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                    list.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu shows the item");
    }

    /** The chat that the screen opened by its rong:// link, as the system resolves it. */
    private static Activity chatFrom(Activity from) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        return open(ConversationActivity.class, link);
    }

    /** Sends a text in an open chat, through its input field and send button. */
    private static void say(Activity chat, String text) {
        find(chat.findViewById(R.id.container), EditText.class).setText(text);
        find(chat.findViewById(R.id.container), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first user asks the second to be friends (contacts → add → the phone → the profile → 加为好友); the second
     * accepts in 新的朋友, and the chat with the first opens: answered.
     */
    private static Activity befriend(String from, String to) throws Exception {
        Activity main = messagesOf(from);
        main.findViewById(R.id.contacts).performClick();
        Activity contacts = Start.next(main, 5000);
        ((ActionBar) contacts.findViewById(R.id.action_bar)).getActionView(0).performClick();
        Activity add = Start.next(contacts, 5000);
        type(add, R.id.search_content, "123");
        add.findViewById(R.id.search).performClick();
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
        type(add, R.id.search_content, to);
        add.findViewById(R.id.search).performClick();
        Activity profile = Start.next(add, 5000);
        assertEquals("加为好友", text(profile, R.id.btn1));
        profile.findViewById(R.id.btn1).performClick();
        await(() -> "加好友请求发送成功，请等待对方确认".equals(ShadowToast.getTextOfLatestToast()));

        Activity other = messagesOf(to);
        other.findViewById(R.id.new_friend).performClick();
        Activity requests = Start.next(other, 5000);
        RecyclerView list = requests.findViewById(R.id.recycler);
        await(() -> row(list, "用户" + from.substring(7)) != null);
        row(list, "用户" + from.substring(7)).findViewById(R.id.pass).performClick();
        return chatFrom(requests);
    }

    @Test
    public void job31ChatsShowTheOtherSideByName() throws Exception {
        befriend(A, B);
        Activity main = messagesOf(A);
        main.findViewById(R.id.contacts).performClick();
        Activity contacts = Start.next(main, 5000);
        RecyclerView friends = contacts.findViewById(R.id.recycler);
        await(() -> row(friends, "用户0002") != null);
        row(friends, "用户0002").performClick();
        Activity profile = Start.next(contacts, 5000);
        assertEquals("发送消息", text(profile, R.id.btn1));
        profile.findViewById(R.id.btn1).performClick();
        Activity chat = chatFrom(profile);
        assertEquals("用户0002", text(chat, R.id.actionbar_title));
        say(chat, "今晚加班");
        ListView messages = find(chat.findViewById(R.id.container), ListView.class);
        await(() -> row(messages, "我: 今晚加班") != null && row(messages, "用户0002: 我们已经是好友了") != null);

        // the message tab lists the chat under the friend's name, from the backend (user info provider)
        ListView chats = find(main.findViewById(R.id.container), ListView.class);
        await(() -> row(chats, "用户0002\n今晚加班") != null);
    }

    @Test
    public void job32FriendsAreAddedAcceptedAndDeleted() throws Exception {
        Activity chat = befriend(A, B);
        assertEquals("用户0001", text(chat, R.id.actionbar_title));
        ListView messages = find(chat.findViewById(R.id.container), ListView.class);
        await(() -> row(messages, "我: 我们已经是好友了") != null);
        assertEquals(2, StubServer.store().list("friend").size());

        // the friend is deleted from the contacts with a long press
        Activity main = messagesOf(A);
        main.findViewById(R.id.contacts).performClick();
        Activity contacts = Start.next(main, 5000);
        RecyclerView friends = contacts.findViewById(R.id.recycler);
        await(() -> row(friends, "用户0002") != null);
        row(friends, "用户0002").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(R.id.delete);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && row(friends, "用户0002") == null);
        // its letter had no other friend: no header is left behind
        assertTrue(((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().isEmpty());
        assertEquals(1, StubServer.store().list("friend").size());
    }

    @Test
    public void job33GroupsAreCreatedRenamedAndDeleted() throws Exception {
        befriend(A, B);
        befriend(A, C);
        Activity main = messagesOf(A);
        // nothing in the app opens the member picker to create a group: it starts from its registered component
        Activity pick = open(SelectMemberActivity.class, new Intent());
        RecyclerView friends = pick.findViewById(R.id.recycler);
        await(() -> row(friends, "用户0003") != null);
        row(friends, "用户0002").findViewById(R.id.cb).performClick();
        ((ActionBar) pick.findViewById(R.id.action_bar)).getActionView(0).performClick();
        assertEquals("最少需要邀请两位好友", ShadowToast.getTextOfLatestToast());
        row(friends, "用户0003").findViewById(R.id.cb).performClick();
        ((ActionBar) pick.findViewById(R.id.action_bar)).getActionView(0).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.create_btn).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((TextView) name.findViewById(R.id.input_et)).setText("施工群");
        name.findViewById(R.id.create_btn).performClick();
        Activity chat = chatFrom(pick);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals("施工群", text(chat, R.id.actionbar_title));
        say(chat, "明早七点集合");
        ListView chats = find(main.findViewById(R.id.container), ListView.class);
        await(() -> row(chats, "施工群\n明早七点集合") != null);

        // the owner renames it from the chat's members screen
        ((ActionBar) chat.findViewById(R.id.action_bar)).getActionView(0).performClick();
        Activity detail = Start.next(chat, 5000);
        await(() -> ((GridView) detail.findViewById(R.id.group_member_gv)).getCount() == 4); // three members and "add"
        // the name opens the rename dialog once the group's detail says I own it
        await(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof EditGroupNameDialog)) {
                detail.findViewById(R.id.group_name_tv).performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof EditGroupNameDialog;
        });
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.create_btn).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((TextView) rename.findViewById(R.id.input_et)).setText("施工一群");
        rename.findViewById(R.id.create_btn).performClick();
        await(() -> "群名称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("施工一群", StubServer.store().list("group").get(0).get("gname").getAsString());

        detail.findViewById(R.id.del_group_btn).performClick();
        await(detail::isFinishing);
        assertTrue(StubServer.store().list("group").isEmpty());
        assertTrue(StubServer.store().list("groupMember").isEmpty());
    }

    @Test
    public void job34CallsAndChatPushesAreNotifiedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        messagesOf(A);
        // what RongCloud's push hands the app for B's video call while it is in the background
        Parcel call = Parcel.obtain();
        call.writeString(b);
        call.writeString("VIDEO");
        call.setDataPosition(0);
        app.sendBroadcast(new Intent(VoIPBroadcastReceiver.ACTION_CALLINVITEMESSAGE).setPackage(app.getPackageName())
                .putExtra("message", push("PR", "RC:VCInvite", "用户0002", "", "FROM_OFFLINE_MESSAGE"))
                .putExtra("callsession", RongCallSession.CREATOR.createFromParcel(call)));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ringing = shadowOf(notifications).getNotification(3000);
        assertTrue(shadowOf(ringing).getContentText().toString().contains("视频通话"));
        ringing.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(b, opened.getData().getQueryParameter("targetId")); // the call screen: here, the chat with the caller

        // a chat message's push, tapped, opens the home screen
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra("message", push("PR", "RC:TxtMsg", "用户0002", "在吗", "FROM_OFFLINE_MESSAGE")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.renromex.tutuba.ui.activity.home.MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static PushNotificationMessage push(String... fields) {
        Parcel parcel = Parcel.obtain();
        for (String field : fields) {
            parcel.writeString(field);
        }
        parcel.setDataPosition(0);
        return PushNotificationMessage.CREATOR.createFromParcel(parcel);
    }

    /**
     * The screens that no job above goes through open with the extras their callers pass, and show what they fill from
     * those extras.
     */
    @Test
    public void otherScreensOpenWithTheirCallersExtras() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectStatusService.class),
                Robolectric.setupService(DeviceConnectStatusService.class).onBind(new Intent()));
        open(DeviceConnectActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device.num", "HC0001"));
        open(DeviceRemarkActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device", new com.renromex.tutuba.device.Device()));
        // a folder of the SD card shows its videos
        String catalog = "[{\"dir\":\"20240601\",\"name\":\"a.mp4\",\"size\":2097152},"
                + "{\"dir\":\"20240601\",\"name\":\"b.mp4\",\"size\":1024},{\"name\":\"c.mp4\",\"size\":1024}]";
        assertEquals(3, rows(open(DeviceVideoCatalogChildActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.num", "HC0001")
                .putExtra("com.renromex.tutuba.extra.device.video.catalog", catalog))));
        open(BaiduMapPoiSearchActivity.class, new Intent());

        // the helmet part
        ArrayList<Device> helmets = new ArrayList<>(Arrays.asList(new Device("HC0001", "一号盔", "1", false),
                new Device("HC0003", "", "0", false)));
        assertEquals(2, rows(open(MyDeviceActivity.class, new Intent().putParcelableArrayListExtra("device_own_list", helmets)
                .putExtra("is_own_device", true))));
        open(TeleconferenceActivity.class, new Intent());
        assertEquals("支付成功", text(open(PayResultActivity.class, new Intent().putExtra("status", "9000")),
                com.renromex.helmetclient.R.id.pay_result_msg));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        assertEquals("支付已取消", text(open(com.renromex.helmetclient.wxapi.WXPayEntryActivity.class,
                new Intent().putExtras(answer)), com.renromex.helmetclient.R.id.pay_result_msg));
        open(com.renromex.helmetclient.wxapi.WXEntryActivity.class, new Intent());
    }
}
