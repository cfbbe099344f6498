/*
 * Drives the advert and ad-reward screens end to end under Robolectric, with each screen opened
 * from the intent that the screen before it started, against a local backend whose records are
 * read and changed directly through StubServer.store(). Each test starts the backend and signs in
 * by SMS code over real HTTP, then stores the token in SPUtils so the screens find it. Replies
 * arrive on other threads, so every check on loaded data goes through await(), which keeps idling
 * the main looper. Screens are chained by reading the next started intent from the caller's shadow
 * and passing it to open(), which gives that intent its class.
 */
package com.renromex.tutuba.ui.activity.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.ui.activity.home.ReceiveRewardActivity;
import com.renromex.tutuba.ui.activity.home.ZjAdRewardActivity;
import com.renromex.tutuba.ui.activity.home.ZjAdRewardDetailActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.TestBackend;

/**
 * The advert screens, opened as the "mine" tab, the home page and each other open them, against the
 * backend stand-in with a signed-in user: applying as an advertiser, the advertiser's page,
 * publishing an advert up to its payment, the lists of adverts by state; and the ad rewards, from
 * the list to the shipment's payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertScreensTest {
    private static final String ADVERTISER_ID = "com.renromex.tutuba.extra.advertiser.id";
    private String base;
    private String token;

    /** Starts the backend stand-in and signs a user in by SMS code, as the sign-in screen does. */
    @Before
    public void signIn() throws Exception {
        // A fresh backend for each test; the base URL it returns prefixes every request the test
        // sends itself.
        base = TestBackend.start(null);
        post(base + "/user-service/user/login/send/message", "mobile=13800000000");
        List<JsonObject> sms = StubServer.store().list("sms");
        // Takes the last SMS record, so the code is the one the request just above asked for, even
        // if the store holds earlier codes.
        String code = sms.get(sms.size() - 1).get("code").getAsString();
        String answer = post(base + "/user-service/user/login", "mobile=13800000000&code=" + code);
        // The login answer carries the token as the string in its "body" field.
        token = JsonParser.parseString(answer).getAsJsonObject().get("body").getAsString();
        // Stored under the key the screens are expected to read, so every screen opened later acts
        // as this user.
        SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token", token);
    }

    @After
    public void stopServer() {
        // Stops the backend after each test, so the next test's start() begins from an empty
        // store.
        StubServer.stop();
    }

    private static String post(String url, String form) throws Exception {
        // Sends a form-encoded POST with no token header and returns the body as text; used only
        // for sign-in.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the given intent itself, so an intent taken from a caller's shadow can
        // be passed as it is; setup() takes the activity through create, start and resume before
        // it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /** Lets the main thread run until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus 10 ms of sleep, so a condition that never holds fails
        // after about five seconds or more.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Uses the latest toast as the failure message, because the screens report a failed
        // request by toast.
        assertTrue(ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the picture picker by a tap on the view, and answers it with one image file. */
    private static void pickImage(Activity screen, int view) throws Exception {
        // the picker ignores a tap within 800 ms (of the clock's real time) of the one before
        Thread.sleep(800);
        // The tap may start other activities before the picker, so the loop below skips forward
        // through the started-for-result intents until it reaches PictureSelectorActivity.
        screen.findViewById(view).performClick();
        File image = File.createTempFile("advert", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // Path and compress path are the same file, so whichever one the screen reads leads to the
        // temp image.
        media.setCompressPath(image.getPath());
        media.setMimeType("image/png");
        Intent picker;
        do {
            picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!picker.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        // Answers the picker's own intent with RESULT_OK and a one-item media list, as the library
        // packs a real pick.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    @Test
    public void anAdvertiserAppliesAndPublishesAnAdvertUpToItsPayment() throws Exception {
        // Opened with an empty intent, as a first application carries no advertiser yet.
        AdvertApplyActivity apply = open(AdvertApplyActivity.class, new Intent());
        ((EditText) apply.findViewById(R.id.advertiser_name)).setText("途图装饰");
        apply.findViewById(R.id.submit).performClick();
        // Submitting with a name but no logo stops at the logo check with a toast, before anything
        // is sent.
        assertEquals("请上传企业logo", ShadowToast.getTextOfLatestToast());
        pickImage(apply, R.id.advertiser_logo);
        // The test takes full opacity of the logo view as the sign that the picked image has been
        // taken in.
        await(() -> apply.findViewById(R.id.advertiser_logo).getAlpha() == 1f);
        apply.findViewById(R.id.submit).performClick();
        // A successful apply finishes this screen and starts the advertiser's page, whose intent
        // is kept and opened again further down.
        await(apply::isFinishing);
        Intent advertPage = shadowOf(apply).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), advertPage.getComponent().getClassName());

        AdvertActivity advertiser = open(AdvertActivity.class, advertPage);
        await(() -> text(advertiser, R.id.advertiser_name).equals("途图装饰"));
        assertEquals("0", text(advertiser, R.id.num_wait_pay));
        // Called directly with a null view; the advertiser id is read from the intent it starts
        // and is used to open every list below.
        advertiser.doAdvertPublish(null);
        Intent publishIntent = shadowOf(advertiser).getNextStartedActivity();
        String advertiserId = publishIntent.getStringExtra(ADVERTISER_ID);

        AdvertPublishActivity publish = open(AdvertPublishActivity.class, publishIntent);
        ((EditText) publish.findViewById(R.id.advert_keyword)).setText("外墙涂料");
        ((EditText) publish.findViewById(R.id.advert_amount)).setText("50");
        publish.doPublish(null);
        // 50 is below the 100 minimum, so the amount field gets an error and nothing is published.
        assertEquals("投放金额不能小于100元", String.valueOf(((EditText) publish.findViewById(R.id.advert_amount)).getError()));
        ((EditText) publish.findViewById(R.id.advert_amount)).setText("150");
        // Entering 150 shows 750 plays, five per unit of amount, as the screen derives it from the
        // amount.
        assertEquals("750", text(publish, R.id.advert_play));
        publish.doPublish(null);
        // With a valid amount the next check is the advert image, reported by toast.
        assertEquals("请添加广告图", ShadowToast.getTextOfLatestToast());
        pickImage(publish, R.id.advert_image);
        await(() -> publish.findViewById(R.id.advert_image).getAlpha() == 1f);
        publish.doPublish(null);
        await(publish::isFinishing);
        Intent pay = shadowOf(publish).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay data total is the amount entered, 150.
        assertEquals(150.0, ((PayData) pay.getSerializableExtra("com.renromex.tutuba.extra.pay.data")).getTotal(), 0.001);

        // the unpaid advert is listed, and its page shows it
        AdvertWaitPayActivity waitPay = open(AdvertWaitPayActivity.class, new Intent().putExtra(ADVERTISER_ID, advertiserId));
        // The list's adapter is a BaseQuickAdapter, whose data list is polled until the backend's
        // answer fills it with the one unpaid advert.
        BaseQuickAdapter<?, ?> unpaid = (BaseQuickAdapter<?, ?>) ((RecyclerView) waitPay.findViewById(R.id.recycler)).getAdapter();
        await(() -> unpaid.getData().size() == 1);
        AdvertInfoActivity info = open(AdvertInfoActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.advert.id", ((Advert) unpaid.getItem(0)).getId()));
        await(() -> text(info, R.id.advert_keyword).equals("外墙涂料"));


        // once paid (the backend puts it up), the advertiser takes it down, and can put it up again
        StubServer.store().list("advert").get(0).addProperty("state", "1");
        AdvertUpperShellActivity upper = open(AdvertUpperShellActivity.class, new Intent().putExtra(ADVERTISER_ID, advertiserId));
        RecyclerView upList = upper.findViewById(R.id.recycler);
        await(() -> ((BaseQuickAdapter<?, ?>) upList.getAdapter()).getData().size() == 1);
        // The row has to be laid out before its lower_shell button exists; the tap asks the
        // backend to take the advert down.
        firstRow(upList).findViewById(R.id.lower_shell).performClick();
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        AdvertLowerShellActivity lower = open(AdvertLowerShellActivity.class, new Intent().putExtra(ADVERTISER_ID, advertiserId));
        RecyclerView downList = lower.findViewById(R.id.recycler);
        await(() -> ((BaseQuickAdapter<?, ?>) downList.getAdapter()).getData().size() == 1);
        // A taken-down advert with plays left offers "上架" on its row.
        assertEquals("上架", ((TextView) firstRow(downList).findViewById(R.id.upper_shell)).getText().toString());

        // the advertiser's page counts the adverts by state
        AdvertActivity again = open(AdvertActivity.class, advertPage);
        // The counts load asynchronously, so the test waits on the lower-shell count; the unpaid
        // count is back to 0 because the advert's state changed.
        await(() -> text(again, R.id.num_lower_shell).equals("1"));
        assertEquals("0", text(again, R.id.num_wait_pay));

        // with plays left it goes up again; once they are used up (and it is taken down) it is renewed, through payment
        firstRow(downList).findViewById(R.id.upper_shell).performClick();
        await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        // No plays left and state "2" make the advert one to renew, so the same button now leads
        // to payment instead of a backend call.
        StubServer.store().list("advert").get(0).addProperty("playNum", 0);
        StubServer.store().list("advert").get(0).addProperty("state", "2");
        AdvertLowerShellActivity used = open(AdvertLowerShellActivity.class, new Intent().putExtra(ADVERTISER_ID, advertiserId));
        RecyclerView usedList = used.findViewById(R.id.recycler);
        await(() -> ((BaseQuickAdapter<?, ?>) usedList.getAdapter()).getData().size() == 1);
        firstRow(usedList).findViewById(R.id.upper_shell).performClick();
        PayData renewal = (PayData) shadowOf(used).getNextStartedActivity().getSerializableExtra("com.renromex.tutuba.extra.pay.data");
        // The renewal pays through RENEW_ORDER for the original 150, not for a fresh publish.
        assertEquals(RequestUrl.FortuneService.RENEW_ORDER, renewal.getUrl());
        assertEquals(150.0, renewal.getTotal(), 0.001);
    }

    /** The first row of a list, laid out so that its views are bound. */
    private static View firstRow(RecyclerView list) {
        // Under Robolectric a RecyclerView has no rows until it is measured and laid out; an exact
        // 1080×1920 pass makes the adapter create and bind the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void aRewardIsChosenAndItsShipmentGoesToPayment() throws Exception {
        // One external product; productImg is a JSON string holding an array of URLs, and
        // settlementPrice 9.5 is what the receive screen charges, not listPrice 59.
        StubServer.store().add("externalProduct", JsonParser.parseString("{\"productName\":\"安全帽\",\"specs\":\"2\","
                + "\"listPrice\":59,\"settlementPrice\":9.5,\"productImg\":\"[\\\"http://127.0.0.1/a.png\\\"]\"}")
                .getAsJsonObject());
        // Adds a default delivery address through the token-checked address endpoint, so the
        // receive screen can fill in the consignee.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "/av-service/receiptAddress/add"))
                .header("Content-Type", "application/x-www-form-urlencoded").header("x-tt8-token", token)
                .POST(HttpRequest.BodyPublishers.ofString("consigneeName=张师傅&phoneNumber=13800000000"
                        + "&addressInfo=深圳市南山区&defaultFlag=1")).build(), HttpResponse.BodyHandlers.ofString());

        // the home page opens the rewards after a rewarded video
        ZjAdRewardActivity rewards = open(ZjAdRewardActivity.class, new Intent());
        RecyclerView list = rewards.findViewById(R.id.rv_advert_reward);
        // One row, from the one seeded product.
        await(() -> list.getAdapter().getItemCount() == 1);
        firstRow(list).performClick();
        Intent detailIntent = shadowOf(rewards).getNextStartedActivity();

        ZjAdRewardDetailActivity detail = open(ZjAdRewardDetailActivity.class, detailIntent);
        View get = detail.findViewById(R.id.btn_get);
        // The get button is enabled only once the detail has loaded.
        await(get::isEnabled);
        get.performClick();
        // Started for a result, so the OK from payment can be passed back up the chain at the end.
        Intent receiveIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ReceiveRewardActivity.class.getName(), receiveIntent.getComponent().getClassName());

        ReceiveRewardActivity receive = open(ReceiveRewardActivity.class, receiveIntent);
        assertEquals("安全帽", text(receive, R.id.tv_product_name));
        // The delivery price shown is the settlement price, 9.5.
        assertEquals("9.5", text(receive, R.id.tv_dispatching_price));
        await(() -> text(receive, R.id.tv_consignee).equals("张师傅"));
        receive.findViewById(R.id.tv_confirm).performClick();
        Intent pay = shadowOf(receive).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The phone passed to payment is the signed-in user's number.
        assertEquals("13800000000", pay.getStringExtra("advert_phone"));
        assertEquals(9.5, ((PayData) pay.getSerializableExtra("com.renromex.tutuba.extra.pay.data")).getTotal(), 0.001);

        // paid, the screens close back to the home page, each reporting OK to the one before
        shadowOf(receive).receiveResult(pay, Activity.RESULT_OK, null);
        // Each screen's result code, as set after the result below it, is handed to the screen
        // before it, rebuilding the chain of answers that the system would deliver.
        shadowOf(detail).receiveResult(receiveIntent, shadowOf(receive).getResultCode(), null);
        shadowOf(rewards).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        // The rewards list finishes once the OK reaches it, which closes the flow back to the home
        // page.
        assertTrue(rewards.isFinishing());
    }

    @Test
    public void theRewardListOpenedAgainIsANewScreen() {
        // Built directly rather than through open(), so the controller can take it through pause,
        // stop and destroy.
        ActivityController<ZjAdRewardActivity> closed = Robolectric.buildActivity(ZjAdRewardActivity.class).setup();
        Fragment list = closed.get().getSupportFragmentManager().findFragmentById(R.id.container);
        closed.pause().stop().destroy();
        ZjAdRewardActivity again = open(ZjAdRewardActivity.class, new Intent());
        // A new activity instance must host a different fragment, so nothing from the destroyed
        // screen's list is reused.
        assertNotSame(list, again.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
