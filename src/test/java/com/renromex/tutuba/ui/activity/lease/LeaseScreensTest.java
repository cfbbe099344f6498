package com.renromex.tutuba.ui.activity.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renromex.tutuba.R;
import com.renromex.tutuba.Start;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.AddressArea;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.ui.activity.invoice.InvoiceActivity;
import com.renromex.tutuba.ui.activity.lease.event.ChooseCouponActivity;
import com.renromex.tutuba.ui.activity.lease.event.EventInvitationActivity;
import com.renromex.tutuba.ui.activity.lease.event.LeaseEventActivity;
import com.renromex.tutuba.ui.activity.lease.event.LeaseTicketEventActivity;
import com.renromex.tutuba.ui.activity.lease.event.MyCouponActivity;
import com.renromex.tutuba.ui.activity.lease.event.MyCouponFragment;
import com.renromex.tutuba.ui.activity.lease.fragment.LeaseDeviceFragment;
import com.renromex.tutuba.ui.activity.partner.DevicePartnerActivity;
import com.renromex.tutuba.ui.activity.partner.ShopWithdrawActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.team.TeamPartnerFragment;
import com.renromex.tutuba.ui.activity.tuge.LightenTugeActivity;
import com.renromex.tutuba.ui.activity.tuge.TugeEarningsActivity;
import com.renromex.tutuba.ui.activity.tuge.TugeSignActivity;
import com.renromex.tutuba.ui.dialog.ChooseAddressCityDialog;
import com.renromex.tutuba.ui.widget.VerticalTextView;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.StubServer;
import server.TestBackend;

/**
 * The jobs of device lease, invoices, coupons, events, partners, the cloud shop and tuge (jobs-2 1-23, 29, 30), done as
 * a user does them against the backend stand-in, for a user signed in with the phone's location fix in Shenzhen.
 * The backend's own part (paying, shipping, checking a return, dispatching a repair) is set in its store, as its
 * operators would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the ID card's pictures that the camera takes are real PNGs, which the ID-card screen decodes
public class LeaseScreensTest {
    private static final String MOBILE = "13800000000";
    private String userId;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("latitude", "22.53")
                .putString("longitude", "113.93").putString("city", "深圳市").commit();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestBackend.start("stubs/server/seed.json");
        userId = TestBackend.signIn(MOBILE);
        SPUtils.getInstance().put("com.renromex.helmet.user.id", userId);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        settle(300);
        return activity;
    }

    /** The screen that the intent names, opened as the system opens it. */
    private static Activity open(Intent started) throws ClassNotFoundException {
        return open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** The next screen started (by any screen), as the system records it. */
    private static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    private static void forget() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void settle(long ms) {
        Start.settle(ms);
    }

    /** Runs the main looper until the backend's answers have been shown. */
    private static void await(BooleanSupplier shown) {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue(shown.getAsBoolean());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject add(String collection, String record) {
        return StubServer.store().add(collection, JsonParser.parseString(record).getAsJsonObject());
    }

    private static JsonObject last(String collection) {
        List<JsonObject> all = StubServer.store().list(collection);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list laid out, so that its rows are bound. */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static RecyclerView list(Activity screen, int id) {
        return list(screen.getWindow().getDecorView(), id);
    }

    private static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static int count(Activity screen, int id) {
        return count(screen.getWindow().getDecorView(), id);
    }

    /** The row's view (the row itself for 0). */
    private static View row(RecyclerView list, int row, int id) {
        View item = list(list, list.getId()).getChildAt(row);
        return id == 0 ? item : item.findViewById(id);
    }

    private static void tap(View view) {
        view.performClick();
        settle(300);
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The message of the alert dialog shown last. */
    private static String alert() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    private static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The view showing the text under root, or null. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the fragment of that type on the screen. */
    private static View fragment(FragmentActivity screen, Class<? extends Fragment> type, int index) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .skip(index).findFirst().get().requireView();
    }

    /** The view of the order list's tab. */
    private static View tab(MyLeaseOrderActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).requireView();
    }

    private static Dialog cityDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChooseAddressCityDialog)
                .reduce((first, last) -> last).orElse(null);
    }

    private static String firstArea() {
        RecyclerView areas = cityDialog() == null ? null : cityDialog().findViewById(R.id.recyclerView);
        return areas == null || areas.getAdapter() == null || areas.getAdapter().getItemCount() == 0 ? null
                : ((AddressArea) ((BaseQuickAdapter<?, ?>) areas.getAdapter()).getItem(0)).getAreaName();
    }

    /** MainActivity as the sign-in opens it, with the clock-in service the system binds. */
    private static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AutoTimeCardService.class),
                Robolectric.setupService(AutoTimeCardService.class).onBind(new Intent()));
        MainActivity main = open(MainActivity.class, new Intent());
        settle(1000);
        forget();
        return main;
    }

    /**
     * Adds a default address on the address list that the intent opens (its add button, the form, the area dialog),
     * and answers the address that the list hands back.
     */
    private static Address newAddress(Intent listIntent, String name) throws Exception {
        AddressListActivity addresses = (AddressListActivity) open(listIntent);
        tap(addresses.<ActionBar>findViewById(R.id.action_bar).getActionView(0));
        Intent adding = started();
        AddShippingAddressActivity form = (AddShippingAddressActivity) open(adding);
        form.<TextView>findViewById(R.id.name_et).setText(name);
        form.<TextView>findViewById(R.id.phone_et).setText("13900000001");
        form.<TextView>findViewById(R.id.address_et).setText("科技园1号");
        form.<Switch>findViewById(R.id.switch_view).setChecked(true);
        tap(form, R.id.choose_city_lay);
        for (String area : new String[]{"广东省", "深圳市", "南山区", "南头街道"}) {
            await(() -> area.equals(firstArea()));
            BaseQuickAdapter<?, ?> areas = (BaseQuickAdapter<?, ?>) ((RecyclerView) cityDialog()
                    .findViewById(R.id.recyclerView)).getAdapter();
            areas.getOnItemClickListener().onItemClick(areas, null, 0);
        }
        await(() -> text(form, R.id.address_tv).endsWith("南头街道"));
        tap(form.<ActionBar>findViewById(R.id.action_bar).getActionView(0));
        await(form::isFinishing);
        shadowOf(addresses).receiveResult(adding, Activity.RESULT_OK, null);
        await(addresses::isFinishing);
        return shadowOf(addresses).getResultIntent().getParcelableExtra("selected_address");
    }

    /** The seed's compressor offer in Shenzhen. */
    private static int offer() {
        return StubServer.store().list("leaseRelease").get(0).get("releaseId").getAsInt();
    }

    /** The offer's order form, loaded. */
    private static LeaseNowActivity leaseNow() {
        LeaseNowActivity now = open(LeaseNowActivity.class, new Intent().putExtra("lease_release_id", offer()));
        await(() -> text(now, R.id.selected_tv).length() > 0 && text(now, R.id.lease_time_tv).length() > 0);
        return now;
    }

    private static void mode(LeaseNowActivity now, int choice) {
        tap(now, R.id.dispatching_mode_tv);
        ShadowDialog.getLatestDialog().<RadioGroup>findViewById(R.id.mode_rg).check(choice);
        settle(200);
    }

    /** Pays on the pay screen, by WeChat (which answers cancelled): the order it stored. */
    private static JsonObject pay(Intent paying, String collection) throws Exception {
        PayActivity pay = (PayActivity) open(paying);
        settle(500);
        return pay(pay, collection);
    }

    private static JsonObject pay(PayActivity pay, String collection) {
        int orders = StubServer.store().list(collection).size();
        tap(pay, R.id.btn_pay);
        await(() -> StubServer.store().list(collection).size() > orders);
        assertTrue(name(started()).endsWith(".wxapi.WXPayEntryActivity"));
        return last(collection);
    }

    /**
     * Pays on the pay screen of a user with no real name: the screen asks for it, and the user certifies it on the
     * ID-card screen that the prompt opens, photographing both sides of the card (the camera's stand-in takes them).
     */
    private static void realName(PayActivity pay) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(pay, R.id.btn_pay);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("需要进行实名认证，是否立即前往实名认证?", alert());
        forget();
        confirm();
        Activity idCard = open(started());
        for (int side : new int[]{R.id.upload_face, R.id.upload_back}) {
            ShadowToast.reset();
            tap(idCard, side);
            Intent camera = started();
            Activity taken = open(camera);
            shadowOf(idCard).receiveResult(camera, shadowOf(taken).getResultCode(), shadowOf(taken).getResultIntent());
            await(() -> "上传成功".equals(toast()));
        }
        tap(idCard, R.id.submit);
        await(idCard::isFinishing);
    }

    /** Leases the offer for pickup through its order form and the pay screen: the unpaid order. */
    private static JsonObject placeOrder() throws Exception {
        return placeOrder(leaseNow());
    }

    /** Leases for pickup what the order form shows, through the pay screen: the unpaid order. */
    private static JsonObject placeOrder(LeaseNowActivity now) throws Exception {
        mode(now, R.id.take_their_rb);
        tap(now, R.id.confirm_btn);
        PayActivity pay = (PayActivity) open(started());
        if (StubServer.store().list("idcard").isEmpty()) {
            realName(pay); // the user's first lease
        }
        return pay(pay, "leaseOrder");
    }

    /** The backend's part after an order: it is paid (as a test sets it) and its device shipped. */
    private static JsonObject ship(JsonObject order, int deviceId) {
        order.addProperty("payState", 2);
        order.addProperty("sendState", 1);
        return add("leaseInfo", "{\"deviceId\":" + deviceId + ",\"deviceCode\":\"KY-" + deviceId + "\",\"equipmentState\":1,"
                + "\"orderId\":" + order.get("orderId") + ",\"ownerId\":\"" + order.get("ownerId").getAsString() + "\","
                + "\"deviceMode\":" + order.get("deviceMode") + "}");
    }

    /** The sign-for screen of the order, as the banner or an order row opens it. */
    private static SignForActivity signFor(long orderId) {
        SignForActivity sign = open(SignForActivity.class, new Intent().putExtra("orderId", orderId));
        await(() -> count(sign, R.id.recycler_view) > 0);
        return sign;
    }

    /** A device of a new order in use: ordered, paid, shipped and signed for. */
    private static JsonObject leasedDevice(int deviceId) throws Exception {
        JsonObject order = placeOrder();
        JsonObject device = ship(order, deviceId);
        tap(row(list(signFor(order.get("orderId").getAsLong()), R.id.recycler_view), 0, R.id.sign_tv));
        confirm();
        await(() -> "2".equals(device.get("equipmentState").getAsString()));
        return device;
    }

    /** The leased-devices screen with its rows. */
    private static LeasedDeviceActivity leasedDevices() {
        LeasedDeviceActivity leased = open(LeasedDeviceActivity.class, new Intent());
        await(() -> count(leased, R.id.recycler_view) > 0);
        return leased;
    }

    /** Returns the first device listed under root, sending it back oneself. */
    private static void giveBack(View root) {
        tap(row(list(root, R.id.recycler_view), 0, R.id.return_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> text(dialog.findViewById(R.id.order_id_tv), R.id.order_id_tv).contains("NO"));
        dialog.<RadioGroup>findViewById(R.id.return_style_rg).check(R.id.send_device_rb);
        tapDialog(R.id.return_btn);
    }

    /** The lease hub's "my lease" page. */
    private static View myLease(LeaseActivity lease) {
        return fragment(lease, com.renromex.tutuba.ui.activity.lease.fragment.MyLeaseDeviceFragment.class, 0);
    }

    // ---- jobs ----

    /** Job 1: the notice row of the home page opens the offers; 附近 lists the nearest first; a model needs a type. */
    @Test
    public void browseLeaseOffers() throws Exception {
        add("leaseRelease", "{\"companyName\":\"福田租赁\",\"deviceName\":\"螺杆空压机\",\"deviceMode\":\"LG-30\",\"iotType\":\"1\","
                + "\"addressInfo\":\"广东省深圳市福田区\",\"latitude\":\"22.60\",\"longitude\":\"114.05\",\"releaseState\":\"1\","
                + "\"monthPrice\":1500,\"depositPrice\":3000}");
        MainActivity main = home();
        VerticalTextView notice = main.findViewById(R.id.notice_view);
        assertEquals("租赁", ((TextView) notice.getCurrentView()).getText().toString());
        tap(notice);
        LeaseActivity lease = (LeaseActivity) open(started());
        View offers = fragment(lease, LeaseDeviceFragment.class, 0);
        await(() -> count(offers, R.id.recycler_view) == 2);
        assertEquals("螺杆空压机", text(row(list(offers, R.id.recycler_view), 0, 0), R.id.device_name_tv));

        tap(offers.findViewById(R.id.nearby_tv));
        await(() -> "空压机".equals(text(row(list(offers, R.id.recycler_view), 0, 0), R.id.device_name_tv)));
        assertEquals("地址: 广东省深圳市福田区", text(row(list(offers, R.id.recycler_view), 1, 0), R.id.city_time_tv));

        tap(offers.findViewById(R.id.model_tv));
        assertEquals("请先选择设备类型", toast());
    }

    /** Job 2: an offer's detail shows its distance from the phone and deposit; no map app to navigate with. */
    @Test
    public void viewLeaseOffer() throws Exception {
        LeaseActivity lease = open(LeaseActivity.class, new Intent());
        View offers = fragment(lease, LeaseDeviceFragment.class, 0);
        await(() -> count(offers, R.id.recycler_view) == 1);
        forget();
        tap(row(list(offers, R.id.recycler_view), 0, 0));
        LeaseDeviceDetailActivity detail = (LeaseDeviceDetailActivity) open(started());
        await(() -> text(detail, R.id.deposit_tv).length() > 0);
        assertEquals("距离: 1.51 公里", text(detail, R.id.distance_tv));
        assertEquals("1月起租,押金 5000.0 元", text(detail, R.id.deposit_tv));
        tap(detail, R.id.location_iv);
        assertEquals("当前手机未安装任何地图应用，建议您先下载安装百度地图再点击导航", alert());
    }

    /**
     * Job 3: the order form asks for a dispatch mode and an address; paying asks a user with no real name to certify it
     * first; then the order goes to WeChat pay with the offer.
     */
    @Test
    public void leaseDeviceNow() throws Exception {
        LeaseNowActivity now = leaseNow();
        tap(now, R.id.confirm_btn);
        assertEquals(now.getString(R.string.please_select_dispatching_mode), toast());
        mode(now, R.id.lessor_delivers_rb);
        tap(now, R.id.confirm_btn);
        assertEquals("请选择收货地址", toast());

        forget();
        tap(now, R.id.dispatching_address_tv);
        Intent choosing = started();
        Address address = newAddress(choosing, "王五");
        shadowOf(now).receiveResult(choosing, Activity.RESULT_OK, new Intent().putExtra("selected_address", address));
        await(() -> "王五".equals(text(now, R.id.consignee_tv)));
        settle(300); // the delivery distance to the new address is planned
        tap(now, R.id.confirm_btn);
        PayActivity pay = (PayActivity) open(started());
        realName(pay);
        assertTrue(StubServer.store().list("leaseOrder").isEmpty());
        JsonObject order = pay(pay, "leaseOrder");
        assertEquals("深圳租赁服务中心", order.get("companyName").getAsString());
        assertEquals("KY-10", order.get("deviceMode").getAsString());
        assertEquals("王五", order.get("consigneeName").getAsString());
        assertEquals(0, order.get("payState").getAsInt());
        assertFalse(order.has("couponId"));
    }

    /** Job 4: addresses: a name is needed; a new one is listed; deleting asks first. */
    @Test
    public void manageAddresses() throws Exception {
        AddShippingAddressActivity empty = open(AddShippingAddressActivity.class, new Intent());
        tap(empty.<ActionBar>findViewById(R.id.action_bar).getActionView(0));
        assertEquals(empty.getString(R.string.please_fill_your_name), toast());

        Address address = newAddress(new Intent().setClass(empty, AddressListActivity.class).putExtra("is_from_select_address", true), "王五");
        assertEquals("广东省深圳市南山区南头街道科技园1号", address.getAddressInfo());
        AddressListActivity addresses = open(AddressListActivity.class, new Intent());
        await(() -> count(addresses, R.id.recycler_view) == 1);
        assertEquals("王五", text(row(list(addresses, R.id.recycler_view), 0, 0), R.id.name_tv));
        tap(row(list(addresses, R.id.recycler_view), 0, R.id.del_btn));
        assertEquals("是否删除此地址信息？", alert());
        confirm();
        await(() -> StubServer.store().list("address").isEmpty());
    }

    /**
     * Job 5: my orders: an unpaid one (2 units for 3 months) shows its total and pays it later with what it keeps, or is
     * cancelled (listed with when); a paid one is hastened.
     */
    @Test
    public void trackLeaseOrders() throws Exception {
        LeaseNowActivity now = leaseNow();
        tap(now, R.id.ui_amount_increase);
        tap(now, R.id.lease_time_lay);
        View months = find(now.getWindow().getDecorView(), "3个月");
        ((ListView) months.getParent()).performItemClick(months, 1, 1);
        tap(find(now.getWindow().getDecorView(), "确定"));
        JsonObject unpaid = placeOrder(now);
        JsonObject paid = placeOrder();
        paid.addProperty("payState", 2);
        MyLeaseOrderActivity orders = open(MyLeaseOrderActivity.class, new Intent().putExtra("lease_order_status", OrderStatus.PAY));
        View toPay = tab(orders, 0);
        View toSend = tab(orders, 1);
        await(() -> count(toPay, R.id.recycler_view) == 1 && count(toSend, R.id.recycler_view) == 1);
        RecyclerView payRows = list(toPay, R.id.recycler_view);
        assertEquals("深圳租赁服务中心", text(row(payRows, 0, 0), R.id.name_tv));
        assertEquals(unpaid.get("orderNo").getAsString(), text(row(payRows, 0, 0), R.id.order_code_tv));
        assertEquals("28000.00 元", text(row(payRows, 0, 0), R.id.total_price_tv)); // rent 3000 × 2 × 3 + deposit 5000 × 2

        forget();
        tap(row(payRows, 0, R.id.pay_tv));
        PayActivity pay = (PayActivity) open(started());
        assertEquals("立即支付（¥28000.00）", text(pay, R.id.btn_pay));
        tap(pay, R.id.btn_pay);
        assertTrue(name(started()).endsWith(".wxapi.WXPayEntryActivity"));

        tap(row(list(toPay, R.id.recycler_view), 0, R.id.cancel_order_tv));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cause_rg) != null);
        tapDialog(R.id.sure_btn);
        await(() -> "取消成功".equals(toast()));
        assertEquals(-1, unpaid.get("payState").getAsInt());
        assertEquals(0, count(toPay, R.id.recycler_view));
        CancelLeaseListActivity cancelled = open(CancelLeaseListActivity.class, new Intent());
        await(() -> count(cancelled, R.id.recycler_view) == 1);
        assertEquals("取消时间: " + unpaid.get("updateTime").getAsString(),
                text(row(list(cancelled, R.id.recycler_view), 0, 0), R.id.cancel_time_tv));

        tap(row(list(toSend, R.id.recycler_view), 0, R.id.hasten_tv));
        await(() -> "催货信息已发送".equals(toast()));
        tap(row(list(toSend, R.id.recycler_view), 0, R.id.send_item_lay));
        assertEquals(LeaseOrderDetailActivity.class.getName(), name(started()));
    }

    /** Job 6: a shipped order shows the sign-for banner and its device by name; an exchange needs a reason; signing starts the lease. */
    @Test
    public void signForDevices() throws Exception {
        JsonObject order = placeOrder();
        JsonObject device = ship(order, 21);
        LeaseActivity lease = open(LeaseActivity.class, new Intent());
        View mine = myLease(lease);
        await(() -> mine.findViewById(R.id.sign_for_lay).getVisibility() == View.VISIBLE);
        assertEquals("KY-10定单已发货，请注意签收。", text(mine, R.id.order_tv));
        forget();
        tap(mine.findViewById(R.id.sign_for_tv));
        SignForActivity sign = (SignForActivity) open(started());
        await(() -> count(sign, R.id.recycler_view) == 1);
        assertEquals("空压机KY-10(1)", text(row(list(sign, R.id.recycler_view), 0, 0), R.id.surplus_time_tv));

        tap(row(list(sign, R.id.recycler_view), 0, R.id.change_device_tv));
        ShadowDialog.getLatestDialog().<RadioGroup>findViewById(R.id.cause_rg).check(R.id.cause_rb_4);
        tapDialog(R.id.create_btn);
        assertEquals("请输入更换设备原因", toast());
        ShadowDialog.getLatestDialog().dismiss();

        tap(row(list(sign, R.id.recycler_view), 0, R.id.sign_tv));
        assertEquals("是否确定签收此设备？", alert());
        confirm();
        await(() -> "签收成功".equals(toast()));
        assertEquals("2", device.get("equipmentState").getAsString());
        assertEquals(LocalDate.now().plusMonths(1).toString(), device.get("leaseEndTime").getAsString());
        assertEquals(1, order.get("receiptState").getAsInt());
    }

    /** Job 7: starting a leased device switches it on; the check 4 s later finds it on and the list refreshes. */
    @Test
    public void startUsingLeasedDevice() throws Exception {
        leasedDevice(21);
        LeasedDeviceActivity leased = leasedDevices();
        tap(row(list(leased, R.id.recycler_view), 0, R.id.start_using_tv));
        assertEquals(View.VISIBLE, leased.findViewById(R.id.empty_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> leased.findViewById(R.id.empty_view).getVisibility() != View.VISIBLE);
        JsonObject iot = StubServer.store().list("iotDevice").get(0);
        assertEquals("A", iot.get("enable").getAsString());
        assertEquals("剩余时间: " + java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(1)) + " 天",
                text(row(list(leased, R.id.recycler_view), 0, 0), R.id.surplus_time_tv));
    }

    /** The call button of a leased device dials the number of the business that leased it. */
    @Test
    public void callLeasingBusiness() throws Exception {
        leasedDevice(21);
        LeasedDeviceActivity leased = leasedDevices();
        forget();
        tap(row(list(leased, R.id.recycler_view), 0, R.id.call_tv));
        assertEquals("tel:13800000001", started().getDataString());
    }

    /** Job 8: renewing for 3 months asks to pay 3 months at the month price. */
    @Test
    public void renewLease() throws Exception {
        leasedDevice(21);
        LeasedDeviceActivity leased = leasedDevices();
        tap(row(list(leased, R.id.recycler_view), 0, R.id.renew_tv));
        Dialog renew = ShadowDialog.getLatestDialog();
        GridView months = renew.findViewById(R.id.grid_view);
        await(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        tap(find(months.getAdapter().getView(1, null, months), "3个月"));
        assertTrue(text(renew.findViewById(R.id.total_money_tv), R.id.total_money_tv).contains("9000"));
        forget();
        tap(renew.findViewById(R.id.confirm_btn));
        Intent paying = started();
        assertEquals(9000.0, ((PayData) paying.getSerializableExtra("com.renromex.tutuba.extra.pay.data")).getTotal(), 0.001);
        JsonObject renewal = pay(paying, "renewOrder");
        assertEquals("21", renewal.get("deviceId").getAsString());
        assertEquals("3", renewal.get("rentDuration").getAsString());
    }

    /** Confirming a renewal before its periods load does nothing; reopened, the dialog totals the period still chosen. */
    @Test
    public void renewDialogTotalsTheChosenPeriod() throws Exception {
        leasedDevice(21);
        LeasedDeviceActivity leased = leasedDevices();
        forget();
        row(list(leased, R.id.recycler_view), 0, R.id.renew_tv).performClick();
        Dialog renew = ShadowDialog.getLatestDialog();
        tap(renew.findViewById(R.id.confirm_btn));
        assertTrue(renew.isShowing());
        GridView months = renew.findViewById(R.id.grid_view);
        await(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        tap(find(months.getAdapter().getView(1, null, months), "3个月"));
        tap(renew.findViewById(R.id.close_view));
        tap(row(list(leased, R.id.recycler_view), 0, R.id.renew_tv));
        assertTrue(text(renew.findViewById(R.id.total_money_tv), R.id.total_money_tv).contains("9000"));
    }

    /** Job 9: a postpone coupon moves the device's lease end by its days. */
    @Test
    public void postponeWithCoupon() throws Exception {
        JsonObject device = leasedDevice(21);
        add("coupon", "{\"ownerId\":\"" + userId + "\",\"couponType\":\"2\",\"faceValue\":7,\"state\":\"A\",\"couponName\":\"延时券\","
                + "\"expDate\":\"" + LocalDate.now().plusDays(30) + "\"}");
        String end = device.get("leaseEndTime").getAsString();
        LeasedDeviceActivity leased = leasedDevices();
        forget();
        tap(row(list(leased, R.id.recycler_view), 0, R.id.postpone_tv));
        Intent choosing = started();
        ChooseCouponActivity choose = (ChooseCouponActivity) open(choosing);
        await(() -> count(choose, R.id.recycler_view) == 1);
        tap(row(list(choose, R.id.recycler_view), 0, 0));
        shadowOf(leased).receiveResult(choosing, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        await(() -> "设备延期成功".equals(toast()));
        assertEquals(LocalDate.parse(end).plusDays(7).toString(), device.get("leaseEndTime").getAsString());
        assertEquals("X", last("coupon").get("state").getAsString());
    }

    /** Job 10: returning: pickup needs an address; sending it back returns it; one past its lease end pays its fee first. */
    @Test
    public void returnLeasedDevice() throws Exception {
        JsonObject device = leasedDevice(21);
        LeasedDeviceActivity leased = leasedDevices();
        tap(row(list(leased, R.id.recycler_view), 0, R.id.return_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> text(dialog.findViewById(R.id.order_id_tv), R.id.order_id_tv).contains("NO"));
        dialog.<RadioGroup>findViewById(R.id.return_style_rg).check(R.id.take_their_rb);
        tapDialog(R.id.return_btn);
        assertEquals("请选择取货地址", toast());
        giveBack(leased.getWindow().getDecorView());
        await(() -> "设备归还成功".equals(toast()));
        assertEquals("4", device.get("equipmentState").getAsString());
        assertEquals("检测中", last("leaseReturn").get("enableName").getAsString());

        // another device's lease ended yesterday: it is to be returned, and its day price is due first
        JsonObject ended = leasedDevice(22);
        ended.addProperty("leaseEndTime", LocalDate.now().minusDays(1).toString());
        MyLeaseOrderActivity orders = open(MyLeaseOrderActivity.class, new Intent().putExtra("lease_order_status", OrderStatus.BACK));
        View toReturn = tab(orders, 2);
        await(() -> count(toReturn, R.id.recycler_view) == 1);
        assertEquals("逾期费： 120.00 元", text(row(list(toReturn, R.id.recycler_view), 0, 0), R.id.overdue_tv));
        forget();
        giveBack(toReturn);
        await(() -> StubServer.store().list("leaseFeeOrder").size() == 1);
        assertEquals(120, last("leaseFeeOrder").get("amount").getAsDouble(), 0.001);
        assertTrue(name(started()).endsWith(".wxapi.WXPayEntryActivity"));
        assertEquals("3", ended.get("equipmentState").getAsString());
    }

    /** Job 11: returned devices list what they return; a fee found at the check is paid from its row. */
    @Test
    public void followReturnedDevices() throws Exception {
        leasedDevice(21);
        giveBack(leasedDevices().getWindow().getDecorView());
        await(() -> StubServer.store().list("leaseReturn").size() == 1);
        ReturnedDeviceActivity returned = open(ReturnedDeviceActivity.class, new Intent());
        View all = fragment(returned, com.renromex.tutuba.ui.activity.lease.fragment.ReturnedFragment.class, 0);
        await(() -> count(all, R.id.recycler_view) == 1);
        assertEquals("预计退还押金: 5000.00 元", text(row(list(all, R.id.recycler_view), 0, 0), R.id.price_tv));

        // the check finds a fee to pay
        JsonObject back = last("leaseReturn");
        back.addProperty("equipmentState", 2);
        back.addProperty("enableName", "待退款");
        back.addProperty("amountDue", 50);
        ReturnedDeviceActivity again = open(ReturnedDeviceActivity.class, new Intent());
        View waiting = fragment(again, com.renromex.tutuba.ui.activity.lease.fragment.ReturnedFragment.class, 2);
        await(() -> count(waiting, R.id.recycler_view) == 1);
        assertEquals("缴费 50.00 元", text(row(list(waiting, R.id.recycler_view), 0, 0), R.id.pay_tv));
        forget();
        tap(row(list(waiting, R.id.recycler_view), 0, R.id.pay_tv));
        JsonObject fee = pay(started(), "leaseFeeOrder");
        assertEquals("50.0", fee.get("amount").getAsString());
    }

    /** Job 12: a fault report needs a description; a filed one closes the form. */
    @Test
    public void reportDeviceFault() throws Exception {
        leasedDevice(21);
        LeasedDeviceActivity leased = leasedDevices();
        forget();
        tap(row(list(leased, R.id.recycler_view), 0, R.id.repairs_tv));
        LeaseDeviceRepairsActivity repair = (LeaseDeviceRepairsActivity) open(started());
        tap(repair, R.id.confirm_btn);
        assertEquals("请输入故障描述", toast());
        repair.<TextView>findViewById(R.id.cause_et).setText("无法启动");
        tap(repair, R.id.confirm_btn);
        await(() -> "报修成功".equals(toast()));
        assertTrue(repair.isFinishing());
        assertEquals("无法启动", last("mend").get("reportRemark").getAsString());
    }

    /** Job 13: repair records show their state, the engineer once dispatched, and the finished repair's detail. */
    @Test
    public void followRepairRecords() throws Exception {
        leasedDevice(21);
        LeaseDeviceRepairsActivity report = open(LeaseDeviceRepairsActivity.class, new Intent()
                .putExtra("lease_device_id", 21L).putExtra("lease_order_id", last("leaseOrder").get("orderId").getAsLong()));
        report.<TextView>findViewById(R.id.cause_et).setText("漏气");
        tap(report, R.id.confirm_btn);
        await(() -> StubServer.store().list("mend").size() == 1);

        RepairLeaseDeviceActivity records = open(RepairLeaseDeviceActivity.class, new Intent());
        await(() -> count(records, R.id.recycler_view) == 1);
        View row = row(list(records, R.id.recycler_view), 0, 0);
        assertEquals("报修中", text(row, R.id.state_tv));
        assertEquals("KY-10(KY-21)", text(row, R.id.device_name_tv));
        assertEquals("报修日期: " + last("mend").get("createTime").getAsString(), text(row, R.id.start_time_tv));

        // the repair is done by an engineer
        JsonObject mend = last("mend");
        mend.addProperty("state", "X");
        mend.addProperty("mendName", "李师傅");
        mend.addProperty("mendMobile", "13900000003");
        mend.addProperty("mendItemName", "[\"滤芯\"]");
        RepairLeaseDeviceActivity done = open(RepairLeaseDeviceActivity.class, new Intent());
        await(() -> count(done, R.id.recycler_view) == 1);
        assertEquals("已完成", text(row(list(done, R.id.recycler_view), 0, 0), R.id.state_tv));
        forget();
        tap(row(list(done, R.id.recycler_view), 0, R.id.repair_log_tv));
        RepairDeviceDetailActivity detail = (RepairDeviceDetailActivity) open(started());
        assertEquals("服务人员： 李师傅", text(detail, R.id.user_tv));
        assertTrue(find(detail.findViewById(R.id.repair_option), "滤芯") != null);
    }

    /** Scrolled to the end, a full first page of repair records loads the next page, not the first again. */
    @Test
    public void repairRecordsLoadTheNextPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            add("mend", "{\"ownerId\":\"" + userId + "\",\"state\":\"A\",\"deviceMode\":\"KY-10\",\"reportRemark\":\"漏气\"}");
        }
        RepairLeaseDeviceActivity records = open(RepairLeaseDeviceActivity.class, new Intent());
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list(records, R.id.recycler_view).getAdapter();
        await(() -> rows.getData().size() == 10);
        list(records, R.id.recycler_view); // the end of the list is shown
        settle(1000);
        list(records, R.id.recycler_view);
        settle(1000);
        assertEquals(10, rows.getData().size());
    }

    /** Job 14: money records: deposits held from paid orders on the my-lease page and their list; no cancelled order. */
    @Test
    public void leaseMoneyRecords() throws Exception {
        placeOrder().addProperty("payState", 2);
        LeaseActivity lease = open(LeaseActivity.class, new Intent());
        View mine = myLease(lease);
        await(() -> "¥ 5000.00".equals(text(mine, R.id.freeze_value_tv)));
        assertEquals("¥ 0.00", text(mine, R.id.return_value_tv));
        forget();
        tap(mine.findViewById(R.id.deposit_btn));
        DepositActivity deposits = (DepositActivity) open(started());
        await(() -> count(deposits, R.id.recyclerView) == 1);
        assertEquals("押金: ¥5000.0", text(row(list(deposits, R.id.recyclerView), 0, 0), R.id.fee_tv));
        CancelLeaseListActivity cancelled = open(CancelLeaseListActivity.class, new Intent());
        await(() -> find(cancelled.getWindow().getDecorView(), "暂无取消的订单") != null);
    }

    /** Job 14: the deposits' second page fails to load with the network down; once it is back, a tap on the footer loads that page. */
    @Test
    public void depositsRetryAFailedPage() throws Exception {
        paidOrders(12);
        DepositActivity deposits = open(DepositActivity.class, new Intent());
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) deposits.<RecyclerView>findViewById(R.id.recyclerView).getAdapter();
        await(() -> rows.getData().size() == 10);
        StubServer.stop();
        list(deposits, R.id.recyclerView); // scrolled to its end, the list asks for the next page
        await(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        signIn(); // the network back (the backend's store afresh)
        paidOrders(12);
        RecyclerView list = list(deposits, R.id.recyclerView);
        list.scrollToPosition(rows.getItemCount() - 1);
        list(deposits, R.id.recyclerView);
        tap(list.findViewHolderForAdapterPosition(rows.getItemCount() - 1).itemView);
        await(() -> rows.getData().size() == 12);
    }

    /** The backend's part: that many of the user's orders paid, each holding a deposit. */
    private void paidOrders(int count) {
        for (int i = 1; i <= count; i++) {
            add("leaseOrder", "{\"ownerId\":\"" + userId + "\",\"orderNo\":\"D" + i + "\",\"deviceNumber\":1,\"depositFee\":100,"
                    + "\"payState\":2,\"createTime\":\"2024-01-01 10:00:00\"}");
        }
    }

    /**
     * Adds a company title through the invoice screen's title list and its form (which first refuses it without a tax
     * number, when asked to try); the invoice screen then shows it.
     */
    private static void newTitle(InvoiceActivity invoices, boolean withoutTaxNoFirst) throws Exception {
        forget();
        tap(invoices, R.id.title_choose_tv);
        Intent titlesIntent = started();
        Activity titles = open(titlesIntent);
        tap(titles, R.id.add_tv);
        Intent adding = started();
        Activity form = open(adding);
        tap(form, R.id.company_company_rb);
        form.<TextView>findViewById(R.id.company_name_et).setText("深圳建工");
        if (withoutTaxNoFirst) {
            tap(form, R.id.company_save_btn);
            assertEquals(form.getString(R.string.please_enter_invoice_no_tip), toast());
        }
        form.<TextView>findViewById(R.id.no_et).setText("91440300MA5");
        tap(form, R.id.company_save_btn);
        await(form::isFinishing);
        shadowOf(titles).receiveResult(adding, Activity.RESULT_OK, null);
        await(() -> count(titles, R.id.recycler_view) == 1);
        shadowOf(invoices).receiveResult(titlesIntent, Activity.RESULT_OK, null);
        await(() -> "深圳建工".equals(text(invoices, R.id.title_tv)));
    }

    /** Issues the invoice of the paid order listed first: the invoice page's address. */
    private static String issue(InvoiceActivity invoices) {
        forget();
        tap(row(list(invoices, R.id.recycler_view), 0, R.id.issue_btn));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = started();
        assertEquals(com.renromex.tutuba.ui.activity.invoice.IssueInvoiceActivity.class.getName(), name(page));
        return page.getStringExtra("invoice_issue_url");
    }

    /** Job 15: invoicing a paid order needs a title; with one, the invoice's page opens, split by the VAT rate. */
    @Test
    public void issueInvoice() throws Exception {
        placeOrder().addProperty("payState", 2);
        InvoiceActivity invoices = open(InvoiceActivity.class, new Intent());
        await(() -> count(invoices, R.id.recycler_view) == 1);
        tap(row(list(invoices, R.id.recycler_view), 0, R.id.issue_btn));
        assertEquals(invoices.getString(R.string.please_invoice_title_selection), toast());

        newTitle(invoices, false);
        String html = get(issue(invoices));
        assertTrue(html.contains("深圳建工") && html.contains("金额: 2654.87") && html.contains("税额: 345.13")
                && html.contains("价税合计: 3000.00"));
    }

    /** Job 16: a company title needs its tax number; a saved one is listed and becomes the invoice's title. */
    @Test
    public void manageInvoiceTitles() throws Exception {
        newTitle(open(InvoiceActivity.class, new Intent()), true);
        assertEquals("91440300MA5", last("invoiceTitle").get("buyertaxno").getAsString());
        assertEquals("1", last("invoiceTitle").get("titleType").getAsString());
    }

    /** Job 17: the history shows the issued invoice's order and amount, opens its file and downloads it. */
    @Test
    public void viewIssuedInvoices() throws Exception {
        JsonObject order = placeOrder();
        order.addProperty("payState", 2);
        InvoiceActivity invoices = open(InvoiceActivity.class, new Intent());
        newTitle(invoices, false);
        await(() -> count(invoices, R.id.recycler_view) == 1);
        String page = issue(invoices);
        tap(invoices, R.id.history_tv);
        Activity history = open(started());
        await(() -> count(history, R.id.recycler_view) == 1);
        View row = row(list(history, R.id.recycler_view), 0, 0);
        assertEquals("订单编号： " + order.get("orderNo").getAsString(), text(row, R.id.no_tv));
        tap(row);
        Intent show = started();
        assertEquals(page, show.getStringExtra("invoice_pdf_url"));
        Activity file = open(show);
        tap(file, R.id.down_load_iv);
        await(() -> String.valueOf(toast()).startsWith("下载成功"));
    }

    /** Job 17: the history, opened while the server can't be reached, stops loading. */
    @Test
    public void invoiceHistoryStopsLoadingWhenOffline() throws Exception {
        StubServer.stop();
        Activity history = open(com.renromex.tutuba.ui.activity.invoice.InvoiceHistoryActivity.class, new Intent());
        await(() -> "网络异常，请检查您的网络。".equals(toast()));
        assertEquals(View.GONE, history.findViewById(R.id.loading_view).findViewById(R.id.loading_bar).getVisibility());
    }

    /** My payments, opened while the server can't be reached, stops loading. */
    @Test
    public void myPaymentsStopLoadingWhenOffline() throws Exception {
        StubServer.stop();
        Activity payments = open(com.renromex.tutuba.ui.activity.invoice.MyPidActivity.class, new Intent());
        await(() -> "网络异常，请检查您的网络。".equals(toast()));
        assertEquals(View.GONE, payments.findViewById(R.id.loading_view).findViewById(R.id.loading_bar).getVisibility());
    }

    /**
     * Job 18: an event that runs shows its helper slots and starts with a share; the history lists it with its start and
     * helpers, who open from it; once ended it says so.
     */
    @Test
    public void inviteFriendsToEvent() throws Exception {
        JsonObject event = StubServer.store().list("activityConfig").stream()
                .filter(e -> "CODE_NEW".equals(e.get("activityKey").getAsString())).findFirst().get();
        LeaseEventActivity hub = open(LeaseEventActivity.class, new Intent());
        forget();
        tap(hub, R.id.banner_iv);
        EventInvitationActivity invite = (EventInvitationActivity) open(started());
        await(() -> count(invite, R.id.user_recycler) == 3);
        tap(invite, R.id.invitation_btn);
        tap(invite.getSupportFragmentManager().findFragmentByTag("share").requireView().findViewById(R.id.wx_session));
        await(() -> last("activity") != null);
        JsonObject started = last("activity");
        tap(invite, R.id.invitation_btn);
        tap(invite.getSupportFragmentManager().findFragmentByTag("share").requireView().findViewById(R.id.wx_session));

        // a friend helps the user's started event (in the WeChat mini program)
        add("helper", "{\"initId\":" + started.get("id") + ",\"avatarUrl\":\"http://127.0.0.1/a.png\",\"nickName\":\"李四\"}");
        EventInvitationActivity helped = open(EventInvitationActivity.class, new Intent());
        await(() -> text(helped, R.id.surplus_time_tv).endsWith("红包失效"));
        forget();
        tap(hub, R.id.history_tv);
        Activity history = open(started());
        await(() -> count(history, R.id.recycle) == 1);
        View row = row(list(history, R.id.recycle), 0, 0);
        assertEquals("发起时间: " + started.get("createTime").getAsString(), text(row, R.id.start_time_tv));
        assertEquals("1人助力", text(row, R.id.people_tv));
        assertEquals(R.drawable.icon_event_bad, shadowOf(((ImageView) row.findViewById(R.id.status_iv)).getDrawable()).getCreatedFromResId());
        tap(row);
        Activity helpers = open(started());
        await(() -> count(helpers, R.id.recycler_view) == 1);
        assertEquals("李四", text(row(list(helpers, R.id.recycler_view), 0, 0), R.id.name_tv));

        event.addProperty("expDate", LocalDate.now().minusDays(1) + " 00:00:00");
        open(EventInvitationActivity.class, new Intent());
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "活动已结束") != null);
    }

    /** Job 18: the user leaves the invitation page while its countdown runs; the countdown ends with the page. */
    @Test
    public void leaveEventInvitationDuringCountdown() throws Exception {
        add("activity", "{\"ownerId\":\"" + userId + "\",\"activityKey\":\"CODE_NEW\",\"activityPeopleNum\":3,\"state\":\"O\",\"joinExpDate\":\""
                + LocalDateTime.now().plusSeconds(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "\"}");
        ActivityController<EventInvitationActivity> page = Robolectric.buildActivity(EventInvitationActivity.class).setup();
        TextView left = page.get().findViewById(R.id.surplus_time_tv);
        await(() -> left.getText().toString().endsWith("红包失效"));
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(left.getText().toString().endsWith("红包失效"));
    }

    /** Job 19: the year-end voucher is claimed once, with the event's value; then the button leads to leasing. */
    @Test
    public void claimYearEndVoucher() throws Exception {
        LeaseTicketEventActivity event = open(LeaseTicketEventActivity.class, new Intent());
        tap(event, R.id.get_btn);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapDialog(R.id.close_iv);
        assertEquals("可前往设备租赁-我的礼券中查看代金券", toast());
        JsonObject coupon = last("coupon");
        assertEquals(200, coupon.get("faceValue").getAsInt());
        assertEquals("A", coupon.get("state").getAsString());

        LeaseTicketEventActivity again = open(LeaseTicketEventActivity.class, new Intent());
        forget();
        tap(again, R.id.get_btn);
        assertEquals(LeaseActivity.class.getName(), name(started()));
    }

    /** Job 19: the user leaves the voucher page while the claim is under way; its answer then lands on no page. */
    @Test
    public void leaveYearEndVoucherWhileClaiming() throws Exception {
        ActivityController<LeaseTicketEventActivity> page = Robolectric.buildActivity(LeaseTicketEventActivity.class).setup();
        settle(300);
        page.get().findViewById(R.id.get_btn).performClick();
        page.pause().stop().destroy();
        await(() -> last("coupon") != null);
        settle(1000);
    }

    /** Job 20: my vouchers: one is given to another user, one used for leasing; the pay screen takes the best off. */
    @Test
    public void useOrGiveVouchers() throws Exception {
        String friend = TestBackend.signIn("13800000002");
        TestBackend.signIn(MOBILE);
        for (int value : new int[]{100, 200}) {
            add("coupon", "{\"ownerId\":\"" + userId + "\",\"couponType\":\"1\",\"faceValue\":" + value + ",\"state\":\"A\","
                    + "\"transferFlag\":\"1\",\"expDate\":\"" + LocalDate.now().plusDays(30) + "\"}");
        }
        MyCouponActivity coupons = open(MyCouponActivity.class, new Intent());
        View usable = fragment(coupons, MyCouponFragment.class, 0);
        await(() -> count(usable, R.id.recycler_view) == 2);
        RecyclerView rows = list(usable, R.id.recycler_view);
        assertEquals("代金券", text(row(rows, 0, 0), R.id.type_tv));
        assertEquals(View.VISIBLE, row(rows, 0, R.id.donation_btn).getVisibility());
        forget();
        tap(row(rows, 0, R.id.donation_btn));
        Intent search = started();
        assertEquals(com.renromex.tutuba.ui.activity.common.SearchUserActivity.class.getName(), name(search));
        shadowOf(coupons).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("com.renromex.tutuba.extra.user.id", friend));
        await(() -> "转赠成功".equals(toast()));
        assertEquals(friend, last("coupon").get("ownerId").getAsString());

        await(() -> count(usable, R.id.recycler_view) == 1);
        tap(row(list(usable, R.id.recycler_view), 0, R.id.use_btn));
        assertEquals(LeaseActivity.class.getName(), name(started()));
        LeaseNowActivity now = leaseNow();
        mode(now, R.id.take_their_rb);
        tap(now, R.id.confirm_btn);
        PayActivity pay = (PayActivity) open(started());
        await(() -> text(pay, R.id.coupon_tv).contains("200.00"));
    }

    /** Job 21: the partner balance, from opened red packets, is withdrawn to WeChat and drops; the log lists it under its month. */
    @Test
    public void withdrawPartnerEarnings() throws Exception {
        JsonObject packet = add("redPacket", "{\"ownerId\":\"" + userId + "\",\"currentFee\":8.8,\"state\":0}");
        DevicePartnerActivity partner = open(DevicePartnerActivity.class, new Intent().putExtra("is_partner", true));
        settle(1000);
        tap(partner, R.id.red_packet_iv);
        tapDialog(R.id.get_red_view);
        await(() -> "您已成功领取8.8元".equals(toast()));
        LeaseEventActivity hub = open(LeaseEventActivity.class, new Intent());
        await(() -> "8.80".equals(text(hub, R.id.total_amount_tv)));
        forget();
        tap(hub, R.id.withdraw_tv);
        Intent withdrawing = started();
        Activity withdraw = open(withdrawing);
        tap(withdraw, R.id.confirm);
        assertEquals("请输入您要提现的金额", toast());
        withdraw.<TextView>findViewById(R.id.amount_et).setText("1.00");
        tap(withdraw, R.id.confirm);
        await(() -> "提现成功".equals(toast()));
        shadowOf(hub).receiveResult(withdrawing, Activity.RESULT_OK, null);
        await(() -> "7.80".equals(text(hub, R.id.total_amount_tv)));
        assertEquals("1", packet.get("state").getAsString());
        forget();
        tap(hub, R.id.withdraw_log_tv);
        Activity log = open(started());
        await(() -> count(log, R.id.recycler_view) == 2);
        RecyclerView rows = list(log, R.id.recycler_view);
        assertEquals(LocalDate.now().toString().substring(0, 7), text(row(rows, 0, 0), R.id.date_tv));
        assertEquals("提现¥ 1.00", text(row(rows, 0, 0), R.id.withdraw_value_tv));
        assertEquals("1.00 元", text(row(rows, 1, 0), R.id.cash_value_tv));
        assertEquals(last("partnerWithdraw").get("createTime").getAsString(), text(row(rows, 1, 0), R.id.item_time));
    }

    /**
     * Job 22: joining as a partner pays the configured fee; a partner's page has its two tabs; a red packet opens once, with
     * its amount, which the earnings add up.
     */
    @Test
    public void becomeDevicePartner() throws Exception {
        DevicePartnerActivity join = open(DevicePartnerActivity.class, new Intent());
        assertEquals(View.VISIBLE, join.findViewById(R.id.join_btn).getVisibility());
        settle(500);
        forget();
        tap(join, R.id.join_btn);
        Intent paying = started();
        assertEquals(99.0, ((PayData) paying.getSerializableExtra("com.renromex.tutuba.extra.pay.data")).getTotal(), 0.001);
        assertEquals("99.0", pay(paying, "partnerOrder").get("amount").getAsString());

        for (double fee : new double[]{6.6, 8.8, 3.3}) {
            add("redPacket", "{\"ownerId\":\"" + userId + "\",\"currentFee\":" + fee + ",\"state\":0}");
        }
        DevicePartnerActivity before = open(DevicePartnerActivity.class, new Intent().putExtra("is_partner", true));
        DevicePartnerActivity partner = open(DevicePartnerActivity.class, new Intent().putExtra("is_partner", true));
        settle(1000);
        ViewPager tabs = partner.findViewById(R.id.view_pager);
        assertEquals(2, tabs.getAdapter().getCount());
        tap(partner, R.id.total_has_tv);
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(View.VISIBLE, partner.findViewById(R.id.total_has_line).getVisibility());
        for (String fee : new String[]{"3.3", "8.8", "6.6"}) {
            tap(partner, R.id.red_packet_iv);
            tapDialog(R.id.get_red_view);
            await(() -> ("您已成功领取" + fee + "元").equals(toast()));
        }
        await(() -> "18.70".equals(text(partner, R.id.accumulate_value_tv)));
        assertEquals("18.70", text(partner, R.id.today_value_tv));
        assertEquals("0.00", text(partner, R.id.yesterday_value_tv));
        // the packet, still listed on a page opened before, is not opened again
        tap(before, R.id.red_packet_iv);
        tapDialog(R.id.get_red_view);
        await(() -> "红包不存在或已领取".equals(toast()));
        assertEquals(18.7, StubServer.store().list("partnerAccount").get(0).get("acctFee").getAsDouble(), 0.001);
        forget();
        tap(partner, R.id.earnings_log_tv);
        Activity log = open(started());
        await(() -> "18.7".equals(text(log, R.id.earnings_value_tv)));
    }

    /** A red packet opened on the day given, as the partner opens it. */
    private void opened(double fee, LocalDate day) {
        add("redPacket", "{\"ownerId\":\"" + userId + "\",\"currentFee\":" + fee + ",\"amount\":" + fee + ",\"state\":\"1\","
                + "\"updateDate\":\"" + day + " 10:00:00\"}");
    }

    /** The records that the red packet list under root holds. */
    private static int packets(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Picks the period in the filter popup of the log. */
    private static void period(Activity log, int item) {
        tap(log, R.id.screen_tv);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Job 21: the earnings log's period filter shows the total and the opened packets of the period picked. */
    @Test
    public void earningsLogFiltersByPeriod() throws Exception {
        opened(8.8, LocalDate.now());
        opened(6.6, LocalDate.now().minusMonths(2));
        Activity log = open(com.renromex.tutuba.ui.activity.partner.PartnerEarningsLogActivity.class, new Intent());
        View got = fragment((FragmentActivity) log, com.renromex.tutuba.ui.activity.partner.PartnerEarningsGetFragment.class, 0);
        await(() -> "15.4".equals(text(log, R.id.earnings_value_tv)) && packets(got) == 2);
        period(log, R.id.week_tv);
        assertEquals("近一周 (元)", text(log, R.id.earnings_title_tv));
        await(() -> "8.8".equals(text(log, R.id.earnings_value_tv)) && packets(got) == 1);
    }

    /** Job 22: the red packet log's period filter lists the packets opened in the period picked. */
    @Test
    public void redPacketLogFiltersByPeriod() throws Exception {
        opened(8.8, LocalDate.now());
        opened(6.6, LocalDate.now().minusMonths(2));
        Activity log = open(com.renromex.tutuba.ui.activity.partner.PartnerRedPacketLogActivity.class, new Intent());
        View root = log.getWindow().getDecorView();
        await(() -> packets(root) == 2);
        period(log, R.id.week_tv);
        await(() -> packets(root) == 1);
    }

    /** Job 22: a partner with no red packet left taps the floating red-packet icon; nothing opens and the page stays. */
    @Test
    public void tapRedPacketIconWithNoPacket() throws Exception {
        DevicePartnerActivity partner = open(DevicePartnerActivity.class, new Intent().putExtra("is_partner", true));
        settle(1000);
        tap(partner, R.id.get_red_packet_iv);
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertFalse(partner.isFinishing());
    }

    /** Job 23: the cloud shop's income goes to Alipay: a name is needed, no more than the balance, then it drops. */
    @Test
    public void withdrawCloudShopIncome() throws Exception {
        JsonObject shop = add("cloudStore", "{\"ownerId\":\"" + userId + "\",\"storeName\":\"王五的云店\",\"amount\":300}");
        FragmentActivity team = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        team.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TeamPartnerFragment()).commitNow();
        await(() -> "300.00".equals(text(team, R.id.total_value_tv)));
        forget();
        tap(team, R.id.withdraw_tv);
        ShopWithdrawActivity withdraw = (ShopWithdrawActivity) open(started());
        tap(withdraw, R.id.confirm);
        assertEquals("请输入您支付宝真实姓名", toast());
        withdraw.<TextView>findViewById(R.id.et_user_real_name).setText("王五");
        withdraw.<TextView>findViewById(R.id.et_zfb_name).setText("wangwu@example.com");
        withdraw.<TextView>findViewById(R.id.et_amount).setText("500");
        tap(withdraw, R.id.confirm);
        assertEquals("提现金额不能超过余额，请重新输入", toast());
        withdraw.<TextView>findViewById(R.id.et_amount).setText("100");
        tap(withdraw, R.id.confirm);
        await(() -> "提现成功".equals(toast()));
        assertEquals(200, shop.get("amount").getAsDouble(), 0.001);
        assertEquals(100, shop.get("cashAmount").getAsDouble(), 0.001);
    }

    /** The screen that the tap on the tuge page starts, done there, with its result handed back to the tuge page. */
    private static void step(LightenTugeActivity tuge, int id, Consumer<Activity> doing) throws Exception {
        tap(tuge, id);
        Intent stepping = started();
        Activity screen = open(stepping);
        doing.accept(screen);
        await(screen::isFinishing);
        shadowOf(tuge).receiveResult(stepping, Activity.RESULT_OK, null);
    }

    /**
     * Job 29: tuge sign-up: the contract waits for real name (the ID card's photos taken and sent) and a bank card; then
     * steps 1 and 2 are done, the contract page shows, signs, leads to the success page, and step 3 turns done.
     */
    @Test
    public void tugeSignUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = home();
        await(() -> main.findViewById(R.id.tuge_tv) != null);
        main.findViewById(R.id.tab_mine).performClick();
        settle(1000);
        tap(main, R.id.tuge_tv);
        LightenTugeActivity tuge = (LightenTugeActivity) open(started());
        await(() -> tuge.getString(R.string.sign_contract_not).equals(text(tuge, R.id.sign_status_tv)));
        assertEquals(tuge.getString(R.string.bind_card_not), text(tuge, R.id.bind_status_tv));
        step(tuge, R.id.sign_contract_lay, refused -> { });
        assertEquals("请先完成实名认证", toast());

        step(tuge, R.id.real_name_auth_lay, idCard -> {
            for (int side : new int[]{R.id.upload_face, R.id.upload_back}) {
                tap(idCard, side);
                Intent shooting = started();
                Activity camera = open(CameraActivity.class, shooting);
                shadowOf(idCard).receiveResult(shooting, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
                await(() -> "上传成功".equals(toast()));
                ShadowToast.reset();
            }
            tap(idCard, R.id.submit);
        });
        await(() -> tuge.getString(R.string.named_entity).equals(text(tuge, R.id.auth_status_tv)));
        step(tuge, R.id.bind_bank_card_lay, card -> {
            int[] fields = {R.id.full_name, R.id.idcard, R.id.card_number, R.id.card_bank, R.id.mobile};
            String[] values = {"王大明", "440301199001011234", "6222020200001234567", "工商银行深圳分行", MOBILE};
            for (int i = 0; i < fields.length; i++) {
                card.<TextView>findViewById(fields[i]).setText(values[i]);
            }
            tap(card, R.id.submit);
        });
        await(() -> tuge.getString(R.string.bind_card_ok).equals(text(tuge, R.id.bind_status_tv)));

        tap(tuge, R.id.sign_contract_lay);
        Intent signing = started();
        TugeSignActivity sign = (TugeSignActivity) open(signing);
        WebView web = sign.findViewById(R.id.web_view);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.GONE, sign.findViewById(R.id.white_lay).getVisibility());
        // the web view shows the contract page; its link signs; the page then leads to the success page
        String contract = get(shadowOf(web).getLastLoadedUrl());
        String signLink = contract.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
        String done = get(signLink).replaceAll("(?s).*url=([^\"]*)\".*", "$1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done);
        await(sign::isFinishing);
        shadowOf(tuge).receiveResult(signing, Activity.RESULT_OK, null);
        await(() -> tuge.getString(R.string.sign_contract_ok).equals(text(tuge, R.id.sign_status_tv)));
    }

    /** Job 30: tuge earnings by month: the month's orders and income with their totals. */
    @Test
    public void tugeEarningsByMonth() throws Exception {
        StubServer.store().list("user").stream().filter(u -> userId.equals(u.get("userId").getAsString())).findFirst().get()
                .addProperty("brotherTu", true);
        String month = LocalDate.now().toString().substring(0, 7);
        String before = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        add("tugeOrder", "{\"ownerId\":\"" + userId + "\",\"name\":\"外墙翻新\",\"assignmentMoney\":300,\"status\":2,\"createTime\":\"" + month + "-02 10:00:00\"}");
        add("tugeIncome", "{\"ownerId\":\"" + userId + "\",\"taskName\":\"外墙翻新\",\"assignmentMoney\":30,\"status\":2,\"createTime\":\"" + month + "-02 10:00:00\"}");
        add("tugeIncome", "{\"ownerId\":\"" + userId + "\",\"taskName\":\"地坪漆\",\"assignmentMoney\":50,\"status\":1,\"createTime\":\"" + before + "-10 10:00:00\"}");
        TugeEarningsActivity earnings = open(TugeEarningsActivity.class, new Intent());
        await(() -> "300.00".equals(text(earnings, R.id.income_tv)));
        assertEquals("0.00", text(earnings, R.id.unbalanced_account_tv));
        tap(earnings, R.id.income_detail_tv);
        await(() -> "30.00".equals(text(earnings, R.id.income_tv)));
        tap(earnings, R.id.year_back_iv);
        await(() -> "50.00".equals(text(earnings, R.id.income_tv)) && "50.00".equals(text(earnings, R.id.unbalanced_account_tv)));
        assertEquals(1, count(earnings, R.id.income_recycler_view));
    }

    /** A page of the backend stand-in, as a web view fetches it. */
    private static String get(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }
}
