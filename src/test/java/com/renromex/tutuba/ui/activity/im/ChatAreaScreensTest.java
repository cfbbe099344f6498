package com.renromex.tutuba.ui.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renromex.helmetclient.database.Device;
import com.renromex.helmetclient.ui.device.AddDeviceActivity;
import com.renromex.helmetclient.ui.device.BuyComboFlowActivity;
import com.renromex.helmetclient.ui.device.CloudVideoListActivity;
import com.renromex.helmetclient.ui.device.MyDeviceActivity;
import com.renromex.helmetclient.ui.device.TeleconferenceActivity;
import com.renromex.helmetclient.ui.pay.HelmetPayActivity;
import com.renromex.helmetclient.ui.pay.PayResultActivity;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapDeviceActivity;
import com.renromex.tutuba.baidumap.BaiduMapFixedAddressActivity;
import com.renromex.tutuba.baidumap.BaiduMapPoiSearchActivity;
import com.renromex.tutuba.baidumap.BaiduMapTraceActivity;
import com.renromex.tutuba.baidumap.BaiduMapViewAddressActivity;
import com.renromex.tutuba.device.AuthType;
import com.renromex.tutuba.device.DeviceAuthAndTransferActivity;
import com.renromex.tutuba.device.DeviceAuthListActivity;
import com.renromex.tutuba.device.DeviceConnectActivity;
import com.renromex.tutuba.device.DeviceConnectStatusService;
import com.renromex.tutuba.device.DeviceInfoActivity;
import com.renromex.tutuba.device.DeviceListActivity;
import com.renromex.tutuba.device.DevicePackageActivity;
import com.renromex.tutuba.device.DevicePreviewActivity;
import com.renromex.tutuba.device.DeviceRemarkActivity;
import com.renromex.tutuba.device.DeviceRemarkEditActivity;
import com.renromex.tutuba.device.DeviceSettings;
import com.renromex.tutuba.device.DeviceVideo;
import com.renromex.tutuba.device.DeviceVideoCatalogActivity;
import com.renromex.tutuba.device.DeviceVideoCatalogChildActivity;
import com.renromex.tutuba.device.DeviceVideoListActivity;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.ui.activity.im.group.GroupDetailActivity;
import com.renromex.tutuba.ui.activity.im.group.GroupListActivity;
import com.renromex.tutuba.ui.activity.im.group.SelectMemberActivity;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import server.StubServer;
import server.TestBackend;

/**
 * The screens of chat, maps and helmet devices open, one after another, with the extras their
 * callers pass, against the backend stand-in with a signed-in user, and show what they fill from
 * those extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAreaScreensTest {
    private static final String SEED = "stubs/server/seed.json";

    @Before
    public void signIn() throws Exception {
        TestBackend.start(SEED);
        JsonObject user = new JsonObject();
        user.addProperty("userId", "90001");
        user.addProperty("nickName", "老王");
        user.addProperty("mobile", "13900000001");
        StubServer.store().add("user", user);
        JsonObject session = new JsonObject();
        session.addProperty("token", "chat-token");
        session.addProperty("userId", "90001");
        StubServer.store().add("session", session);
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "g1");
        group.addProperty("gid", "g1");
        group.addProperty("gname", "施工一群");
        group.addProperty("gownerUserId", 90001);
        group.addProperty("ownerId", "90001");
        StubServer.store().add("group", group);
        JsonObject helmet = new JsonObject();
        helmet.addProperty("avDeviceNum", "HC0009");
        helmet.addProperty("avDeviceNote", "九号盔");
        helmet.addProperty("avDeviceState", "1");
        helmet.addProperty("ownerId", "90001");
        StubServer.store().add("avDevice", helmet);
        SPUtils.getInstance().put("com.renromex.helmet.user.token", "chat-token");
        SPUtils.getInstance().put("com.renromex.helmet.user.id", "90001");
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

    /** Lets the main thread run until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void screensOpenWithTheirCallersExtras() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        // a private chat opens through the IM's rong:// link, titled with the other user
        RongIM.getInstance().startPrivateChat(app, "chat-u2", "张三");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("张三", text(open(ConversationActivity.class, chat), R.id.actionbar_title));

        // the message tab leads to the new friends and the contacts
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MessageFragment.newInstance()).commitNow();
        host.findViewById(R.id.new_friend).performClick();
        assertEquals(NewFriendActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        open(NewFriendActivity.class, new Intent());
        open(FriendListActivity.class, new Intent());
        assertNotNull(open(FriendAddActivity.class, new Intent()).findViewById(R.id.search_content));
        Friend friend = new Friend();
        friend.setUserId("chat-u2");
        friend.setNickName("张三");
        assertEquals("张三", text(open(FriendInfoActivity.class, new Intent().putExtra("friend", friend)
                .putExtra("isFriend", true)), R.id.nickname));
        GroupListActivity groups = open(GroupListActivity.class, new Intent());
        await(() -> rows(groups) == 1);
        assertEquals("施工一群", text(open(GroupDetailActivity.class, new Intent().putExtra("groupName", "施工一群")
                .putExtra("groupId", "g1")), R.id.group_name_tv));
        open(SelectMemberActivity.class, new Intent().putExtra("add_group_member", true).putExtra("groupId", "g1"));

        // the old helmet screens
        assertEquals("设备授权", text(open(DeviceAuthAndTransferActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.id", "HC0001")
                .putExtra("com.renromex.tutuba.extra.auth.type", AuthType.AUTH.getValue())), R.id.actionbar_title));
        open(DeviceAuthListActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device.id", "HC0001"));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectStatusService.class),
                Robolectric.setupService(DeviceConnectStatusService.class).onBind(new Intent()));
        open(DeviceConnectActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device.num", "HC0001"));
        assertEquals("一号盔", text(open(DeviceRemarkEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.num", "HC0001")
                .putExtra("com.renromex.tutuba.extra.device.remark", "一号盔")), R.id.content));
        assertEquals("一号盔", text(open(DeviceSettings.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.num", "HC0001")
                .putExtra("com.renromex.tutuba.extra.device.remark", "一号盔")), R.id.remark_content));
        open(DeviceRemarkActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device", new com.renromex.tutuba.device.Device()));
        open(DeviceVideoListActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device.id", "HC0001"));
        DeviceVideo video = new DeviceVideo();
        video.setAvAddress("http://127.0.0.1/v.mp4");
        open(DevicePreviewActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device.video", video));
        // a folder shows once with its videos behind it, beside the loose video
        String catalog = "[{\"dir\":\"20240601\",\"name\":\"a.mp4\",\"size\":2097152},"
                + "{\"dir\":\"20240601\",\"name\":\"b.mp4\",\"size\":1024},{\"name\":\"c.mp4\",\"size\":1024}]";
        assertEquals(2, rows(open(DeviceVideoCatalogActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.num", "HC0001")
                .putExtra("com.renromex.tutuba.extra.device.video.catalog", catalog))));
        assertEquals(3, rows(open(DeviceVideoCatalogChildActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.num", "HC0001")
                .putExtra("com.renromex.tutuba.extra.device.video.catalog", catalog))));

        DeviceListActivity devices = open(DeviceListActivity.class, new Intent());
        await(() -> rows(devices) == 3); // my helmets, the one, the authorized ones
        com.renromex.tutuba.device.Device card = new com.renromex.tutuba.device.Device();
        card.setAvDeviceNum("HC0009");
        card.setAvDeviceNote("九号盔");
        card.setOwnerId("90001");
        DeviceInfoActivity info = open(DeviceInfoActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.device", card));
        assertEquals("设备：九号盔", text(info, R.id.actionbar_title));
        assertEquals(5, rows(info)); // the owner may also authorize
        assertEquals(2, ((TabLayout) open(DevicePackageActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.num", "HC0009")).findViewById(R.id.tab_layout)).getTabCount());

        // the maps
        open(BaiduMapDeviceActivity.class, new Intent());
        assertEquals(10, text(open(BaiduMapTraceActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.device.num", "HC0001")), R.id.time).length());
        Project project = new Project();
        project.setLocation("南京市玄武区");
        project.setLatitude(32.05);
        project.setLongitude(118.8);
        assertEquals("南京市玄武区", text(open(BaiduMapViewAddressActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.project", project)), R.id.address));
        open(BaiduMapPoiSearchActivity.class, new Intent());
        // the city picker answers the address at the point it opened on
        BaiduMapFixedAddressActivity picker = open(BaiduMapFixedAddressActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.latlng", new LatLng(32.05, 118.8))
                .putExtra("is_from_choose_city", true));
        ((ActionBar) picker.findViewById(R.id.action_bar)).getActionView(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ReverseGeoCodeResult address = shadowOf(picker).getResultIntent().getParcelableExtra("reverseGeoCodeResult");
        assertEquals(32.05, address.getLocation().latitude, 1e-9);

        // the helmet dashboard: my helmet as a tab, the city where the phone is
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("latitude", "32.05")
                .putString("longitude", "118.8").putString("city", "南京市").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        com.renromex.helmetclient.MainActivity dashboard = open(com.renromex.helmetclient.MainActivity.class, new Intent());
        TabLayout own = dashboard.findViewById(com.renromex.helmetclient.R.id.own_tab);
        await(() -> own.getTabCount() == 1 && "南京市".equals(text(dashboard, com.renromex.helmetclient.R.id.location_tv)));
        assertEquals("九号盔", own.getTabAt(0).getText().toString());
        Activity combo = open(com.renromex.helmetclient.ui.device.DeviceComboActivity.class, new Intent());
        await(() -> combo.findViewById(com.renromex.helmetclient.R.id.my_lay).getVisibility() == View.VISIBLE);
        Activity storage = open(com.renromex.helmetclient.ui.device.CloudStorageActivity.class, new Intent());
        await(() -> rows(storage) == 1);

        // the helmet part
        assertEquals("HC0002", text(open(AddDeviceActivity.class, new Intent().putExtra("codedContent", "HC0002")),
                com.renromex.helmetclient.R.id.device_num_tv));
        ArrayList<Device> helmets = new ArrayList<>(Arrays.asList(new Device("HC0001", "一号盔", "1", false),
                new Device("HC0003", "", "0", false)));
        assertEquals(2, rows(open(MyDeviceActivity.class, new Intent().putParcelableArrayListExtra("device_own_list", helmets)
                .putExtra("is_own_device", true))));
        assertEquals("设备名称：一号盔", text(open(com.renromex.helmetclient.ui.device.DeviceInfoActivity.class,
                new Intent().putExtra("device", helmets.get(0))), com.renromex.helmetclient.R.id.name_tv));
        Activity caller = Robolectric.setupActivity(Activity.class);
        BuyComboFlowActivity.Companion.startActivityForResult(caller, "HC0001", 10009);
        open(BuyComboFlowActivity.class, shadowOf(caller).getNextStartedActivity());
        CloudVideoListActivity videos = open(CloudVideoListActivity.class, new Intent()
                .putParcelableArrayListExtra("device_own_list", helmets)
                .putParcelableArrayListExtra("device_auth_list", new ArrayList<Device>()));
        assertEquals(2, ((TabLayout) videos.findViewById(
                com.renromex.helmetclient.R.id.device_tab)).getTabCount());
        open(TeleconferenceActivity.class, new Intent());
        PayData payData = new PayData();
        payData.setTotal(12.5);
        payData.setData("{}");
        payData.setUrl(com.renromex.helmetclient.http.RequestUrl.INSTANCE.getFLOW_PAY());
        assertEquals("12.50", text(open(HelmetPayActivity.class, new Intent().putExtra("pay_data", payData)),
                com.renromex.helmetclient.R.id.money));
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
