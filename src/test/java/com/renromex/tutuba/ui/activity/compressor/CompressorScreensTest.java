package com.renromex.tutuba.ui.activity.compressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.renromex.tutuba.R;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    @Before
    public void signIn() throws Exception {
        TestBackend.start(null);
        seed("user", "{\"userId\":\"91001\",\"nickName\":\"老李\",\"mobile\":\"13900000002\"}");
        seed("session", "{\"token\":\"compressor-token\",\"userId\":\"91001\"}");
        SPUtils.getInstance().put("com.renromex.helmet.user.token", "compressor-token");
        SPUtils.getInstance().put("com.renromex.helmet.user.id", "91001");
        seed("trusteeship", "{\"id\":11,\"companyId\":3,\"deviceName\":\"螺杆空压机\",\"deviceNumber\":\"LG-22\","
                + "\"devicePrice\":1200.5,\"deviceInventory\":8,\"deviceSell\":2}");
        seed("trusteeship", "{\"id\":12,\"companyId\":3,\"deviceName\":\"活塞空压机\",\"deviceNumber\":\"HS-7\","
                + "\"devicePrice\":800,\"advancePrice\":100,\"deviceInventory\":5,\"deviceSell\":1,"
                + "\"presellTime\":\"2030-01-01 09:00:00\"}");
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
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the main thread run until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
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
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the view and returns the screen it starts. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the row that shows the name and returns the screen it starts. */
    private static Intent tapRow(Activity activity, String name) {
        RecyclerView list = laidOut(activity, R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.name_tv))) {
                list.getChildAt(i).performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void trusteeshipScreensOpenFromTheList() throws InterruptedException {
        CompressorCollocationActivity offers = open(CompressorCollocationActivity.class, new Intent());
        await(() -> ((RecyclerView) offers.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);

        // an offer on sale opens the buy screen, with the units to pick from the backend
        Intent buyIntent = tapRow(offers, "螺杆空压机");
        assertEquals(CompressorCollocationBuyActivity.class.getName(), buyIntent.getComponent().getClassName());
        CompressorCollocationBuyActivity buy = open(CompressorCollocationBuyActivity.class, buyIntent);
        assertEquals("螺杆空压机", text(buy.getWindow().getDecorView(), R.id.name_tv));
        await(() -> ((RecyclerView) buy.findViewById(R.id.choose_recycler)).getAdapter().getItemCount() == 2);
        RecyclerView units = laidOut(buy, R.id.choose_recycler);
        units.getChildAt(0).performClick();
        units.getChildAt(1).performClick();
        assertEquals("¥ 2401.00", text(buy.getWindow().getDecorView(), R.id.buy_money_tv));

        // the picked units go on to the pay screen
        buy.findViewById(R.id.buy_btn).performClick();
        Intent payIntent = shadowOf(buy).getNextStartedActivity();
        assertEquals(CompressorCollocationPayActivity.class.getName(), payIntent.getComponent().getClassName());
        CompressorCollocationPayActivity pay = open(CompressorCollocationPayActivity.class, payIntent);
        assertEquals("螺杆空压机", text(pay.getWindow().getDecorView(), R.id.name_tv));
        assertEquals("¥ 2401.00", text(pay.getWindow().getDecorView(), R.id.buy_money_tv));

        // an offer for later opens the reserve screen at its down payment
        Intent reserveIntent = tapRow(offers, "活塞空压机");
        assertEquals(CompressorCollocationReserveActivity.class.getName(), reserveIntent.getComponent().getClassName());
        CompressorCollocationReserveActivity reserve = open(CompressorCollocationReserveActivity.class, reserveIntent);
        assertEquals("¥ 100.00", text(reserve.getWindow().getDecorView(), R.id.buy_money_tv));

        // the user's own trusteeships, reservations and earnings, from the list's menu
        seed("trusteeshipOrder", "{\"ownerId\":\"91001\",\"payType\":2,\"modeName\":\"LG-22\",\"deviceCode\":\"KY-0021\"}");
        seed("trusteeshipOrder", "{\"ownerId\":\"91001\",\"payType\":1,\"deviceName\":\"活塞空压机\",\"orderNumber\":2}");
        CompressorPersonalCollocationActivity mine = open(CompressorPersonalCollocationActivity.class, new Intent());
        await(() -> ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        CompressorPersonalReserveActivity reserved = open(CompressorPersonalReserveActivity.class, new Intent());
        await(() -> ((RecyclerView) reserved.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertTrue(((TabLayout) open(CompressorEarningsActivity.class, new Intent()).findViewById(R.id.tab_layout)).getTabCount() > 1);
        assertNotNull(open(CompressorBrokerageActivity.class, new Intent()).findViewById(R.id.container));
        assertNotNull(open(CompressorWithdrawDetailActivity.class, new Intent()).findViewById(R.id.container));
        assertNotNull(open(CompressorMyDeviceActivity.class, new Intent()).findViewById(R.id.container));
    }

    @Test
    public void leaseScreensOpenFromTheCompressorHome() throws InterruptedException {
        // the phone is in Nanjing with its GPS on
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("latitude", "32.05")
                .putString("longitude", "118.8").putString("city", "南京市").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        seed("deviceMode", "{\"modeId\":5,\"deviceTypeName\":\"螺杆空压机\",\"deviceMode\":\"LG-30\","
                + "\"monthPrice\":1500,\"depositPrice\":3000,\"addressInfo\":\"南京市玄武区\"}");
        seed("leaseRelease", "{\"releaseId\":31,\"modeId\":5,\"deviceName\":\"城东网点\",\"deviceMode\":\"LG-30\","
                + "\"distance\":\"1234\",\"monthPrice\":1500,\"depositPrice\":3000,\"releaseState\":1,"
                + "\"classification\":1,\"addressInfo\":\"南京市玄武区中山路1号\"}");

        CompressorMainActivity home = open(CompressorMainActivity.class, new Intent());

        // the lease list, a model's detail with the nearest branch, and the order for that branch
        Intent leaseIntent = tap(home, R.id.lease_btn);
        assertEquals(CompressorLeaseActivity.class.getName(), leaseIntent.getComponent().getClassName());
        CompressorLeaseActivity lease = open(CompressorLeaseActivity.class, leaseIntent);
        await(() -> ((RecyclerView) lease.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        Intent detailIntent = tapRow(lease, "螺杆空压机");
        CompressorLeaseDetailActivity detail = open(CompressorLeaseDetailActivity.class, detailIntent);
        assertEquals("螺杆空压机", text(detail.getWindow().getDecorView(), R.id.name_tv));
        await(() -> "城东网点".equals(text(detail.getWindow().getDecorView(), R.id.branch_tv)));
        detail.findViewById(R.id.lease_now_btn).performClick();
        Dialog branches = ShadowDialog.getLatestDialog();
        branches.findViewById(R.id.lease_now_btn).performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompressorLeasePayActivity.class.getName(), payIntent.getComponent().getClassName());
        CompressorLeasePayActivity pay = open(CompressorLeasePayActivity.class, payIntent);
        assertEquals("城东网点", text(pay.getWindow().getDecorView(), R.id.branch_tv));
        assertEquals("型号:LG-30", text(pay.getWindow().getDecorView(), R.id.model_tv));

        // the branches around the phone, and one branch's detail
        CompressorBranchActivity branch = open(CompressorBranchActivity.class, tap(home, R.id.service_btn));
        await(() -> ((RecyclerView) branch.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals("南京市", text(branch.getWindow().getDecorView(), R.id.city_tv));
        Intent branchDetail = tapRow(branch, "城东网点");
        assertEquals(CompressorBranchDetailActivity.class.getName(), branchDetail.getComponent().getClassName());
        assertEquals("城东网点", text(open(CompressorBranchDetailActivity.class, branchDetail).getWindow().getDecorView(), R.id.name_tv));

        // the personal centre
        assertNotNull(open(CompressorPersonalActivity.class, tap(home, R.id.personal_btn)).findViewById(R.id.deposit_tv));
    }
}
