/*
 * Drives the compressor screens end to end under Robolectric against a local backend that is
 * seeded from a JSON file and then given custody offers, units, lease models and outlets directly
 * through StubServer.store(). Each test signs a user in, stores the user id in SPUtils, opens the
 * first screen, and follows each tap by opening the intent the tapped screen started. Results are
 * checked on the screens' views and on the orders the backend stores. Rows of lists, drop-downs
 * and dialogs are found only after an explicit measure and layout, and answers from other threads
 * are awaited by idling the main looper until a condition holds.
 */
package com.renromex.tutuba.ui.activity.compressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gamerole.orcameralib.CameraActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.ui.activity.lease.LeaseNowActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;
import server.TestBackend;

/**
 * The compressor screens open as their callers open them, against the backend stand-in with a
 * signed-in user: the trusteeship list leads to the buy and reserve screens, the buy screen to
 * the pay screen, each showing the offer it was handed; the compressor home leads to the lease
 * list, a model's detail with the branch nearest the phone and its order, the branches and the
 * personal centre.
 */
@RunWith(RobolectricTestRunner.class)
public class CompressorScreensTest {
    /**
     * The signed-in user's id, which the lease records seeded in the personal-centre test point to
     * as owner.
     */
    private String me;

    @Before
    public void signIn() throws Exception {
        // Seeds the backend from the JSON file, so the user signed in below exists.
        TestBackend.start("stubs/server/seed.json");
        me = TestBackend.signIn("13900000002");
        SPUtils.getInstance().put("com.renromex.helmet.user.id", me);
        // Offer 11 is bought outright at 1200.5 per unit; offer 12 below is reserved for an
        // advance of 100 per unit and has a presell time.
        seed("trusteeship", "{\"id\":11,\"companyId\":3,\"deviceName\":\"螺杆空压机\",\"deviceNumber\":\"LG-22\","
                + "\"devicePrice\":1200.5,\"deviceInventory\":8,\"deviceSell\":2}");
        seed("trusteeship", "{\"id\":12,\"companyId\":3,\"deviceName\":\"活塞空压机\",\"deviceNumber\":\"HS-7\","
                + "\"devicePrice\":800,\"advancePrice\":100,\"deviceInventory\":5,\"deviceSell\":1,"
                + "\"presellTime\":\"2030-01-01 09:00:00\"}");
        // Two units of company 3, the company of both offers; these are the units the buy screen
        // lists.
        seed("trusteeshipDevice", "{\"deviceId\":21,\"deviceCode\":\"KY-0021\",\"companyId\":3}");
        seed("trusteeshipDevice", "{\"deviceId\":22,\"deviceCode\":\"KY-0022\",\"companyId\":3}");
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private static void seed(String collection, String record) {
        StubServer.store().add(collection, JsonParser.parseString(record).getAsJsonObject());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        // Idles once after setup so work the screen posted while opening has run before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the main thread run until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling and a 10 ms sleep, roughly five seconds, before the final
        // assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list laid out, so that its rows are bound. */
    private static RecyclerView laidOut(Activity activity, int id) {
        // Searches from the window's decor view, so a list anywhere in the window is found.
        return laidOut(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // An exact 1080×1920 pass makes the RecyclerView create and bind the rows that fit; rows
        // below that height are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the view and returns the screen it starts. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null if the tap started nothing, so the caller's open() then fails.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the row that shows the name and returns the screen it starts. */
    private static Intent tapRow(Activity activity, String name) {
        RecyclerView list = laidOut(activity, R.id.recycler_view);
        // Only rows created by the layout are searched, each by its name_tv text; the first match
        // is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.name_tv))) {
                list.getChildAt(i).performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // No laid-out row shows the name.
        throw new AssertionError("no row " + name);
    }

    /** MainActivity as the sign-in opens it, with the clock-in service the system binds. */
    private static MainActivity home() throws InterruptedException {
        // Robolectric does not bind services by itself, so the binder of a set-up
        // AutoTimeCardService is registered for its component name before MainActivity asks to
        // bind it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AutoTimeCardService.class),
                Robolectric.setupService(AutoTimeCardService.class).onBind(new Intent()));
        MainActivity main = open(MainActivity.class, new Intent());
        // Waits until the home grid has items, which come from the backend.
        await(() -> count(main, R.id.item_recycler) > 0);
        // Drains the intents the home page started while opening, so the next
        // getNextStartedActivity() returns only what a later tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** Taps the view, then the item in the list that it drops down. */
    private static void choose(Activity activity, int id, String item) throws InterruptedException {
        activity.findViewById(id).performClick();
        // The drop-down is a PopupWindow filled asynchronously, so the test polls until a row with
        // the item's text appears.
        await(() -> dropDownItem(item) != null);
        dropDownItem(item).performClick();
    }

    private static View dropDownItem(String item) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a popup that is still showing counts; an old or dismissed one gives null, so await
        // keeps polling.
        RecyclerView list = pop == null || !pop.isShowing() ? null : laidOut(pop.getContentView(), R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Each row of the drop-down is itself a TextView.
            if (item.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int count(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // 0 while the list or its adapter is missing, so await can poll before the screen has
        // bound anything.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the dialog shown last shows the text. */
    private static boolean dialogShows(String text) {
        // Looks through the whole view tree of the latest dialog, not just its title or message.
        return shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search: a TextView with exactly the text matches, otherwise each child of a
        // ViewGroup is searched in order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The phone is in Nanjing with its GPS on; two outlets lease the model, one 0.9 km east of the phone, one 9.4 km west. */
    private static void outlets() {
        Application app = RuntimeEnvironment.getApplication();
        // The screens read the phone's place from these preferences; both outlets share its
        // latitude 32.05, so distance comes from longitude alone: 0.01° east is about 111.32 × cos
        // 32.05° × 0.01 ≈ 0.94 km, and 0.1° west about 9.43 km.
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("latitude", "32.05")
                .putString("longitude", "118.8").putString("city", "南京市").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is switched on here; findServiceOutlets switches it off again to reach the prompt.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        seed("deviceMode", "{\"modeId\":5,\"deviceTypeName\":\"螺杆空压机\",\"deviceMode\":\"LG-30\",\"iotType\":\"1\","
                + "\"monthPrice\":1500,\"depositPrice\":3000,\"addressInfo\":\"南京市玄武区\"}");
        // Each entry is release id, name (used as both company and device name), and longitude: 31
        // east and near, 32 west and far.
        for (String[] outlet : new String[][]{{"31", "城东网点", "118.81"}, {"32", "城西网点", "118.7"}}) {
            seed("leaseRelease", "{\"releaseId\":" + outlet[0] + ",\"modeId\":5,\"companyName\":\"" + outlet[1] + "\",\"deviceName\":\""
                    + outlet[1] + "\",\"deviceMode\":\"LG-30\",\"latitude\":\"32.05\",\"longitude\":\"" + outlet[2] + "\","
                    + "\"monthPrice\":1500,\"depositPrice\":3000,\"releaseState\":1,\"classification\":1,\"addressInfo\":\"南京市玄武区中山路1号\"}");
        }
    }

    /**
     * Pays a lease order on the pay screen as a user with no real name: the screen asks for it, the user certifies it
     * on the ID-card screen that the prompt opens (the camera's stand-in photographs both sides), and pays again.
     */
    private static JsonObject payLease(PayActivity paying) throws InterruptedException {
        // The ID-card screen and the camera need storage and camera permissions, granted up front
        // so no permission prompt interrupts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        paying.findViewById(R.id.btn_pay).performClick();
        // The first pay tap asks for real-name certification in an AlertDialog; its positive
        // button opens the ID-card screen.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogShows("需要进行实名认证，是否立即前往实名认证?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserIdCardActivity idCard = open(UserIdCardActivity.class, shadowOf(paying).getNextStartedActivity());
        for (int side : new int[]{R.id.upload_face, R.id.upload_back}) {
            // Resets toasts so the await below sees this side's success toast, not the one from
            // the side before.
            ShadowToast.reset();
            Intent camera = tap(idCard, side);
            Activity taken = open(CameraActivity.class, camera);
            // The camera screen's own result code and intent are passed back to the ID-card
            // screen, as the system would deliver them.
            shadowOf(idCard).receiveResult(camera, shadowOf(taken).getResultCode(), shadowOf(taken).getResultIntent());
            await(() -> "上传成功".equals(toast()));
        }
        idCard.findViewById(R.id.submit).performClick();
        await(idCard::isFinishing);
        // With the name certified, a second pay tap goes through and the backend stores the lease
        // order.
        paying.findViewById(R.id.btn_pay).performClick();
        await(() -> !StubServer.store().list("leaseOrder").isEmpty());
        // The first lease order, as only one lease is paid in each test that calls this.
        return StubServer.store().list("leaseOrder").get(0);
    }

    /**
     * Job 24: the home grid's 设备租赁 leads to the models, filtered by a type and a model, a model's nearest outlet, another
     * chosen in the dialog, and its order paid.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ID card's pictures that the camera takes are real PNGs, which the ID-card screen decodes
    public void leaseCompressorAtOutlet() throws Exception {
        outlets();
        MainActivity main = home();
        RecyclerView items = laidOut(main, R.id.item_recycler);
        // Taps every grid item showing the label, without stopping at the first.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (shows(items.getChildAt(i), "设备租赁")) {
                items.getChildAt(i).performClick();
            }
        }
        CompressorMainActivity home = open(CompressorMainActivity.class, shadowOf(main).getNextStartedActivity());
        CompressorLeaseActivity lease = open(CompressorLeaseActivity.class, tap(home, R.id.lease_btn));
        // Two rows before filtering; after choosing the type and the model, one is left.
        await(() -> count(lease, R.id.recycler_view) == 2);
        choose(lease, R.id.type_tv, "空压机");
        choose(lease, R.id.model_tv, "LG-30");
        await(() -> count(lease, R.id.recycler_view) == 1);
        CompressorLeaseDetailActivity detail = open(CompressorLeaseDetailActivity.class, tapRow(lease, "螺杆空压机"));
        await(() -> "城东网点".equals(text(detail.getWindow().getDecorView(), R.id.branch_tv)));
        // The nearest outlet is chosen first: 0.01° of longitude at latitude 32.05 gives 0.94 km.
        assertEquals("距离: 0.94 公里", text(detail.getWindow().getDecorView(), R.id.distance_tv));
        // The monthly price 1500 is shown with two decimals.
        assertEquals("¥1500.00/月", text(detail.getWindow().getDecorView(), R.id.price_tv));

        detail.findViewById(R.id.lease_now_btn).performClick();
        Dialog branches = ShadowDialog.getLatestDialog();
        RecyclerView rows = laidOut(branches.getWindow().getDecorView(), R.id.recycler_view);
        // The second row of the branch dialog is the far outlet, 0.1° west, 9.43 km.
        assertEquals("距离: 9.43 公里", text(rows.getChildAt(1), R.id.distance_tv));
        rows.getChildAt(1).performClick();
        // Choosing a row in the dialog changes the branch shown on the detail page at once.
        assertEquals("城西网点", text(detail.getWindow().getDecorView(), R.id.branch_tv));
        branches.findViewById(R.id.lease_now_btn).performClick();
        CompressorLeasePayActivity pay = open(CompressorLeasePayActivity.class, shadowOf(detail).getNextStartedActivity());
        await(() -> text(pay.getWindow().getDecorView(), R.id.lease_time_tv).length() > 0);
        pay.findViewById(R.id.confirm_btn).performClick();
        // Confirming without a dispatching mode is refused with a toast.
        assertEquals(pay.getString(R.string.please_select_dispatching_mode), toast());
        pay.findViewById(R.id.dispatching_mode_tv).performClick();
        // Checks take_their_rb in the mode dialog, so the next confirm goes on to payment.
        ShadowDialog.getLatestDialog().<RadioGroup>findViewById(R.id.mode_rg).check(R.id.take_their_rb);
        JsonObject order = payLease(open(PayActivity.class, tap(pay, R.id.confirm_btn)));
        // The order is for the outlet chosen in the dialog, 32, not the nearest, 31.
        assertEquals("32", order.get("releaseId").getAsString());
        assertEquals("城西网点", order.get("companyName").getAsString());
    }

    /** The lease detail that the system makes anew (the phone turned) still shows the model it was handed. */
    @Test
    public void leaseDetailMadeAnew() {
        outlets();
        Intent model = new Intent(RuntimeEnvironment.getApplication(), CompressorLeaseDetailActivity.class).putExtra("compressor_lease_data",
                new CompressorDevice(5, "螺杆空压机", "LG-30", "", "", "", "", "南京市玄武区", 32.05, 118.8, 1500.0, 3000.0));
        // recreate() destroys the screen and builds it again from the same intent, as a rotation
        // does.
        CompressorLeaseDetailActivity detail = Robolectric.buildActivity(CompressorLeaseDetailActivity.class, model)
                .setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The name comes from the CompressorDevice extra, which the recreated screen must read
        // again.
        assertEquals("螺杆空压机", text(detail.getWindow().getDecorView(), R.id.name_tv));
    }

    /** Job 25: the outlets around the phone with their distance; one leads to its lease form; the city needs GPS. */
    @Test
    public void findServiceOutlets() throws Exception {
        outlets();
        CompressorMainActivity home = open(CompressorMainActivity.class, new Intent());
        CompressorBranchActivity branch = open(CompressorBranchActivity.class, tap(home, R.id.service_btn));
        await(() -> count(branch, R.id.recycler_view) == 2);
        // The city shown is the one stored in the location preferences.
        assertEquals("南京市", text(branch.getWindow().getDecorView(), R.id.city_tv));
        CompressorBranchDetailActivity detail = open(CompressorBranchDetailActivity.class, tapRow(branch, "城西网点"));
        // Outlet 32 is 0.1° of longitude west, 9.43 km.
        assertEquals("距离: 9.43 公里", text(detail.getWindow().getDecorView(), R.id.distance_tv));
        detail.findViewById(R.id.lease_now_btn).performClick();
        Intent leaseNow = shadowOf(detail).getNextStartedActivity();
        assertEquals(LeaseNowActivity.class.getName(), leaseNow.getComponent().getClassName());
        // The lease form gets the release id as an int extra, 32.
        assertEquals(32, leaseNow.getIntExtra("lease_release_id", 0));

        // With GPS off, tapping the city shows a prompt to turn it on.
        shadowOf((LocationManager) branch.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        branch.findViewById(R.id.city_tv).performClick();
        assertTrue(dialogShows("系统检测到未开启GPS定位服务,请开启"));
    }

    /** Job 26: custody: buying needs a unit chosen; two chosen cost twice the price on the pay screen and go to pay. */
    @Test
    public void buyDevicesIntoCustody() throws InterruptedException {
        // A third unit, of company 4; the buy screen still lists two, only those of the offer's
        // company 3.
        seed("trusteeshipDevice", "{\"deviceId\":23,\"deviceCode\":\"KY-0023\",\"companyId\":4}");
        CompressorMainActivity home = open(CompressorMainActivity.class, new Intent());
        CompressorCollocationActivity offers = open(CompressorCollocationActivity.class, tap(home, R.id.collocation_btn));
        await(() -> count(offers, R.id.recycler_view) == 2);
        CompressorCollocationBuyActivity buy = open(CompressorCollocationBuyActivity.class, tapRow(offers, "螺杆空压机"));
        await(() -> count(buy, R.id.choose_recycler) == 2);
        assertEquals(2, count(buy, R.id.choose_recycler));
        buy.findViewById(R.id.buy_btn).performClick();
        // Buying with no unit chosen is refused with a toast.
        assertEquals(buy.getString(R.string.compressor_reserve_min_num_str), toast());
        RecyclerView units = laidOut(buy, R.id.choose_recycler);
        units.getChildAt(0).performClick();
        units.getChildAt(1).performClick();
        CompressorCollocationPayActivity pay = open(CompressorCollocationPayActivity.class, tap(buy, R.id.buy_btn));
        // Two units at 1200.5 cost 2 × 1200.5 = 2401.00.
        assertEquals("¥ 2401.00", text(pay.getWindow().getDecorView(), R.id.buy_money_tv));
        PayActivity paying = open(PayActivity.class, tap(pay, R.id.pay_btn));
        paying.findViewById(R.id.btn_pay).performClick();
        await(() -> !StubServer.store().list("trusteeshipOrder").isEmpty());
        JsonObject order = StubServer.store().list("trusteeshipOrder").get(0);
        // An outright purchase is stored as payType "2", with the ids of both chosen units.
        assertEquals("2", order.get("payType").getAsString());
        assertEquals(2, order.getAsJsonArray("ids").size());
    }

    /** Job 27: custody reservation: 3 units at the down payment go to pay. */
    @Test
    public void reserveCustodyUnits() throws InterruptedException {
        CompressorCollocationActivity offers = open(CompressorCollocationActivity.class, new Intent());
        await(() -> count(offers, R.id.recycler_view) == 2);
        CompressorCollocationReserveActivity reserve = open(CompressorCollocationReserveActivity.class, tapRow(offers, "活塞空压机"));
        // The quantity starts at 1; two taps make 3, and 3 × the advance of 100 gives 300.00.
        reserve.findViewById(R.id.ui_amount_increase).performClick();
        reserve.findViewById(R.id.ui_amount_increase).performClick();
        assertEquals("¥ 300.00", text(reserve.getWindow().getDecorView(), R.id.buy_money_tv));
        PayActivity paying = open(PayActivity.class, tap(reserve, R.id.pay_btn));
        paying.findViewById(R.id.btn_pay).performClick();
        await(() -> !StubServer.store().list("trusteeshipOrder").isEmpty());
        // A reservation is stored as payType "1" with its number of units.
        assertEquals("1", StubServer.store().list("trusteeshipOrder").get(0).get("payType").getAsString());
        assertEquals("3", StubServer.store().list("trusteeshipOrder").get(0).get("number").getAsString());
    }

    /** The reserve screen that the system makes anew (the phone turned) still shows its offer and pays for it. */
    @Test
    public void reserveScreenMadeAnew() throws InterruptedException {
        CompressorCollocationActivity offers = open(CompressorCollocationActivity.class, new Intent());
        await(() -> count(offers, R.id.recycler_view) == 2);
        // The intent the row tap started, given the reserve screen's class, so it can be built
        // here with a recreate.
        Intent offer = tapRow(offers, "活塞空压机").setClass(RuntimeEnvironment.getApplication(), CompressorCollocationReserveActivity.class);
        CompressorCollocationReserveActivity reserve = Robolectric.buildActivity(CompressorCollocationReserveActivity.class, offer)
                .setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("活塞空压机", text(reserve.getWindow().getDecorView(), R.id.name_tv));
        open(PayActivity.class, tap(reserve, R.id.pay_btn)).findViewById(R.id.btn_pay).performClick();
        await(() -> !StubServer.store().list("trusteeshipOrder").isEmpty());
        // The order names offer 12, so the recreated screen still held the offer it was handed.
        assertEquals("12", StubServer.store().list("trusteeshipOrder").get(0).get("trusteeshipId").getAsString());
    }

    /** Reserves units of the offer on its reserve screen (one and the more taps) and goes to pay by WeChat: the unpaid order. */
    private static JsonObject reserve(int more) throws InterruptedException {
        CompressorCollocationActivity offers = open(CompressorCollocationActivity.class, new Intent());
        await(() -> count(offers, R.id.recycler_view) == 2);
        CompressorCollocationReserveActivity reserve = open(CompressorCollocationReserveActivity.class, tapRow(offers, "活塞空压机"));
        for (int i = 0; i < more; i++) {
            reserve.findViewById(R.id.ui_amount_increase).performClick();
        }
        // Counts orders before paying, so the new order is the one at this index even when earlier
        // orders exist.
        int orders = StubServer.store().list("trusteeshipOrder").size();
        open(PayActivity.class, tap(reserve, R.id.pay_btn)).findViewById(R.id.btn_pay).performClick();
        await(() -> StubServer.store().list("trusteeshipOrder").size() > orders);
        return StubServer.store().list("trusteeshipOrder").get(orders);
    }

    /**
     * Job 28: the personal centre: the shipped order's sign-for banner; my paid reservation with what it reserved (not
     * the one left unpaid); my custody bought; brokerage with nothing to withdraw.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ID card's pictures that the camera takes are real PNGs, which the ID-card screen decodes
    public void compressorPersonalCentre() throws Exception {
        outlets();
        // Leases through the near outlet's own form, release 31, and waits until its choice and
        // lease time have loaded.
        LeaseNowActivity now = open(LeaseNowActivity.class, new Intent().putExtra("lease_release_id", 31));
        await(() -> text(now.getWindow().getDecorView(), R.id.selected_tv).length() > 0
                && text(now.getWindow().getDecorView(), R.id.lease_time_tv).length() > 0);
        now.findViewById(R.id.dispatching_mode_tv).performClick();
        ShadowDialog.getLatestDialog().<RadioGroup>findViewById(R.id.mode_rg).check(R.id.take_their_rb);
        JsonObject order = payLease(open(PayActivity.class, tap(now, R.id.confirm_btn)));
        order.addProperty("payState", 2); // paid, and its device shipped, as the backend reports
        order.addProperty("sendState", 1);
        // Links the paid order to unit 21 for this user; the leased-device count below expects 1.
        seed("leaseInfo", "{\"ownerId\":\"" + me + "\",\"orderId\":" + order.get("orderId") + ",\"deviceId\":21,\"equipmentState\":1}");
        // reserve(1) makes 2 units, order 0, marked paid; reserve(0) makes 1 unit, order 1, left
        // unpaid.
        reserve(1).addProperty("payState", 2);
        reserve(0);
        CompressorCollocationActivity offers = open(CompressorCollocationActivity.class, new Intent());
        await(() -> count(offers, R.id.recycler_view) == 2);
        CompressorCollocationBuyActivity buy = open(CompressorCollocationBuyActivity.class, tapRow(offers, "螺杆空压机"));
        await(() -> count(buy, R.id.choose_recycler) == 2);
        laidOut(buy, R.id.choose_recycler).getChildAt(0).performClick();
        // Buys one unit; this becomes order 2 and is marked paid below.
        open(PayActivity.class, tap(open(CompressorCollocationPayActivity.class, tap(buy, R.id.buy_btn)), R.id.pay_btn))
                .findViewById(R.id.btn_pay).performClick();
        await(() -> StubServer.store().list("trusteeshipOrder").size() == 3);
        StubServer.store().list("trusteeshipOrder").get(2).addProperty("payState", 2);

        CompressorMainActivity home = open(CompressorMainActivity.class, new Intent());
        CompressorPersonalActivity personal = open(CompressorPersonalActivity.class, tap(home, R.id.personal_btn));
        await(() -> personal.findViewById(R.id.sign_for_lay).getVisibility() == View.VISIBLE);
        // The banner names the model of the shipped lease order, LG-30.
        assertEquals("LG-30定单已发货，请注意签收。", text(personal.getWindow().getDecorView(), R.id.order_tv));
        await(() -> "1".equals(text(personal.getWindow().getDecorView(), R.id.tv_leased_device_num)));
        CompressorPersonalReserveActivity reserved = open(CompressorPersonalReserveActivity.class, tap(personal, R.id.reserve_btn));
        // Only the paid reservation is listed; the unpaid one of 1 unit is left out.
        await(() -> count(reserved, R.id.recycler_view) == 1);
        View row = laidOut(reserved, R.id.recycler_view).getChildAt(0);
        assertEquals("活塞空压机", text(row, R.id.name_tv));
        assertEquals("型号: HS-7", text(row, R.id.mode_tv));
        assertEquals("共2台", text(row, R.id.num_tv));
        assertEquals("¥100.0", text(row, R.id.price_tv));
        // 2 units at an advance of 100 each: 200.0.
        assertEquals("预约金额: ¥200.0", text(row, R.id.amount_tv));
        CompressorPersonalCollocationActivity custody = open(CompressorPersonalCollocationActivity.class, tap(personal, R.id.collocation_btn));
        await(() -> count(custody, R.id.recycler_view) == 1);
        // The paid purchase is listed under custody.
        assertEquals("螺杆空压机", text(laidOut(custody, R.id.recycler_view).getChildAt(0), R.id.name_tv));
        CompressorBrokerageActivity brokerage = open(CompressorBrokerageActivity.class, new Intent());
        brokerage.findViewById(R.id.withdraw_tv).performClick();
        // Withdrawing with nothing earned shows the compressor_withdraw_null toast.
        assertEquals(brokerage.getString(R.string.compressor_withdraw_null), toast());
        assertTrue(((TabLayout) open(CompressorEarningsActivity.class, new Intent()).findViewById(R.id.tab_layout)).getTabCount() > 1);
    }
}
