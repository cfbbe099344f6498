package com.renromex.tutuba.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renromex.tutuba.R;
import com.renromex.tutuba.TestWebActivity;
import com.renromex.tutuba.project.ProjectAgreementActivity;
import com.renromex.tutuba.project.ProjectAgreementManageActivity;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.activity.article.ArticleListActivity;
import com.renromex.tutuba.ui.activity.article.ArticleDetailActivity;
import com.renromex.tutuba.ui.activity.launch.LaunchActivity;
import com.renromex.tutuba.ui.activity.login.AgreementActivity;
import com.renromex.tutuba.ui.activity.login.BindMobileActivity;
import com.renromex.tutuba.ui.activity.login.WeChatLoginActivity;
import com.renromex.tutuba.ui.activity.project.ProjectListActivity;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;
import com.renromex.tutuba.wxapi.WXEntryActivity;
import com.renromex.tutuba.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.util.constant.BundleKeys;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.util.SPUtils;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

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
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.TestBackend;

/**
 * The screens of the start, sign-in, home, project and job area open, one after another, with the
 * extras their callers pass, and show what they fill from those extras.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaScreensTest {

    /** Starts the backend stand-in and signs a user in by SMS code, as the sign-in screen does. */
    @Before
    public void signIn() throws Exception {
        String base = TestBackend.start(null);
        post(base + "/user-service/user/login/send/message", "mobile=13800000000");
        List<JsonObject> sms = StubServer.store().list("sms");
        String code = sms.get(sms.size() - 1).get("code").getAsString();
        String answer = post(base + "/user-service/user/login", "mobile=13800000000&code=" + code);
        SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token",
                JsonParser.parseString(answer).getAsJsonObject().get("body").getAsString());
    }

    private static String post(String url, String form) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @After
    public void stopBackend() {
        StubServer.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /** Lets the main thread run until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The rows a list (or any view group) shows after layout, laid out so their views are bound. */
    private static int rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screensOpenWithTheirCallersExtras() throws Exception {
        // first start: the sign-in screen asks for the privacy agreement
        WeChatLoginActivity login = open(WeChatLoginActivity.class, new Intent());
        assertNotNull(login.findViewById(R.id.wechat_login));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(((TextView) privacy.findViewById(R.id.content_tv)).getText().toString().contains("《隐私政策》"));

        AgreementActivity agreement = open(AgreementActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.title", "用户服务协议")
                .putExtra("com.renromex.tutuba.extra.url", "https://www.app-site.example/#/userDeal"));
        assertEquals("用户服务协议", text(agreement, R.id.actionbar_title));

        UpgradeDialogActivity upgrade = open(UpgradeDialogActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.grade", "3")
                .putExtra("com.renromex.tutuba.extra.threshold", "500")
                .putExtra("com.renromex.tutuba.extra.industrious", "320"));
        assertEquals("VIP3", text(upgrade, R.id.txt_grade));
        assertEquals("下一等级需要500勤劳指数", text(upgrade, R.id.txt_tips));

        // the WeChat stand-in answers a payment with "cancelled"
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, new Intent().putExtras(answer));
        assertEquals("支付已取消", text(pay, R.id.pay_result_msg));

        ArticleDetailActivity article = open(ArticleDetailActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.article.content", "<p>施工须知</p>"));
        assertEquals("施工须知", text(article, R.id.content).trim());

        assertEquals(View.VISIBLE, open(WebViewActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.url", "https://www.app-site.example/"))
                .findViewById(R.id.webview).getVisibility());
        ProjectAgreementManageActivity manage = open(ProjectAgreementManageActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.project.id", "12"));
        assertEquals("下载模板", ((TextView) manage.findViewById(R.id.action_tt)).getText().toString());
        assertEquals("合作协议", text(open(ProjectAgreementActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.project.id", "12")), R.id.actionbar_title));
        assertNotNull(open(ArticleListActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.article.id", "3")).findViewById(R.id.recycler));
        assertEquals("勤劳排行榜", text(open(BillBoardActivity.class, new Intent()), R.id.actionbar_title));
        assertNotNull(open(BrokerFirstLevelTeamActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.user.id", "7")).findViewById(R.id.recycler));
        assertEquals("消息", text(open(MessageActivity.class, new Intent()), R.id.actionbar_title));
        assertEquals("在线客服", text(open(CustomServiceActivity.class, new Intent()), R.id.actionbar_title));
        assertNotNull(open(PuttyPowderActivity.class, new Intent()).findViewById(R.id.submit_btn));
        assertNotNull(open(AdvertImageActivity.class, new Intent()).findViewById(R.id.advert_iv));
        assertEquals("企业办公", open(TestWebActivity.class, new Intent()
                .putExtra(BundleKeys.INSTANCE.getWEB_URL(), "https://oa.app-site.example/")
                .putExtra(BundleKeys.INSTANCE.getWEB_TITLE(), "企业办公")).getTitle().toString());

        StubServer.store().add("project", JsonParser.parseString("{\"id\":12,\"projectName\":\"外墙翻新\",\"provincesCities\":\"江苏省南京市\","
                + "\"workers\":\"5\",\"vacancy\":3,\"scaleBudget\":\"800\"}").getAsJsonObject());
        ProjectDetailActivity detail = open(ProjectDetailActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.project.id", "12"));
        await(() -> "外墙翻新".equals(text(detail, R.id.actionbar_title)));

        // a search by name, and the project list of the home tab
        SearchActivity search = open(SearchActivity.class, new Intent());
        TextView searchEdit = search.findViewById(R.id.search_edit);
        searchEdit.setText("外墙");
        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(search.findViewById(R.id.recycler)) == 1 && search.findViewById(R.id.project_name) != null);
        assertEquals("外墙翻新", text(search, R.id.project_name));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ProjectListActivity projects = open(ProjectListActivity.class, new Intent());
        await(() -> rows(projects.findViewById(R.id.recycler)) > 0 && projects.findViewById(R.id.project_name_tv) != null);
        assertEquals("外墙翻新", text(projects, R.id.project_name_tv));

        // the older home page, hosted by a screen of the app; its project tab shows the projects again
        MessageActivity host = open(MessageActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, IndexFragment.newInstance()).commitNow();
        await(() -> rows(host.findViewById(R.id.recycler)) > 0);
        host.findViewById(R.id.project_tv).performClick();
        await(() -> rows(host.findViewById(R.id.recycler)) > 1 && host.findViewById(R.id.project_name) != null);
        assertEquals("外墙翻新", text(host, R.id.project_name));
    }

    /**
     * The start: without a token the splash leads to the sign-in screen; WeChat's answer with a new
     * code leads to binding a phone, which signs in and opens the home screen with its four tabs; a
     * tapped push notification opens the home screen too.
     */
    @Test
    public void startSignsInThroughWeChatAndOpensTheHomeScreen() throws Exception {
        SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token", "");
        LaunchActivity launch = open(LaunchActivity.class, new Intent());
        await(() -> launch.isFinishing());
        assertEquals(WeChatLoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-new-user";
        Bundle answer = new Bundle();
        auth.toBundle(answer);
        WXEntryActivity entry = open(WXEntryActivity.class, new Intent().putExtras(answer));
        await(() -> entry.isFinishing());
        Intent toBind = shadowOf(entry).getNextStartedActivity();
        assertNotNull(toBind.getStringExtra("com.renromex.tutuba.extra.user.id"));

        BindMobileActivity bind = open(BindMobileActivity.class, toBind);
        ((TextView) bind.findViewById(R.id.mobile)).setText("13900000000");
        bind.findViewById(R.id.sms_code_send).performClick();
        await(() -> !bind.findViewById(R.id.sms_code_send).isEnabled());
        List<JsonObject> sms = StubServer.store().list("sms");
        ((TextView) bind.findViewById(R.id.sms_code)).setText(sms.get(sms.size() - 1).get("code").getAsString());
        bind.findViewById(R.id.login).performClick();
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent home = shadowOf(bind).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.token").length() > 0);

        // the profile that WeChat gives the new user
        for (JsonObject user : StubServer.store().list("user")) {
            if ("13900000000".equals(user.has("mobile") ? user.get("mobile").getAsString() : null)) {
                user.addProperty("nickName", "老王");
                user.addProperty("avatarUrl", "http://127.0.0.1/avatar.png");
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AutoTimeCardService.class),
                Robolectric.setupService(AutoTimeCardService.class).onBind(new Intent()));
        StubServer.store().add("homeBlock", JsonParser.parseString("{\"commentKey\":\"1\",\"commentName\":\"推荐项目\","
                + "\"list\":[{\"id\":12,\"projectName\":\"外墙翻新\",\"workers\":\"5\",\"vacancy\":3}]}").getAsJsonObject());
        MainActivity main = open(MainActivity.class, home);
        await(() -> rows((ViewGroup) main.getWindow().getDecorView()) > 0 && main.findViewById(R.id.project_name_tv) != null);
        assertEquals("推荐项目", text(main, R.id.label_tv));
        assertEquals("外墙翻新", text(main, R.id.project_name_tv));
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        await(() -> "老王".equals(text(main, R.id.user_name)));

        Parcel parcel = Parcel.obtain();
        for (String field : new String[]{"PR", "RC:TxtMsg", "张三", "你好", "FROM_OFFLINE_MESSAGE"}) {
            parcel.writeString(field);
        }
        parcel.setDataPosition(0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("message", PushNotificationMessage.CREATOR.createFromParcel(parcel)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
