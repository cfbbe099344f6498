/*
 * Drives the helmet and map screens under Robolectric, against TestBackend and the JSON
 * collections of StubServer's store. Each test seeds store records, binds helmets through
 * AddDeviceActivity and reaches screens as the app does: Start.launch and Start.next for started
 * screens, open for screens built directly. It uses await for answers that arrive on other
 * threads. Helmet traffic goes over the IM client: lastCommand reads what the app sent into a
 * helmet's conversation, and fromHelmet replies as the helmet.
 */
package com.renromex.tutuba.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renromex.helmetclient.ui.device.AddDeviceActivity;
import com.renromex.tutuba.R;
import com.renromex.tutuba.Start;
import com.renromex.tutuba.baidumap.BaiduMapViewAddressActivity;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.utils.MapUtils;
import com.renromex.tutuba.zxing.android.CaptureActivity;
import com.zxing.util.QrUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.StubServer;
import server.TestBackend;

/**
 * Helmets and maps (jobs-2 35-43), each job from where a user starts it: the helmet dashboard (mine tab → 智能设备), the
 * old device list (registered, started by nothing in the app) and its helmet cards, against the backend stand-in, with
 * the helmets the factory registered (the backend's operator) and what they report.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAreaScreensTest {
    /**
     * Two phone numbers used to sign in: A is the user under test, and B is the user that job 39
     * authorises.
     */
    private static final String A = "13800000001";
    private static final String B = "13800000002";
    /**
     * The user id from A's sign-in. It is compared with the IM user id and with the ownerId stored
     * on bound helmets.
     */
    private String me;

    @Before
    public void user() throws Exception {
        TestBackend.start(null);
        // a call the previous test left in flight, answered now by this backend, signs its holder out: it goes first
        Thread.sleep(500);
        // me comes from A's first sign-in. B signs in between so that the backend knows that user
        // for job 39, and A signs in again last.
        me = TestBackend.signIn(A);
        TestBackend.signIn(B);
        TestBackend.signIn(A);
        // Two registered helmets without an ownerId. HC0101 is in state 1 and online; HC0102 is in
        // state 0 with no online field, and job 36 expects it to be refused as offline.
        record("avDevice", "{\"avDeviceNum\":\"HC0101\",\"avDeviceNote\":\"\",\"avDeviceState\":\"1\",\"online\":\"1\"}");
        record("avDevice", "{\"avDeviceNum\":\"HC0102\",\"avDeviceNote\":\"\",\"avDeviceState\":\"0\"}");
        // Logged out so that home() can wait for the app itself to connect the IM client as me.
        RongIM.getInstance().logout();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the scan, location and map screens find these permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
        // Several checks read only the latest toast, so toasts from earlier tests are cleared.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private static void record(String collection, String json) {
        // Records are added as parsed JSON. The store fills in fields such as serviceId, as job 38
        // shows when it reads one back.
        StubServer.store().add(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    private static JsonObject stored(String collection, String field, String value) {
        for (JsonObject o : StubServer.store().list(collection)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        // Returns null when no record matches. Found records are the store's own objects, which
        // jobs 36 and 41 edit in place to change what the backend answers.
        return null;
    }

    private static void gps(boolean on) {
        // Switches Robolectric's GPS provider: setUp turns it on, and job 35 turns it off to reach
        // the GPS prompt.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Where the phone is, for the location stand-in. */
    private static void locateIn(String city, double latitude, double longitude) {
        // commit writes synchronously, so the location is in the preferences before the next
        // screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", String.valueOf(latitude)).putString("longitude", String.valueOf(longitude))
                .putString("city", city).commit();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the caller's intent at the screen and keeps its extras. setup then runs
        // the screen through create, start and resume.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        // Runs the work that creation posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the main thread run until the condition holds (answers come from other threads), up to half a minute. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 1500 rounds advances the looper clock 10 ms and sleeps 10 ms. The loop
        // stops as soon as the condition holds.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A condition still false after the last round fails, with the latest toast as the failure
        // message, showing what the app reported instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    private static boolean toast(String text) {
        // Looks only at the latest toast, so an earlier matching toast that was replaced does not
        // count.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The row of a list (laid out so its rows are bound) that shows the text, or null. */
    private static View row(ViewGroup list, String text) {
        // Lays the list out at 1080 × 1920 so that a RecyclerView creates and binds the rows that
        // fit; rows beyond that area are not searched.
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
        // Matches a substring of any text in the view or its descendants, searching depth first.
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

    /** Hands the screen that started it for a result what the finished screen answered, as the system does. */
    private static void answer(Activity caller, Activity finished) {
        // The finished screen's own intent identifies the request, and its result code and data
        // are delivered to the caller.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the helmet as the app does once its code is scanned: the add screen with the code, a name, 绑定. */
    private static void bind(String number, String name) throws InterruptedException {
        // The scanned code reaches the add screen in its codedContent extra.
        Activity add = open(AddDeviceActivity.class, new Intent().putExtra("codedContent", number));
        type(add, R.id.name_et, name);
        add.findViewById(R.id.bind_btn).performClick();
        // Waits until the add screen finishes; job 37 shows that this follows the success toast.
        await(add::isFinishing);
    }

    /** The camera of the scan screen sees a QR code with the text. */
    private static void scan(Activity capture, String code) throws InterruptedException {
        int size = 240;
        Bitmap qr = QrUtils.createCode(code, size);
        // One YUV 4:2:0 frame: size² luminance bytes, then size²/2 chroma bytes, all set to the
        // colourless 128. For 240 that is 57600 + 28800 = 86400 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Each pixel's luminance is its low byte, the blue channel: 0 for black and 255
                // for white.
                frame[y * size + x] = (byte) (qr.getPixel(x, y) & 0xff);
            }
        }
        @SuppressWarnings("deprecation")
        Camera camera = Camera.open();
        @SuppressWarnings("deprecation")
        Camera.Parameters parameters = camera.getParameters();
        // Sets the camera's preview size to match the frame built above.
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        ((CaptureActivity) capture).onPreviewFrame(frame, camera);
        await(capture::isFinishing);
    }

    /** The app started by the signed-in user: its home screen, once connected to the IM. */
    private Activity home() throws InterruptedException {
        Activity main = Start.launch();
        // setUp logged IM out, so this waits until the launched app has connected as me.
        await(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        // Empties the queue of screens the home screen started, so later Start.next calls see only
        // screens started after this point.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started (the system's own screens) is not followed here
        }
        return main;
    }

    /** The helmet dashboard, from the mine tab's 智能设备. */
    private Activity dashboard() throws InterruptedException {
        Activity main = home();
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.catagory_device).performClick();
        return Start.next(main, 5000);
    }

    /** The old device list: nothing in the app starts it, so it opens from its registered component. */
    private static Activity devices() {
        // The intent carries no extras; open sets its component to DeviceListActivity.
        return open(DeviceListActivity.class, new Intent());
    }

    /** A helmet's card, from its row in the old device list. */
    private static Activity card(Activity list, String number) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The rows load from the backend, so the test waits for the helmet's row before tapping
        // it.
        await(() -> row(rows, number) != null);
        row(rows, number).performClick();
        return Start.next(list, 5000);
    }

    /** Taps the item of a helmet card's grid. */
    private static void item(Activity card, String title) {
        // Finds the grid cell showing the title and taps it; the idle then runs what the tap
        // posted.
        row((ViewGroup) card.findViewById(R.id.recycler), title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The helmet sends the user a message through the IM, as it answers a command; the user's app receives it. */
    private void fromHelmet(String number, String text, String extra) {
        // Switches the IM connection to the helmet's number to send as the helmet, then back to me
        // so that the app's connection receives the message.
        RongIMClient.connect(number, null);
        TextMessage message = TextMessage.obtain(text);
        message.setExtra(extra);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, me, message, null, null, null);
        RongIMClient.connect(me, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last command starting with the prefix that the user's app sent to the helmet. */
    private static String lastCommand(String number, String prefix) {
        String[] last = new String[1];
        // Reads the latest 50 messages of the helmet's conversation. last[0] is read as soon as
        // this call returns, so only a callback that ran before then counts; it stays null when
        // nothing matched.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, number, 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages) {
                            String text = ((TextMessage) m.getContent()).getContent();
                            // Only messages the app sent count, not the helmet's replies, and the
                            // last match in the list is kept.
                            if (m.getMessageDirection() == Message.MessageDirection.SEND && text.startsWith(prefix)) {
                                last[0] = text;
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return last[0];
    }

    @Test
    public void job35DashboardShowsTheWeatherAndMyHelmet() throws Exception {
        // Weather records are keyed by district id. The district's row and its city's row differ
        // so the test can tell which one the dashboard used.
        record("weather", "{\"districtId\":\"430121\",\"temp\":26,\"text\":\"多云\"}"); // 长沙县 of the district table
        record("weather", "{\"districtId\":\"430100\",\"temp\":30,\"text\":\"晴\"}"); // its city, 长沙市
        record("weather", "{\"districtId\":\"110100\",\"temp\":18,\"text\":\"小雨\"}");
        // The helmet's report: 95 minutes worked and 80 % battery.
        record("deviceState", "{\"deviceNumber\":\"HC0101\",\"duration\":95,\"deviceBattery\":80}");
        locateIn("长沙市", 28.38, 113.08);
        RuntimeEnvironment.getApplication().getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("district", "长沙县").commit(); // the fix carries its district
        // Bound before the app launches, so the dashboard opens with one helmet tab named 一号盔.
        bind("HC0101", "一号盔");
        Activity dashboard = dashboard();
        TabLayout own = dashboard.findViewById(R.id.own_tab);
        // Waits for one tab and the district temperature together. The value is shown with a space
        // before ℃.
        await(() -> own.getTabCount() == 1 && "26 ℃".equals(text(dashboard, R.id.temperature_tv)));
        assertEquals("多云", text(dashboard, R.id.weather_tv));
        assertEquals("一号盔", own.getTabAt(0).getText().toString());
        await(() -> "80 %".equals(text(dashboard, R.id.battery_tv)));
        assertEquals("今日工作时长：95分钟", text(dashboard, R.id.time_tv));

        // a city picked (the picker opens on 北京): its weather
        await(() -> {
            if (dashboard.findViewById(R.id.tv_finish) == null) {
                // Tapped again in each round until the picker's finish button exists.
                dashboard.findViewById(R.id.location_tv).performClick(); // once its districts are loaded
            }
            return dashboard.findViewById(R.id.tv_finish) != null;
        });
        // Confirms the picker's preselected place, whose weather record is the 18-degree one
        // seeded above.
        dashboard.findViewById(R.id.tv_finish).performClick();
        await(() -> "18 ℃".equals(text(dashboard, R.id.temperature_tv)));
        assertEquals("小雨", text(dashboard, R.id.weather_tv));

        gps(false);
        // With GPS off, a tap on the location is expected to show the GPS prompt instead of the
        // picker.
        dashboard.findViewById(R.id.location_tv).performClick();
        Start.settle(300);
        assertTrue(Start.visibleTexts(dashboard).contains("系统检测到未开启GPS定位服务,请开启"));
    }

    @Test
    public void job36CallsNeedAnOnlineHelmetWithAPackage() throws Exception {
        bind("HC0101", "一号盔");
        bind("HC0102", "二号盔");
        Activity dashboard = dashboard();
        TabLayout own = dashboard.findViewById(R.id.own_tab);
        // Both helmets are bound, so the dashboard has two tabs, in bind order as the selects
        // below assume.
        await(() -> own.getTabCount() == 2);
        // The second tab is expected to be the offline HC0102, so the video call is refused with a
        // toast straight away.
        own.getTabAt(1).select();
        dashboard.findViewById(R.id.video_call_tv).performClick();
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());

        own.getTabAt(0).select();
        dashboard.findViewById(R.id.video_call_tv).performClick();
        // The online helmet has no packageUse record yet, so the call first offers a package.
        await(() -> Start.visibleTexts(dashboard).contains("该设备暂无套餐，是否购买？"));

        // a package with no flow left: a flow pack is bought, on the helmet pay screen
        record("flowPackage", "{\"serviceName\":\"10G流量包\",\"totalPrice\":30}");
        // A single package item with balance 0 makes the voice call offer a flow pack instead. The
        // flow pack on sale costs 30.
        record("packageUse", "{\"deviceNumber\":\"HC0101\",\"serviceName\":\"月度套餐\",\"servicesUseSummaries\":"
                + "[{\"itemName\":\"流量\",\"useValue\":\"10\",\"balanceValue\":\"0\"}]}");
        dashboard.findViewById(R.id.voice_call_tv).performClick();
        await(() -> Start.visibleTexts(dashboard).contains("套餐流量不足，是否购买流量包？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_sure).performClick();
        Activity flows = Start.next(dashboard, 5000);
        RecyclerView packs = flows.findViewById(R.id.recycler);
        await(() -> row(packs, "10G流量包") != null);
        row(packs, "10G流量包").performClick();
        Activity pay = Start.next(flows, 5000);
        // The pay screen shows totalPrice 30 with two decimals.
        assertEquals("30.00", text(pay, R.id.money));
        pay.findViewById(R.id.btn_pay).performClick();
        await(() -> StubServer.store().list("flowOrder").size() == 1);
        // The order names the serviceId the store gave the pack, and the helmet of the selected
        // tab.
        assertEquals(stored("flowPackage", "serviceName", "10G流量包").get("serviceId").getAsString(),
                stored("flowOrder", "deviceNumber", "HC0101").get("serviceId").getAsString());

        // once the helmet's package has flow left, the call goes out
        stored("packageUse", "deviceNumber", "HC0101").getAsJsonArray("servicesUseSummaries").get(0).getAsJsonObject()
                .addProperty("balanceValue", "2");
        // The store object was edited in place above, so this call sees balance 2 and goes out.
        // Nobody answers as the helmet, so it ends in the no-answer toast.
        dashboard.findViewById(R.id.voice_call_tv).performClick();
        await(() -> toast("语音通话：对方无应答"));
    }

    @Test
    public void job37HelmetsAreBoundByTheirCode() throws Exception {
        Activity dashboard = dashboard();
        // With no helmet bound, the dashboard shows its bind button.
        await(() -> dashboard.findViewById(R.id.bind_btn).getVisibility() == View.VISIBLE);
        dashboard.findViewById(R.id.add_iv).performClick();
        Activity capture = Start.next(dashboard, 5000);
        scan(capture, "HC0101");
        // The scan screen is expected to start the add screen with the decoded number.
        Activity add = Start.next(capture, 5000);
        assertEquals("HC0101", text(add, R.id.device_num_tv));
        type(add, R.id.name_et, "一号盔");
        add.findViewById(R.id.bind_btn).performClick();
        await(() -> toast("绑定成功！") && add.isFinishing());
        // A bind is recorded in the store as the helmet's ownerId.
        assertEquals(me, stored("avDevice", "avDeviceNum", "HC0101").get("ownerId").getAsString());
        // the add screen's answer reaches the dashboard (the scan forwarded it), which shows the helmet
        shadowOf(dashboard).receiveResult(capture.getIntent(), shadowOf(add).getResultCode(), null);
        // Once the result arrives, the dashboard is expected to show the helmet as its only tab.
        TabLayout own = dashboard.findViewById(R.id.own_tab);
        await(() -> own.getTabCount() == 1 && "一号盔".equals(own.getTabAt(0).getText().toString()));

        // the old device list binds by what the scan answers
        ShadowToast.reset();
        Activity list = devices();
        list.findViewById(R.id.device_bind).performClick();
        Activity scanner = Start.next(list, 5000);
        scan(scanner, "HC0102");
        // Here the scan screen's own result carries the code to the list, which binds it.
        answer(list, scanner);
        // The list is expected to toast success and show the new row.
        await(() -> toast("绑定成功！") && row((ViewGroup) list.findViewById(R.id.recycler), "HC0102") != null);
        assertEquals(me, stored("avDevice", "avDeviceNum", "HC0102").get("ownerId").getAsString());
    }

    @Test
    public void job38PackagesAreOrderedToThePayScreen() throws Exception {
        record("fixedPackage", "{\"serviceName\":\"月度套餐\",\"totalPrice\":99.5}");
        // The store gave the package a serviceId, which is used to attach its item.
        String serviceId = StubServer.store().list("fixedPackage").get(0).get("serviceId").getAsString();
        record("packageItem", "{\"serviceId\":\"" + serviceId + "\",\"itemName\":\"实时视频\",\"itemValue\":\"600分钟\"}");
        // HC0102 has a package that expires far ahead; HC0101 has none.
        record("packageUse", "{\"deviceNumber\":\"HC0102\",\"serviceName\":\"年度套餐\",\"failureTime\":\"2099-12-31 00:00:00\"}");
        bind("HC0101", "一号盔");
        bind("HC0102", "二号盔");
        Activity dashboard = dashboard();
        dashboard.findViewById(R.id.device_package_tv).performClick();
        Activity combos = Start.next(dashboard, 5000);
        RecyclerView mine = combos.findViewById(R.id.my_recycler);
        await(() -> row(mine, "HC0102") != null);
        assertTrue(shows(row(mine, "HC0102"), "年度套餐"));
        View none = row(mine, "HC0101");
        // The row of a helmet without a package says so, and its action opens the package screen
        // for that helmet.
        assertTrue(shows(none, "暂无套餐"));
        none.findViewById(R.id.action_tv).performClick();
        Activity packages = Start.next(combos, 5000);

        // The monthly page is a fragment whose view and add button appear only after loading, so
        // both are awaited.
        await(() -> monthly(packages) != null && monthly(packages).findViewById(R.id.add) != null);
        View page = monthly(packages);
        page.findViewById(R.id.add).performClick();
        // One tap on add makes the count 2: 2 × 99.5 = 199, shown as ¥199.00.
        assertEquals("¥199.00", ((TextView) page.findViewById(R.id.total)).getText().toString());
        page.findViewById(R.id.pay).performClick();
        Activity pay = Start.next(packages, 5000);
        // PayData carries the total as a number and the order as a JSON string.
        PayData data = (PayData) pay.getIntent().getSerializableExtra("com.renromex.tutuba.extra.pay.data");
        assertEquals(199.0, data.getTotal(), 1e-9);
        JsonObject order = JsonParser.parseString(data.getData()).getAsJsonObject();
        assertEquals("HC0101", order.get("deviceNumber").getAsString());
        assertEquals("2", order.get("countValue").getAsString());
        assertEquals("199.00", text(pay, R.id.money));
    }

    /** The page of monthly packages of the package screen. */
    private static View monthly(Activity packages) {
        // Searches the screen's fragments for the monthly page; returns null while that page is
        // absent.
        for (Fragment page : ((FragmentActivity) packages).getSupportFragmentManager().getFragments()) {
            if (page instanceof DevicePackageMonthFragment) {
                return page.getView();
            }
        }
        return null;
    }

    @Test
    public void job39OwnersAuthoriseOtherUsers() throws Exception {
        bind("HC0101", "一号盔");
        // Starts the app and waits for its IM connection; the card is then reached from the old
        // device list.
        home();
        Activity card = card(devices(), "HC0101");
        item(card, "设备授权");
        // The grid's authorisation item opens the users screen, whose first action-bar action
        // opens the search.
        Activity users = Start.next(card, 5000);
        ((ActionBar) users.findViewById(R.id.action_bar)).getActionView(0).performClick();
        Activity auth = Start.next(users, 5000);
        auth.findViewById(R.id.search).performClick();
        // An empty search is refused with a toast at once.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.search_content, B);
        auth.findViewById(R.id.search).performClick();
        await(() -> auth.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals(B, text(auth, R.id.mobile));
        auth.findViewById(R.id.confirm).performClick();
        await(() -> toast("授权成功！") && auth.isFinishing());
        // The authorisation screen's answer goes to the users list, which is then expected to show
        // B as authorised.
        answer(users, auth);

        RecyclerView list = users.findViewById(R.id.recycler);
        await(() -> row(list, B) != null && shows(row(list, B), "已授权"));
        // Toggling B's switch disables the grant, and the store records empowerState 2.
        row(list, B).findViewById(R.id.swith).performClick();
        await(() -> toast("已禁用"));
        assertEquals("2", stored("empower", "mobile", B).get("empowerState").getAsString());
    }

    @Test
    public void job40HelmetVideosAreListedSavedAndPlayed() throws Exception {
        // Today's date in the backend's format, so one video falls in this month and the other
        // long before it.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // 2097152 bytes are 2 MB and 1024 bytes are 1 KB, the sizes by which the cloud list rows
        // are found.
        record("video", "{\"avDeviceNum\":\"HC0101\",\"avAddress\":\"http://127.0.0.1/v1.mp4\",\"startTime\":\""
                + today + " 08:00:00\",\"endTime\":\"" + today + " 08:10:00\",\"size\":2097152}");
        record("video", "{\"avDeviceNum\":\"HC0101\",\"avAddress\":\"http://127.0.0.1/v0.mp4\",\"startTime\":\""
                + "2020-01-01 08:00:00\",\"endTime\":\"2020-01-01 08:10:00\",\"size\":1024}");
        // The package leaves 0 cloud storage and 580 of live video, so the SD upload below is
        // refused.
        record("packageUse", "{\"deviceNumber\":\"HC0101\",\"serviceName\":\"云存储月包\",\"failureTime\":\"2099-12-31 00:00:00\","
                + "\"servicesUseSummaries\":[{\"itemName\":\"云存储\",\"useValue\":\"20\",\"balanceValue\":\"0\"},"
                + "{\"itemName\":\"实时视频\",\"useValue\":\"20\",\"balanceValue\":\"580\"}]}");
        bind("HC0101", "一号盔");
        home();
        Activity card = card(devices(), "HC0101");

        // the SD card: the helmet is asked for its catalogue, and answers it
        item(card, "SD卡视频");
        // Opening the SD card videos is expected to send the catalogue command to the helmet over
        // IM.
        await(() -> "command_video_catalog".equals(lastCommand("HC0101", "command_video")));
        // The helmet answers with text 2 and the file list as JSON in the extra.
        fromHelmet("HC0101", "2", "[{\"name\":\"c.mp4\",\"size\":1024,\"path\":\"/sd/c.mp4\"}]");
        Activity catalog = Start.next(card, 5000);
        RecyclerView files = catalog.findViewById(R.id.recycler);
        await(() -> row(files, "c.mp4") != null);
        row(files, "c.mp4").findViewById(R.id.upload).performClick();
        // Uploading c.mp4 is refused because the package has no storage left.
        await(() -> toast("套餐储存空间不足"));

        // the cloud: the helmet's videos, one plays
        item(card, "云端视频");
        Activity cloud = Start.next(card, 5000);
        RecyclerView videos = cloud.findViewById(R.id.recycler);
        await(() -> row(videos, "2MB") != null && row(videos, "1KB") != null);
        row(videos, "2MB").performClick();
        Activity player = Start.next(cloud, 5000);
        assertEquals("http://127.0.0.1/v1.mp4", shadowOf((VideoView) player.findViewById(R.id.player)).getVideoURIString());

        // the dashboard's 云视频: this month's videos of the helmet
        Activity dashboard = dashboard();
        await(() -> ((TabLayout) dashboard.findViewById(R.id.own_tab)).getTabCount() == 1);
        dashboard.findViewById(R.id.cloud_video_tv).performClick();
        Activity month = Start.next(dashboard, 5000);
        // Only this month's video is listed, not the older one.
        await(() -> ((RecyclerView) month.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);

        // 云存储: the helmet by number, with the package that gives it its storage
        dashboard.findViewById(R.id.cloud_storage_tv).performClick();
        Activity storage = Start.next(dashboard, 5000);
        RecyclerView helmets = storage.findViewById(R.id.recycler);
        // The storage list shows the helmet with the package named in its packageUse record.
        await(() -> row(helmets, "HC0101") != null && shows(row(helmets, "HC0101"), "云存储月包"));
    }

    @Test
    public void job40AFolderSplitByALooseFileOpensWithAllItsVideos() throws Exception {
        bind("HC0101", "一号盔");
        home();
        Activity card = card(devices(), "HC0101");
        item(card, "SD卡视频");
        await(() -> "command_video_catalog".equals(lastCommand("HC0101", "command_video")));
        // A file with no dir sits between two files of the same folder, so grouping only
        // neighbours would split that folder in two.
        fromHelmet("HC0101", "2", "[{\"dir\":\"20240102\",\"name\":\"a.mp4\",\"size\":1024,\"path\":\"/sd/20240102/a.mp4\"},"
                + "{\"name\":\"c.mp4\",\"size\":1024,\"path\":\"/sd/c.mp4\"},"
                + "{\"dir\":\"20240102\",\"name\":\"b.mp4\",\"size\":1024,\"path\":\"/sd/20240102/b.mp4\"}]");
        Activity catalog = Start.next(card, 5000);
        RecyclerView files = catalog.findViewById(R.id.recycler);
        // The loose file is expected as its own row beside the folder's row.
        await(() -> row(files, "c.mp4") != null && row(files, "20240102") != null);
        row(files, "20240102").findViewById(R.id.dir_lay).performClick();
        // The folder screen gets its files in an extra, which is expected to hold both a.mp4 and
        // b.mp4.
        String folder = Start.next(catalog, 5000).getIntent().getStringExtra("com.renromex.tutuba.extra.device.video.catalog");
        assertTrue(folder, folder.contains("a.mp4") && folder.contains("b.mp4"));
    }

    @Test
    public void job41HelmetSettingsFollowTheHelmet() throws Exception {
        bind("HC0101", "一号盔");
        JsonObject helmet = stored("avDevice", "avDeviceNum", "HC0101");
        // The stored helmet is edited in place, so the settings screen should load with both
        // switches on.
        helmet.addProperty("turnOnRecording", "1");
        helmet.addProperty("turnOnVoice", "1");
        Activity dashboard = dashboard();
        await(() -> ((TabLayout) dashboard.findViewById(R.id.own_tab)).getTabCount() == 1);
        dashboard.findViewById(R.id.more_setting_tv).performClick();
        Activity settings = Start.next(dashboard, 5000);
        Switch recording = settings.findViewById(R.id.video_switch);
        await(() -> recording.isChecked() && ((Switch) settings.findViewById(R.id.speak_switch)).isChecked());
        // A second of looper and real time, so that any command sent on opening would show up
        // below.
        Start.settle(1000); // showing the settings tells the helmet nothing
        assertNull(lastCommand("HC0101", "command_speak"));
        assertNull(lastCommand("HC0101", "command_record"));
        recording.setChecked(false);
        // Switching recording off updates the stored flag and sends the stop command.
        await(() -> "0".equals(helmet.get("turnOnRecording").getAsString()) && "command_record_stop".equals(lastCommand("HC0101", "command_record")));

        // the helmet reports its volume; one step up is sent to it
        fromHelmet("HC0101", "7", "{\"max\":15,\"cur\":6}");
        // The helmet's volume report is text 7 with max and cur in the extra; the bar shows cur.
        ProgressBar volume = settings.findViewById(R.id.volume_pro);
        await(() -> volume.getProgress() == 6);
        // the buttons work once the screen knows the helmet is online (it asks as it opens)
        await(() -> {
            if (volume.getProgress() == 6) {
                // Taps only while the bar is still at 6, so later rounds do not step the volume
                // twice.
                settings.findViewById(R.id.add_btn).performClick();
            }
            return volume.getProgress() == 7;
        });
        await(() -> "command_add_volume".equals(lastCommand("HC0101", "command_add")));

        // renamed
        settings.findViewById(R.id.edit_iv).performClick();
        Activity rename = Start.next(settings, 5000);
        // An empty name is refused with a toast.
        type(rename, R.id.content, "");
        rename.findViewById(R.id.save).performClick();
        assertEquals("请输入备注名称", ShadowToast.getTextOfLatestToast());
        type(rename, R.id.content, "二号盔");
        rename.findViewById(R.id.save).performClick();
        await(() -> toast("修改成功！") && rename.isFinishing());
        assertEquals("二号盔", helmet.get("avDeviceNote").getAsString());

        // the greeting, on the old helmet card's settings: a file over 2 MB is refused, a small one is uploaded
        Activity more = open(DeviceSettings.class, new Intent().putExtra("com.renromex.tutuba.extra.device.num", "HC0101")
                .putExtra("com.renromex.tutuba.extra.device.remark", "二号盔"));
        more.findViewById(R.id.greetings).performClick();
        // The picker's request intent, reused to deliver both picks as its result.
        Intent picker = shadowOf(more).getNextStartedActivityForResult().intent;
        // 3 << 20 bytes is 3 MB, over the 2 MB limit.
        shadowOf(more).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(audio("big.mp3", 3 << 20)))));
        assertEquals("请上传不大于2M的音频", ShadowToast.getTextOfLatestToast());
        shadowOf(more).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(audio("hello.mp3", 4096)))));
        await(() -> toast("上传成功"));
        assertEquals("hello.mp3", text(more, R.id.greetings_audio_name));
    }

    private static LocalMedia audio(String name, int bytes) throws Exception {
        // Creates a file in the cache dir, extended to the given length and deleted when the JVM
        // exits, and wraps its path as a picked media item.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        file.deleteOnExit();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        return media;
    }

    @Test
    public void job42OnlineHelmetsAndTracksAreShownOnMaps() throws Exception {
        bind("HC0101", "一号盔");
        Activity list = devices();
        list.findViewById(R.id.device_location).performClick();
        Start.next(list, 5000);
        // Before any trajectory is recorded, the location screen reports no online helmet.
        await(() -> toast("暂无在线设备"));

        // the helmet reports where it is
        record("trajectory", "{\"deviceNumber\":\"HC0101\",\"latitude\":32.05,\"longitude\":118.8}");
        record("trajectory", "{\"deviceNumber\":\"HC0101\",\"latitude\":32.06,\"longitude\":118.81}");
        // Cleared so that the absence of any toast can be asserted below.
        ShadowToast.reset();
        list.findViewById(R.id.device_location).performClick();
        Start.next(list, 5000);
        Start.settle(1000);
        // With two recorded positions, the map opens without a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        Activity card = card(list, "HC0101");
        item(card, "工作轨迹");
        Activity track = Start.next(card, 5000);
        Start.settle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        track.findViewById(R.id.time).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Picking yesterday is expected to end in the no-track toast.
        day.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> toast("今日暂无工作轨迹"));
    }

    @Test
    public void job43AProjectsPlaceNeedsAFixToNavigate() throws Exception {
        Project project = new Project();
        project.setLocation("南京市玄武区");
        project.setLatitude(32.05);
        // The address text and coordinates of the project the map shows.
        project.setLongitude(118.8);
        // as the project's detail opens it
        Intent intent = new Intent().putExtra("com.renromex.tutuba.extra.project", project);
        Activity map = open(BaiduMapViewAddressActivity.class, intent);
        assertEquals("南京市玄武区", text(map, R.id.address));
        map.findViewById(R.id.navigation).performClick();
        // With no location stored yet, navigation is refused with a toast.
        assertEquals("当前位置定位失败，无法打开导航", ShadowToast.getTextOfLatestToast());

        locateIn("南京市", 32.04, 118.78);
        // Reopened after locateIn, so this screen starts with a stored fix.
        Activity located = open(BaiduMapViewAddressActivity.class, intent);
        Start.settle(500);
        located.findViewById(R.id.navigation).performClick();
        Start.settle(300);
        Dialog alert = ShadowDialog.getLatestDialog();
        // With no map app installed, an alert suggests installing one.
        assertTrue(Start.visibleTexts(located).contains("当前手机未安装任何地图应用，建议您先下载安装百度地图再点击导航"));
        alert.dismiss();

        // with Baidu Map on the phone, navigation opens it
        PackageInfo baiduMap = new PackageInfo();
        // Installing a package named MapUtils.PN_BAIDU_MAP makes navigation start an intent for
        // that package.
        baiduMap.packageName = MapUtils.PN_BAIDU_MAP;
        shadowOf(located.getPackageManager()).installPackage(baiduMap);
        located.findViewById(R.id.navigation).performClick();
        assertEquals(MapUtils.PN_BAIDU_MAP, shadowOf(located).getNextStartedActivity().getPackage());
    }
}
