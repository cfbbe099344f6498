package com.renromex.tutuba.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.project.ProjectPublishActivity;
import com.renromex.tutuba.ui.activity.job.PublishJobSeekerActivity;
import com.renromex.tutuba.ui.activity.launch.LaunchActivity;
import com.renromex.tutuba.ui.activity.login.BindMobileActivity;
import com.renromex.tutuba.ui.activity.login.WeChatLoginActivity;
import com.renromex.tutuba.ui.activity.more.AboutActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.project.ProjectListActivity;
import com.renromex.tutuba.ui.activity.team.BrokerListActivity;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;
import com.renromex.tutuba.ui.activity.work.worker.EnrollActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerRecruitActivity;
import com.renromex.tutuba.wxapi.WXEntryActivity;
import com.renromex.tutuba.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.TestBackend;

/**
 * The start, sign-in, home page, project and job jobs (J1-J14, J50-J55), each from where a user begins it, through the
 * screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaScreensTest {
    private static final String CREATOR = "13700000001";
    private static final String WORKER = "13700000002";

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the backend stand-in; the phone is in Shenzhen (its location settings) and may locate. */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start(null);
        locate("22.54", "113.93", "深圳市", "南山区", "广东省深圳市南山区南头街道");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // the system's part: it creates the service that MainActivity binds (clock-in) and hands over its binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AutoTimeCardService.class),
                Robolectric.setupService(AutoTimeCardService.class).onBind(new Intent()));
    }

    /** The user leaves: the system destroys the screens. */
    @After
    public void stopBackend() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
        StubServer.stop();
    }

    private void locate(String lat, String lng, String city, String district, String address) {
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("latitude", lat)
                .putString("longitude", lng).putString("city", city).putString("district", district)
                .putString("address", address).commit();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        OPEN.add(opened);
        return opened.get();
    }

    /** Opens the screen that the one given started last (for a result or not), as the system does. */
    private static Activity next(Activity from) throws Exception {
        Intent started;
        do { // the system's own screens (the permission question) aside
            started = shadowOf(from).peekNextStartedActivityForResult() != null
                    ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
            assertNotNull(from.getClass().getSimpleName() + " started no screen", started);
        } while (started.getComponent() == null);
        return open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** Hands the result of a finished screen back to the one that started it for that result. */
    private static void answer(Activity from, Activity finished) {
        await(finished::isFinishing);
        Intent request = finished.getIntent();
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static String startedScreen(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("last toast: " + toast(), condition.getAsBoolean());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(toast()));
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

    private static void fill(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The shown view (laid out first) whose text is the label, or null. */
    private static View find(View root, String label) {
        if (root instanceof ViewGroup && root.getRootView() == root) {
            rows((ViewGroup) root);
        }
        return search(root, label);
    }

    private static View search(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the labelled view: itself when it takes taps, else the list row it sits in. */
    private static void tap(View root, String label) {
        View view = find(root, label);
        assertNotNull("no " + label, view);
        View row = view;
        while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        (row.isClickable() || row.getParent() instanceof RecyclerView ? row : view).performClick();
        idle();
    }

    private static void tap(Activity screen, String label) {
        tap(screen.getWindow().getDecorView(), label);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The question shown last (a loading dialog may come up after it). */
    private static Dialog question() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(android.R.id.message) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String message() {
        return question() == null ? "" : ((TextView) question().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the positive button of the question shown last. */
    private static void confirm() {
        Dialog d = question();
        (d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    /** Answers the picture picker that a tap opened with one image file. */
    private static void pickImage(Activity screen, Runnable tap) throws Exception {
        // the picker ignores a tap within 800 ms (of the clock's real time) of the one before
        Thread.sleep(800);
        tap.run();
        File image = File.createTempFile("photo", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCompressPath(image.getPath());
        media.setMimeType("image/png");
        Intent picker;
        do {
            picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!picker.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        idle();
    }

    private static MainActivity home() {
        return open(MainActivity.class, new Intent());
    }

    /** The signed-in user's ID card, bank card and skills, as their screens (J35, J39, J34) store them. */
    private static void verified(String userId) {
        for (String coll : new String[]{"idcard", "bankCard"}) {
            JsonObject card = new JsonObject();
            card.addProperty("ownerId", userId);
            StubServer.store().add(coll, card);
        }
        StubServer.store().list("user").stream().filter(u -> userId.equals(u.get("userId").getAsString()))
                .forEach(u -> u.addProperty("baseSkills", "301"));
    }

    private static JsonObject user(String userId) {
        return StubServer.store().list("user").stream().filter(u -> userId.equals(u.get("userId").getAsString())).findFirst().get();
    }

    private static JsonObject project(String name) {
        return StubServer.store().list("project").stream().filter(p -> name.equals(p.get("projectName").getAsString())).findFirst().get();
    }

    private static void skills() {
        for (String[] skill : new String[][]{{"301", "油漆工", "涂装"}, {"303", "外墙保温", "外墙"}}) {
            StubServer.store().add("skill", JsonParser.parseString("{\"id\":" + skill[0] + ",\"value\":\"" + skill[1]
                    + "\",\"typeName\":\"" + skill[2] + "\"}").getAsJsonObject());
        }
    }

    /**
     * Fills the publish form as its user does: the texts, grade, environment, use and pay modes, the place picked on
     * the map where the phone is, one photo of each kind, a skill from the chooser; then submits it.
     */
    private static void fillAndSubmit(ProjectPublishActivity form, String name, String fee) throws Exception {
        fill(form, R.id.project_name, name);
        fill(form, R.id.txt_project_scale, "800");
        fill(form, R.id.txt_project_workers, "5");
        fill(form, R.id.txt_cosult_plant, fee);
        fill(form, R.id.txt_cosult_phone, "13912345678");
        fill(form, R.id.project_craft, "真石漆");
        ((View) form.findViewById(R.id.project_grade).getParent()).performClick();
        ((android.app.AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        for (int id : new int[]{R.id.waiqiang_icon, R.id.contract_icon, R.id.progress_icon}) {
            ((View) form.findViewById(id).getParent()).performClick();
        }
        ((View) form.findViewById(R.id.txt_project_location).getParent()).performClick();
        Activity map = next(form);
        RecyclerView places = map.findViewById(R.id.recycler);
        await(() -> rows(places) > 0 && places.getChildAt(0).findViewById(R.id.poi_name) != null);
        places.getChildAt(0).performClick();
        answer(form, map);
        for (String label : new String[]{"＋ 上传项目照片（最多3张）", "＋ 上传住宿照片（最多3张）", "＋ 上传项目经理照片（最多3张）"}) {
            pickImage(form, () -> tap(form, label));
        }
        await(() -> "上传成功！".equals(toast()) && rows(form.findViewById(R.id.manager_image_recycler)) == 1);
        ((View) form.findViewById(R.id.skill).getParent()).performClick();
        Activity chooser = next(form);
        await(() -> find(chooser.getWindow().getDecorView(), "油漆工") != null);
        tap(chooser, "油漆工");
        tap(chooser, "确定");
        answer(form, chooser);
        Thread.sleep(800);
        tap(form, "提交审核");
    }

    /** Publishes a project as the user of the phone, from the publish form; answers the project's id. */
    private String publish(String mobile, String name, String fee) throws Exception {
        verified(TestBackend.signIn(mobile));
        if (StubServer.store().list("skill").isEmpty()) {
            skills();
        }
        ProjectPublishActivity form = open(ProjectPublishActivity.class, new Intent());
        fillAndSubmit(form, name, fee);
        await(form::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return project(name).get("id").getAsString();
    }

    private static ProjectDetailActivity detail(String projectId) {
        ProjectDetailActivity detail = open(ProjectDetailActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.project.id", projectId));
        await(() -> detail.findViewById(R.id.enroll).isEnabled() && text(detail, R.id.actionbar_title).length() > 0);
        return detail;
    }

    /** Enrols in the project from its detail screen, as J4 does. */
    private static void enrol(String projectId) {
        ProjectDetailActivity detail = detail(projectId);
        detail.findViewById(R.id.enroll).performClick();
        confirm();
        awaitToast("报名成功！");
    }

    /**
     * J1. The start: without a token the splash leads to the sign-in screen; WeChat's answer with a new code leads to
     * binding a phone, which signs in and opens the home screen with its four tabs; a tapped push notification opens
     * the home screen too.
     */
    @Test
    public void startSignsInThroughWeChatAndOpensTheHomeScreen() throws Exception {
        SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token", "");
        LaunchActivity launch = open(LaunchActivity.class, new Intent());
        await(launch::isFinishing);
        assertEquals(WeChatLoginActivity.class.getName(), startedScreen(launch));

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-new-user";
        Bundle answer = new Bundle();
        auth.toBundle(answer);
        WXEntryActivity entry = open(WXEntryActivity.class, new Intent().putExtras(answer));
        await(entry::isFinishing);
        Intent toBind = shadowOf(entry).getNextStartedActivity();
        assertNotNull(toBind.getStringExtra("com.renromex.tutuba.extra.user.id"));

        BindMobileActivity bind = open(BindMobileActivity.class, toBind);
        fill(bind, R.id.mobile, "1381234567");
        bind.findViewById(R.id.sms_code_send).performClick();
        assertEquals("手机号码输入有误", ((TextView) bind.findViewById(R.id.mobile)).getError().toString());
        fill(bind, R.id.mobile, "13900000000");
        bind.findViewById(R.id.sms_code_send).performClick();
        await(() -> !bind.findViewById(R.id.sms_code_send).isEnabled());
        assertEquals("验证码已发送成功！", toast());
        List<JsonObject> sms = StubServer.store().list("sms");
        fill(bind, R.id.sms_code, sms.get(sms.size() - 1).get("code").getAsString());
        bind.findViewById(R.id.login).performClick();
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent main = shadowOf(bind).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.token").length() > 0);

        MainActivity home = open(MainActivity.class, main);
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        home.findViewById(R.id.tab_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        await(() -> "微信用户".equals(text(home, R.id.user_name)));

        Parcel parcel = Parcel.obtain();
        for (String field : new String[]{"PR", "RC:TxtMsg", "张三", "你好", "FROM_OFFLINE_MESSAGE"}) {
            parcel.writeString(field);
        }
        parcel.setDataPosition(0);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra("message", PushNotificationMessage.CREATOR.createFromParcel(parcel)));
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** J2. The home page shows a project published in the app, and its row opens the project. */
    @Test
    public void homePageShowsThePublishedProjectAndOpensIt() throws Exception {
        String id = publish(CREATOR, "外墙翻新", "5");
        TestBackend.signIn(WORKER);
        MainActivity main = home();
        await(() -> find(main.findViewById(R.id.recycler), "外墙翻新") != null);
        assertNotNull(find(main.findViewById(R.id.recycler), "推荐项目"));
        tap(main.findViewById(R.id.recycler), "外墙翻新");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("com.renromex.tutuba.extra.project.id"));
    }

    /**
     * J3. 推荐 asks a worker without skills for them; 附近 lists the nearest project first (from the point where the
     * phone is); search finds by name.
     */
    @Test
    public void nearbyListsTheNearestProjectFirstAndSearchFindsByName() throws Exception {
        locate("32.05", "118.80", "南京市", "玄武区", "江苏省南京市玄武区");
        publish(CREATOR, "南京外墙", "5");
        locate("22.54", "113.93", "深圳市", "南山区", "广东省深圳市南山区南头街道");
        publish(CREATOR, "深圳地坪", "5");
        locate("32.06", "118.79", "南京市", "鼓楼区", "江苏省南京市鼓楼区");
        TestBackend.signIn(WORKER);
        ProjectListActivity list = open(ProjectListActivity.class, new Intent());
        tap(list, "推荐");
        await(() -> "个人技能信息缺失，是否补录？".equals(message()));
        tap(list, "附近");
        await(() -> "江苏省南京市鼓楼区".equals(text(list, R.id.location_tv)));
        await(() -> rows(list.findViewById(R.id.recycler)) > 1 && list.findViewById(R.id.project_name_tv) != null
                && "南京外墙".equals(text(list, R.id.project_name_tv)));
        assertEquals("江苏省南京市", project("南京外墙").get("provincesCities").getAsString());

        SearchActivity search = open(SearchActivity.class, new Intent());
        TextView searchEdit = search.findViewById(R.id.search_edit);
        searchEdit.setText("地坪");
        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(search.findViewById(R.id.recycler)) == 1 && search.findViewById(R.id.project_name) != null);
        assertEquals("深圳地坪", text(search, R.id.project_name));
    }

    /** The city picked from the city list filters the newest projects. */
    @Test
    public void aCityPickedFromTheCityListFiltersTheProjects() throws Exception {
        locate("32.05", "118.80", "南京市", "玄武区", "江苏省南京市玄武区");
        publish(CREATOR, "南京外墙", "5");
        locate("22.54", "113.93", "深圳市", "南山区", "广东省深圳市南山区南头街道");
        publish(CREATOR, "深圳地坪", "5");
        TestBackend.signIn(WORKER);
        ProjectListActivity list = open(ProjectListActivity.class, new Intent());
        await(() -> "深圳市".equals(text(list, R.id.location_tv)) && find(list.getWindow().getDecorView(), "深圳地坪") != null);
        list.findViewById(R.id.location_tv).performClick();
        Activity cities = next(list);
        tap(cities, "南京市");
        answer(list, cities);
        await(() -> "南京市".equals(text(list, R.id.location_tv)) && find(list.getWindow().getDecorView(), "深圳地坪") == null
                && find(list.getWindow().getDecorView(), "南京外墙") != null);
    }

    /** J4. A worker without an ID card is sent to the real-name check; once verified, the enrolment is made. */
    @Test
    public void aWorkerEnrolsInAProjectOnceVerified() throws Exception {
        String id = publish(CREATOR, "外墙翻新", "5");
        String worker = TestBackend.signIn(WORKER);
        ProjectDetailActivity detail = detail(id);
        detail.findViewById(R.id.enroll).performClick();
        assertEquals("是否确认报名？", message());
        confirm();
        await(() -> message().startsWith("报名项目需要进行实名认证"));
        verified(worker);
        enrol(id);
        JsonObject team = StubServer.store().list("team").get(0);
        assertEquals(worker, team.get("workerId").getAsString());
        assertEquals("-1", team.get("auditPass").getAsString());
    }

    /**
     * J5. Calling the manager costs the project's fee in plant paint: refused while the balance is short, then the
     * dialer with the project's phone; a second call is free and dials the manager's mobile.
     */
    @Test
    public void callingTheManagerCostsTheProjectsFeeOnce() throws Exception {
        String id = publish(CREATOR, "外墙翻新", "6");
        String worker = TestBackend.signIn(WORKER);
        verified(worker);
        user(worker).addProperty("plantPaint", 4);
        ProjectDetailActivity detail = detail(id);
        detail.findViewById(R.id.consult).performClick();
        await(() -> "拨打项目经理电话需要消耗6个植物漆，是否继续？".equals(message()));
        confirm();
        await(() -> "您的植物漆数量不足，是否充值？".equals(message()));
        user(worker).addProperty("plantPaint", 10);
        detail.findViewById(R.id.consult).performClick();
        await(() -> "拨打项目经理电话需要消耗6个植物漆，是否继续？".equals(message()));
        confirm();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("tel:13912345678", shadowOf(detail).getNextStartedActivity().getDataString());
        assertEquals(4, user(worker).get("plantPaint").getAsInt());
        detail.findViewById(R.id.consult).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("tel:" + CREATOR, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** J6. Comments: an empty one is refused; two are added and counted; a reply is added to one. */
    @Test
    public void commentsAndRepliesAreAddedAndCounted() throws Exception {
        String id = publish(CREATOR, "外墙翻新", "5");
        TestBackend.signIn(WORKER);
        ProjectDetailActivity detail = detail(id);
        detail.findViewById(R.id.comment).performClick();
        idle();
        View sheet = ((com.google.android.material.bottomsheet.BottomSheetDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("comment")).getView();
        // the sheet's first (empty) page has come: a later answer would replace the comments added below
        await(() -> "0条评论".equals(((TextView) sheet.findViewById(R.id.total)).getText().toString()));
        for (String comment : new String[]{"", "何时开工？", "包住吗？"}) {
            sheet.findViewById(R.id.comment).performClick();
            Dialog input = dialog();
            ((TextView) input.findViewById(R.id.content)).setText(comment);
            input.findViewById(R.id.send).performClick();
            if (comment.isEmpty()) {
                // the input dialog sends no empty comment
                assertTrue(input.isShowing());
                assertTrue(StubServer.store().list("projectComment").isEmpty());
            } else {
                awaitToast("评论成功！");
                ShadowToast.reset();
            }
        }
        tap(sheet, "何时开工？");
        ((TextView) dialog().findViewById(R.id.content)).setText("下周一");
        dialog().findViewById(R.id.send).performClick();
        awaitToast("回复成功！");
        assertEquals(2, StubServer.store().list("projectComment").size());

        ProjectDetailActivity again = detail(id);
        await(() -> "2".equals(text(again, R.id.comment)));
        again.findViewById(R.id.comment).performClick();
        idle();
        View reopened = again.getSupportFragmentManager().findFragmentByTag("comment").getView();
        await(() -> "2条评论".equals(((TextView) reopened.findViewById(R.id.total)).getText().toString())
                && find(reopened, "下周一") != null);
    }

    /** J7. A project is shared to WeChat's moments; the WeChat stand-in answers the app. */
    @Test
    public void aProjectIsSharedToWeChat() throws Exception {
        String id = publish(CREATOR, "外墙翻新", "5");
        ProjectDetailActivity detail = detail(id);
        detail.findViewById(R.id.share).performClick();
        idle();
        View sheet = ((Fragment) detail.getSupportFragmentManager().findFragmentByTag("share")).getView();
        sheet.findViewById(R.id.wx_timeline).performClick();
        idle();
        assertEquals(WXEntryActivity.class.getName(), startedScreen(detail));
    }

    /**
     * J8. A creator's invitation (sent as the work tab's recruiting screens send it, J17) shows under 有人找 with
     * 同意 and 拒绝; the worker accepts it and joins the project's crew.
     */
    @Test
    public void aWorkerAcceptsAProjectInvitation() throws Exception {
        String worker = TestBackend.signIn(WORKER);
        verified(worker);
        String id = publish(CREATOR, "外墙翻新", "5");
        HttpResponse<String> invited = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                SPUtils.Companion.getInstance().getServerUrl() + "/project-service/project/team/inviteWorker?projectId=" + id
                        + "&workerId=" + worker)).header("x-tt8-token", SPUtils.Companion.getInstance()
                .getString("com.renromex.helmet.user.token")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(0, JsonParser.parseString(invited.body()).getAsJsonObject().get("code").getAsInt());

        TestBackend.signIn(WORKER);
        MainActivity main = home();
        main.findViewById(R.id.message).performClick();
        WorkerRecruitActivity invitations = (WorkerRecruitActivity) next(main);
        await(() -> find(invitations.getWindow().getDecorView(), "同意") != null);
        assertEquals("外墙翻新", text(invitations, R.id.project_name));
        invitations.findViewById(R.id.agree).performClick();
        await(() -> "已同意".equals(text(invitations, R.id.status)));
        JsonObject member = StubServer.store().list("team").get(0);
        assertEquals(worker, member.get("workerId").getAsString());
        assertEquals(id, member.get("projectId").getAsString());
    }

    /** J9. My enrolments: the new one is listed under 审核中 with its project's name. */
    @Test
    public void myEnrolmentsListThePendingOne() throws Exception {
        String id = publish(CREATOR, "外墙翻新", "5");
        verified(TestBackend.signIn(WORKER));
        enrol(id);
        EnrollActivity enrolments = open(EnrollActivity.class, new Intent());
        ViewPager pager = enrolments.findViewById(R.id.view_pager);
        tap(enrolments, "审核中");
        assertEquals(2, pager.getCurrentItem());
        View pending = enrolments.getSupportFragmentManager().getFragments().get(2).getView();
        await(() -> find(pending, "外墙翻新") != null);
        View passed = enrolments.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(null, find(passed, "外墙翻新"));
    }

    /** J10. From "+": the publish judge lets a verified user in; the form refuses an empty title and a scale of 0, then publishes. */
    @Test
    public void aProjectIsPublishedFromThePlusButton() throws Exception {
        verified(TestBackend.signIn(CREATOR));
        skills();
        MainActivity main = home();
        main.findViewById(R.id.tab_add).performClick();
        await(() -> dialog().isShowing() && dialog().findViewById(R.id.personal) != null);
        dialog().findViewById(R.id.personal).performClick();
        ProjectPublishActivity form = (ProjectPublishActivity) next(main);
        tap(form, "提交审核");
        assertEquals("请填写项目标题", toast());
        fill(form, R.id.project_name, "外墙翻新");
        fill(form, R.id.txt_project_scale, "0");
        tap(form, "提交审核");
        assertEquals("项目规模不能为0", toast());
        fillAndSubmit(form, "外墙翻新", "5");
        await(form::isFinishing);
        assertEquals("项目发布成功！", toast());
        JsonObject project = project("外墙翻新");
        assertEquals("广东省深圳市", project.get("provincesCities").getAsString());
        assertEquals("5", project.get("paymentNumber").getAsString());
    }

    /** Publishes the signed-in user's job-seeker card from its form: place, hours, skills, phone, photo and text. */
    private static void publishCard(Activity form) throws Exception {
        form.findViewById(R.id.address_lay).performClick();
        for (String place : new String[]{"广东省", "深圳市", "南山区"}) {
            await(() -> dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), place) != null);
            tap(dialog().getWindow().getDecorView(), place);
        }
        await(() -> "广东省深圳市南山区".equals(text(form, R.id.address_tv)));
        fill(form, R.id.phone_et, "13700000002");
        pickImage(form, () -> form.findViewById(R.id.add_iv).performClick());
        awaitToast("上传成功！");
        fill(form, R.id.explain_et, "十年外墙经验");
        form.findViewById(R.id.sure_btn).performClick();
    }

    private static void chinaArea() {
        String[] areas = {"{\"id\":440000,\"areaName\":\"广东省\",\"parentId\":0,\"latitude\":23.13,\"longitude\":113.27}",
                "{\"id\":440300,\"areaName\":\"深圳市\",\"parentId\":440000,\"latitude\":22.54,\"longitude\":114.06}",
                "{\"id\":440305,\"areaName\":\"南山区\",\"parentId\":440300,\"latitude\":22.53,\"longitude\":113.93}"};
        for (String area : areas) {
            StubServer.store().add("chinaArea", JsonParser.parseString(area).getAsJsonObject());
        }
        for (String[] hours : new String[][]{{"1-3年", "1"}, {"3-5年", "3"}}) {
            StubServer.store().add("deploy", JsonParser.parseString("{\"deployKey\":\"working_hours\",\"deployName\":\""
                    + hours[0] + "\",\"values\":\"" + hours[1] + "\"}").getAsJsonObject());
        }
    }

    /** J11. From "+" 推荐信息: without a place the card is refused; complete, it is published. */
    @Test
    public void aJobSeekerCardIsPublishedFromThePlusButton() throws Exception {
        verified(TestBackend.signIn(WORKER));
        skills();
        chinaArea();
        MainActivity main = home();
        main.findViewById(R.id.tab_add).performClick();
        await(() -> dialog().isShowing() && dialog().findViewById(R.id.job) != null);
        dialog().findViewById(R.id.job).performClick();
        Activity form = next(main);
        await(() -> find(form.getWindow().getDecorView(), "油漆工") != null);
        form.findViewById(R.id.sure_btn).performClick();
        assertEquals("请选择期望工作地点", toast());
        publishCard(form);
        awaitToast("您的推荐信息已发布成功");
        JsonObject card = StubServer.store().list("postJob").get(0);
        assertEquals("广东省深圳市南山区", card.get("workingLocation").getAsString());
        assertEquals("1", card.get("workingYears").getAsString());
    }

    /** Opens 已发布 from the home screen's "+". */
    private static Activity published(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_add).performClick();
        await(() -> dialog().isShowing() && dialog().findViewById(R.id.published) != null);
        dialog().findViewById(R.id.published).performClick();
        return next(main);
    }

    /**
     * J12. 已发布 lists my job-seeker card with its publish time and my projects, pending review; deleting a
     * project and then the card (each confirmed) removes just its row.
     */
    @Test
    public void aPublishedProjectIsDeleted() throws Exception {
        verified(TestBackend.signIn(CREATOR));
        skills();
        chinaArea();
        publishCard(open(PublishJobSeekerActivity.class, new Intent()));
        awaitToast("您的推荐信息已发布成功");
        publish(CREATOR, "外墙翻新", "5");
        publish(CREATOR, "内墙翻新", "5");
        Activity pushed = published(home());
        View screen = pushed.getWindow().getDecorView();
        RecyclerView list = pushed.findViewById(R.id.recyclerView);
        String time = "发布时间: " + StubServer.store().list("postJob").get(0).get("createTime").getAsString();
        await(() -> rows(list) == 3 && find(screen, time) != null);
        View row = list.getChildAt(1);
        String deleted = ((TextView) row.findViewById(R.id.name_tv)).getText().toString();
        String kept = deleted.equals("外墙翻新") ? "内墙翻新" : "外墙翻新";
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_btn).getVisibility());
        row.findViewById(R.id.delete_btn).performClick();
        assertEquals("是否确认删除此项目？", message());
        confirm();
        await(() -> find(screen, deleted) == null && find(screen, kept) != null && find(screen, time) != null);

        pushed.findViewById(R.id.delete_job_btn).performClick();
        assertEquals("是否确认删除推荐信息？", message());
        confirm();
        await(() -> find(screen, time) == null && find(screen, kept) != null);
        assertTrue(StubServer.store().list("postJob").isEmpty());
        assertEquals(1, StubServer.store().list("project").size());
    }

    /**
     * J13. 企业项目: a user with no approved contract gets the company form (city first, then added); once the
     * enterprise's contract is approved for the user, its 发布 opens the publish form with the contract's name and area.
     */
    @Test
    public void anEnterpriseContractIsPublishedOnceApproved() throws Exception {
        String me = TestBackend.signIn(CREATOR);
        verified(me);
        MainActivity main = home();
        main.findViewById(R.id.tab_add).performClick();
        await(() -> dialog().isShowing() && dialog().findViewById(R.id.enterprise) != null);
        dialog().findViewById(R.id.enterprise).performClick();
        Activity enterprise = next(main);
        await(() -> enterprise.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        enterprise.findViewById(R.id.submit).performClick();
        assertEquals("请输入企业所在城市", toast());
        fill(enterprise, R.id.address_et, "深圳市");
        fill(enterprise, R.id.name_et, "深圳涂装有限公司");
        fill(enterprise, R.id.user_et, "王经理");
        fill(enterprise, R.id.phone_et, CREATOR);
        enterprise.findViewById(R.id.submit).performClick();
        awaitToast("您的企业信息已添加成功");

        StubServer.store().add("approval", JsonParser.parseString("{\"userId\":\"" + me + "\",\"merchantId\":\"7\","
                + "\"merchantName\":\"深圳涂装有限公司\",\"projectName\":\"科技园外墙\",\"area\":\"1200\"}").getAsJsonObject());
        Activity approved = open(enterprise.getClass(), new Intent());
        await(() -> find(approved.getWindow().getDecorView(), "发布") != null);
        tap(approved, "发布");
        ProjectPublishActivity form = (ProjectPublishActivity) next(approved);
        assertEquals("科技园外墙", text(form, R.id.project_name));
        assertEquals("1200", text(form, R.id.txt_project_scale));
    }

    /** J14. A worker's card on the home page opens the card's detail with its three tabs. */
    @Test
    public void aWorkerCardOpensFromTheHomePage() throws Exception {
        verified(TestBackend.signIn(WORKER));
        skills();
        chinaArea();
        publishCard(open(PublishJobSeekerActivity.class, new Intent()));
        awaitToast("您的推荐信息已发布成功");
        TestBackend.signIn(CREATOR);
        MainActivity main = home();
        await(() -> find(main.findViewById(R.id.recycler), "推荐工人") != null && find(main.findViewById(R.id.recycler), "用户0002") != null);
        tap(main.findViewById(R.id.recycler), "用户0002");
        Activity card = next(main);
        for (String tab : new String[]{"推荐信息", "历史评价", "历史案例"}) {
            assertNotNull(tab, find(card.findViewById(R.id.tab_layout), tab));
        }
        await(() -> find(card.getWindow().getDecorView(), "十年外墙经验") != null);
        // no screen gives the worker a gender or nation: the card shows the app's reading of none
        assertEquals("女", text(card, R.id.sex_tv));
        assertEquals("未知", text(card, R.id.nation_tv));
    }

    /** J50. A broker on the home page opens the broker's first-level team; 更多 lists the brokers. */
    @Test
    public void aBrokersFirstLevelTeamOpensFromTheHomePage() throws Exception {
        String broker = TestBackend.signIn(CREATOR);
        String member = TestBackend.signIn(WORKER);
        // the promotion that brought the worker in (the backend's, from the broker's QR card)
        user(member).addProperty("inviterId", broker);
        MainActivity main = home();
        await(() -> find(main.findViewById(R.id.recycler), "用户0001") != null);
        assertNotNull(find(main.findViewById(R.id.recycler), "金牌经纪人"));
        tap(main.findViewById(R.id.recycler), "用户0001");
        Activity team = next(main);
        await(() -> find(team.getWindow().getDecorView(), "用户0002") != null);
    }

    /** J50. The brokers' list (更多) shows twenty at a time; scrolled to its end, it loads the rest. */
    @Test
    public void theBrokerListLoadsItsNextPageAtTheEnd() throws Exception {
        String inviter = TestBackend.signIn(CREATOR);
        for (int i = 0; i < 21; i++) { // a chain of promotions: 21 brokers of one member each
            JsonObject member = new JsonObject();
            member.addProperty("nickName", "成员" + i);
            member.addProperty("inviterId", inviter);
            inviter = StubServer.store().add("user", member).get("userId").getAsString();
        }
        RecyclerView list = open(BrokerListActivity.class, new Intent()).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> brokers = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> brokers.getData().size() == 20);
        list.scrollToPosition(brokers.getItemCount() - 1);
        rows(list);
        await(() -> brokers.getData().size() == 21);
    }

    /** J51. 企业服务: the OA form asks for the credit code, then the licence; complete, the company joins; the partner tab adds a company. */
    @Test
    public void aCompanyJoinsTheOaPlatform() throws Exception {
        TestBackend.signIn(CREATOR);
        StubServer.store().add("homeButton", JsonParser.parseString("{\"funName\":\"企业服务\",\"appUrl\":\"enterprise\"}").getAsJsonObject());
        MainActivity main = home();
        await(() -> find(main.findViewById(R.id.item_recycler), "企业服务") != null);
        tap(main.findViewById(R.id.item_recycler), "企业服务");
        EnterpriseServiceActivity service = (EnterpriseServiceActivity) next(main);
        List<Fragment> tabs = service.getSupportFragmentManager().getFragments();
        View oa = tabs.get(0).getView();
        await(() -> oa.findViewById(R.id.input_lay).isShown());
        ((TextView) oa.findViewById(R.id.name_et)).setText("深圳涂装有限公司");
        ((TextView) oa.findViewById(R.id.user_et)).setText("王经理");
        ((TextView) oa.findViewById(R.id.phone_et)).setText(CREATOR);
        oa.findViewById(R.id.sms_code_send).performClick();
        awaitToast("验证码已发送成功！");
        List<JsonObject> sms = StubServer.store().list("sms");
        ((TextView) oa.findViewById(R.id.sms_code)).setText(sms.get(sms.size() - 1).get("code").getAsString());
        oa.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入统一社会信用代码", toast());
        ((TextView) oa.findViewById(R.id.credit_et)).setText("91440300MA5XXXXX1");
        oa.findViewById(R.id.submit_btn).performClick();
        assertEquals("请上传营业执照图片", toast());
        pickImage(service, () -> oa.findViewById(R.id.add_iv).performClick());
        awaitToast("上传成功！");
        oa.findViewById(R.id.submit_btn).performClick();
        await(() -> dialog().isShowing() && dialog().findViewById(R.id.account_tv) != null);
        assertEquals(CREATOR, ((TextView) dialog().findViewById(R.id.account_tv)).getText().toString());

        View partner = tabs.get(1).getView();
        ((TextView) partner.findViewById(R.id.address_et)).setText("深圳市");
        ((TextView) partner.findViewById(R.id.name_et)).setText("深圳涂装有限公司");
        ((TextView) partner.findViewById(R.id.user_et)).setText("王经理");
        ((TextView) partner.findViewById(R.id.phone_et)).setText(CREATOR);
        partner.findViewById(R.id.submit_btn).performClick();
        awaitToast("您的企业信息已添加成功");
    }

    /** J51. The partner form is sent and the user leaves 企业服务 before the answer comes: the answer is still taken. */
    @Test
    public void aPartnerFormAnsweredAfterTheUserLeft() throws Exception {
        TestBackend.signIn(CREATOR);
        EnterpriseServiceActivity service = open(EnterpriseServiceActivity.class, new Intent());
        View partner = service.getSupportFragmentManager().getFragments().get(1).getView();
        ((TextView) partner.findViewById(R.id.address_et)).setText("深圳市");
        ((TextView) partner.findViewById(R.id.name_et)).setText("深圳涂装有限公司");
        ((TextView) partner.findViewById(R.id.user_et)).setText("王经理");
        ((TextView) partner.findViewById(R.id.phone_et)).setText(CREATOR);
        partner.findViewById(R.id.submit_btn).performClick();
        OPEN.remove(OPEN.size() - 1).pause().stop().destroy();
        awaitToast("您的企业信息已添加成功");
    }

    /** J52. 签到领奖 plays the rewarded video, then the prizes; a prize's 领取 asks for a delivery address first. */
    @Test
    public void aRewardedVideoLeadsToThePrizeCheckout() throws Exception {
        TestBackend.signIn(WORKER);
        // the prize the operator offers
        StubServer.store().add("externalProduct", JsonParser.parseString("{\"productName\":\"防晒帽\",\"specs\":\"1\","
                + "\"productImg\":\"[\\\"http://127.0.0.1/hat.png\\\"]\",\"settlementPrice\":6}").getAsJsonObject());
        MainActivity main = home();
        main.findViewById(R.id.sign_in_prize).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity prizes = next(main);
        await(() -> find(prizes.findViewById(R.id.rv_advert_reward), "防晒帽") != null);
        tap(prizes.findViewById(R.id.rv_advert_reward), "防晒帽");
        Activity prize = next(prizes);
        await(() -> prize.findViewById(R.id.btn_get).isEnabled());
        prize.findViewById(R.id.btn_get).performClick();
        Activity receive = next(prize);
        receive.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择收货地址", toast());
    }

    /** J53. The banner's putty-powder page takes a name and phone: empty, its hint; complete, sent. */
    @Test
    public void puttyPowderContactsAreLeftFromTheBanner() throws Exception {
        TestBackend.signIn(WORKER);
        StubServer.store().add("banner", JsonParser.parseString("{\"picturePath\":\"http://127.0.0.1/putty.png\",\"jumpUrl\":\"nizifen\"}")
                .getAsJsonObject());
        MainActivity main = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        await(() -> rows(pager) > 0);
        pager.getChildAt(0).performClick();
        Activity putty = next(main);
        putty.findViewById(R.id.submit_btn).performClick();
        assertEquals(((TextView) putty.findViewById(R.id.user_name_et)).getHint().toString(), toast());
        fill(putty, R.id.user_name_et, "李师傅");
        fill(putty, R.id.phone_et, WORKER);
        putty.findViewById(R.id.submit_btn).performClick();
        awaitToast("您的信息已提交成功");
        assertEquals("李师傅", StubServer.store().list("contactInfo").get(0).get("custName").getAsString());
    }

    /** The home banner: an advert without a link opens nothing when tapped, and the home page stays. */
    @Test
    public void aBannerWithoutALinkOpensNothing() throws Exception {
        TestBackend.signIn(WORKER);
        StubServer.store().add("banner", JsonParser.parseString("{\"picturePath\":\"http://127.0.0.1/plain.png\"}")
                .getAsJsonObject());
        MainActivity main = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        await(() -> rows(pager) > 0);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens the start itself opened
        }
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J54. 关于: the version check finds no newer version; the help manual lists its articles; the official account is copied. */
    @Test
    public void aboutChecksTheVersionShowsHelpAndCopiesTheOfficialAccount() throws Exception {
        TestBackend.signIn(WORKER);
        StubServer.store().add("article", JsonParser.parseString("{\"categoryId\":\"0\",\"classify\":\"如何报名项目\"}").getAsJsonObject());
        AboutActivity about = open(AboutActivity.class, new Intent());
        about.findViewById(R.id.update_version).performClick();
        awaitToast("已是最新版本");
        about.findViewById(R.id.help).performClick();
        Activity help = next(about);
        await(() -> find(help.getWindow().getDecorView(), "如何报名项目") != null);
        about.findViewById(R.id.official_accounts).performClick();
        Activity account = next(about);
        account.findViewById(R.id.copy_tv).performClick();
        assertEquals("复制成功", toast());
    }

    /**
     * J55. The checkout: Alipay is not offered yet; WeChat Pay goes to WeChat (which answers cancelled here); plant
     * paint is refused while the balance is short, then takes the price (ten buckets a yuan) from it.
     */
    @Test
    public void aPaymentInPlantPaintTakesThePriceFromTheBalance() throws Exception {
        String me = TestBackend.signIn(WORKER);
        // the order as an advertiser's waiting advert hands it to the checkout
        PayData order = new PayData();
        order.setTotal(3);
        order.setData(new Gson().toJson(Map.of("advertiserId", 1, "advertId", 2, "goodsName", "外墙涂料", "rechargeMoney", 3)));
        order.setSupportPlantPay(true);
        order.setUrl(RequestUrl.FortuneService.CREATE_ORDER);
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.pay.data", order));
        ((View) pay.findViewById(R.id.alipay_checkbox).getParent()).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请使用微信支付，支付宝支付正在开发中", toast());
        ((View) pay.findViewById(R.id.wxpay_checkbox).getParent()).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity wechat = (WXPayEntryActivity) next(pay);
        assertEquals("支付已取消", text(wechat, R.id.pay_result_msg));

        user(me).addProperty("plantPaint", 20);
        pay.findViewById(R.id.plantpay).performClick();
        assertEquals("立即支付植物漆（30.0）桶", text(pay, R.id.btn_pay));
        pay.findViewById(R.id.btn_pay).performClick();
        awaitToast("植物漆余额不足");
        user(me).addProperty("plantPaint", 35);
        pay.findViewById(R.id.btn_pay).performClick();
        await(pay::isFinishing);
        assertEquals("支付成功！", toast());
        assertEquals(5, user(me).get("plantPaint").getAsInt());
    }
}
