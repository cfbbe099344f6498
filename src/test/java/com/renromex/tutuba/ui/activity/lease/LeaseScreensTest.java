package com.renromex.tutuba.ui.activity.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.AddressArea;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.ui.activity.lease.adapter.AddressAdapter;
import com.renromex.tutuba.ui.activity.lease.event.LeaseTicketEventActivity;
import com.renromex.tutuba.ui.activity.lease.fragment.LeaseDeviceFragment;
import com.renromex.tutuba.ui.activity.lease.event.MyCouponActivity;
import com.renromex.tutuba.ui.activity.more.user.UserActivity;
import com.renromex.tutuba.ui.activity.partner.DevicePartnerActivity;
import com.renromex.tutuba.ui.activity.tuge.LightenTugeActivity;
import com.renromex.tutuba.ui.dialog.ChooseAddressCityDialog;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.TestBackend;

/**
 * The screens of device lease, partners and tuge, and the profile that opens them, open with the
 * extras their callers pass and show what they load from the backend stand-in for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaseScreensTest {
    private static final String MOBILE = "13800000000";
    private String base;
    private String token;

    /** Signs a user in by SMS code, as the sign-in screen does, and gives them an address. */
    @Before
    public void signIn() throws Exception {
        // the device list asks for the location first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        base = TestBackend.start("stubs/server/seed.json");
        post("/user-service/user/login/send/message", "mobile=" + MOBILE);
        String code = StubServer.store().list("sms").get(0).get("code").getAsString();
        token = JsonParser.parseString(post("/user-service/user/login", "mobile=" + MOBILE + "&code=" + code))
                .getAsJsonObject().get("body").getAsString();
        SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token", token);
        post("/av-service/receiptAddress/add", "consigneeName=王五&phoneNumber=13900000000&defaultFlag=1"
                + "&provinceId=440000&provinceName=广东省&cityId=440300&cityName=深圳市&regionId=440305&regionName=南山区"
                + "&addressInfo=广东省深圳市南山区科技园1号");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private String post(String path, String form) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form));
        if (token != null) {
            request.header("x-tt8-token", token);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the backend's answers have been shown. */
    private static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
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

    private static int tabs(Activity activity) {
        return ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount();
    }

    @Test
    public void screensOpenWithTheirCallersExtras() throws Exception {
        JsonObject release = StubServer.store().list("leaseRelease").get(0);

        // lease: the two tabs, a device's detail and its order form
        LeaseActivity lease = open(LeaseActivity.class, new Intent());
        assertEquals(2, tabs(lease));
        RecyclerView devices = lease.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LeaseDeviceFragment).findFirst().get().requireView().findViewById(R.id.recycler_view);
        await(() -> devices.getAdapter().getItemCount() == 1);
        LeaseDeviceDetailActivity detail = open(LeaseDeviceDetailActivity.class, new Intent()
                .putExtra("lease_release_id", release.get("releaseId").getAsInt())
                .putExtra("lease_release_distance", "2345"));
        await(() -> text(detail, R.id.address_tv).contains("广东省深圳市南山区南头街道"));
        assertEquals("3000.0元/月起", text(detail, R.id.price_tv));
        LeaseNowActivity now = open(LeaseNowActivity.class, new Intent()
                .putExtra("lease_release_id", release.get("releaseId").getAsInt()));
        await(() -> now.findViewById(R.id.selected_tv).getVisibility() == View.VISIBLE);
        assertEquals("已选: 空压机", text(now, R.id.selected_tv));

        // addresses: the list loads the user's own, the form shows the one the list hands it to edit
        AddressListActivity addresses = open(AddressListActivity.class, new Intent()
                .putExtra("is_from_select_address", true));
        RecyclerView list = addresses.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        Address address = ((AddressAdapter) list.getAdapter()).getItem(0);
        AddShippingAddressActivity form = open(AddShippingAddressActivity.class, new Intent()
                .putExtra("selected_address", address));
        assertEquals("王五", text(form, R.id.name_et));
        assertEquals("广东省\n深圳市\n南山区", text(form, R.id.address_tv));
        // a new address: the city dialog walks province, city, district and street of the backend's areas
        AddShippingAddressActivity newAddress = open(AddShippingAddressActivity.class, new Intent());
        newAddress.findViewById(R.id.choose_city_lay).performClick();
        for (String area : new String[]{"广东省", "深圳市", "南山区", "南头街道"}) {
            await(() -> area.equals(firstArea()));
            BaseQuickAdapter<?, ?> areas = (BaseQuickAdapter<?, ?>) ((RecyclerView) cityDialog()
                    .findViewById(R.id.recyclerView)).getAdapter();
            areas.getOnItemClickListener().onItemClick(areas, null, 0);
        }
        await(() -> "广东省\n深圳市\n南山区\n南头街道".equals(text(newAddress, R.id.address_tv)));
        assertFalse(cityDialog().isShowing());

        // orders, leased and returned devices, coupons, the voucher event
        MyLeaseOrderActivity orders = open(MyLeaseOrderActivity.class, new Intent()
                .putExtra("lease_order_status", OrderStatus.SEND));
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(4, tabs(orders));
        assertEquals("在租设备", text(open(LeasedDeviceActivity.class, new Intent()), R.id.actionbar_title));
        assertEquals(4, tabs(open(ReturnedDeviceActivity.class, new Intent())));
        assertEquals(3, tabs(open(MyCouponActivity.class, new Intent())));
        assertEquals(View.VISIBLE, open(LeaseTicketEventActivity.class, new Intent())
                .findViewById(R.id.get_btn).getVisibility());

        // partners: a partner sees the earnings, anyone else the recruiting page
        assertEquals(View.VISIBLE, open(DevicePartnerActivity.class, new Intent().putExtra("is_partner", true))
                .findViewById(R.id.content_lay).getVisibility());
        assertEquals(View.VISIBLE, open(DevicePartnerActivity.class, new Intent())
                .findViewById(R.id.tip_lay).getVisibility());

        // tuge: the steps left for a user without ID card, bank card or contract
        LightenTugeActivity tuge = open(LightenTugeActivity.class, new Intent());
        await(() -> tuge.getString(R.string.your_be_done_tuge, 3).equals(text(tuge, R.id.tuge_step_tv)));
        assertEquals("未实名", text(tuge, R.id.auth_status_tv));
        assertEquals("未绑定", text(tuge, R.id.bind_status_tv));

        // the profile, whose rows open the address list and tuge
        UserActivity profile = open(UserActivity.class, new Intent());
        await(() -> MOBILE.equals(text(profile, R.id.account)));
        profile.findViewById(R.id.address).performClick();
        assertEquals(AddressListActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.tuge_lay).performClick();
        assertEquals(LightenTugeActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
