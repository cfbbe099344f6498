/*
 * Runs the app's mine-area activities under Robolectric against the backend that TestBackend.start
 * brings up before each test and StubServer.stop ends after it. One test opens screens directly
 * with the extras their callers pass and reads back the fields they fill. The job tests sign a
 * phone in, launch MainActivity through Start, switch to the mine tab and tap onward: tap and
 * action return the next started activity, back hands a started screen's result to its caller, and
 * await keeps the main looper running until the backend's answers land. Records are seeded or
 * edited through StubServer.store() before the screen that fetches them opens, so each fetch sees
 * them.
 */
package com.renromex.tutuba.ui.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renromex.tutuba.Start;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.BillBoard;
import com.renromex.tutuba.project.ProjectPublishActivity;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.activity.home.BillBoardActivity;
import com.renromex.tutuba.ui.activity.login.WeChatLoginActivity;
import com.renromex.tutuba.ui.activity.more.user.UserAppraisePublishActivity;
import com.renromex.tutuba.ui.activity.more.user.UserCertificationActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCard;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivityOld;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardInfoActivity;
import com.renromex.tutuba.ui.activity.more.user.UserSkillActivity;
import com.renromex.tutuba.ui.activity.more.wallet.WalletDetailActivity;
import com.renromex.tutuba.ui.activity.pay.AliPayResultActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.plant.PlantBaseActivity;
import com.renromex.tutuba.ui.activity.plant.PlantRebateActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolChapter;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolChapterEditActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolChapterListActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourse;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseCommentPublishActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseListActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseSearchActivity;
import com.renromex.tutuba.ui.activity.stake.StakeActivity;
import com.renromex.tutuba.ui.activity.stake.StakeHelpActivity;

import com.renromex.tutuba.ui.activity.team.BrokerListActivity;
import com.renromex.tutuba.ui.activity.team.ShopIncomeDetailActivity;
import com.renromex.tutuba.ui.activity.team.ShopWithdrawDetailActivity;
import com.renromex.tutuba.ui.activity.team.TeamActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerProfileActivity;
import com.util.SPUtils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.TestBackend;

/**
 * The screens of the mine tab that no job test opens open, one after another, with the extras their callers pass, and
 * show what they fill from those extras; and the mine tab's jobs (J33-J49, J54) run as a user does
 * them, from MainActivity's 我的 tab (or the screen's caller), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAreaScreensTest {
    /**
     * The phone that most tests sign in with; addBankCard also types it as the card's mobile, and
     * j33 waits for the profile's account field to equal it.
     */
    private static final String MOBILE = "13800138000";

    @Before
    public void startBackend() throws Exception {
        // Starts the backend before each test.
        TestBackend.start(null);
    }

    /**
     * Stops the backend after each test.
     */
    @After
    public void stopBackend() {
        StubServer.stop();
    }

    /**
     * Points the intent at the screen class, mutating the caller's intent, then runs setup(),
     * which takes the activity through create, start and resume and makes it visible, and returns
     * that live instance.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /**
     * The same, for a screen whose caller passes no extras.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /**
     * Assumes the id names a TextView in the screen's layout; any other view fails the cast, and a
     * missing id fails on null.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title from the action bar that each of these screens includes.
     */
    private static String title(Activity activity) {
        return text(activity, R.id.actionbar_title);
    }

    /**
     * Nothing is signed in and nothing is tapped; each screen is built directly, so only what
     * onCreate fills from the extras (and a first layout) is checked.
     */
    @Test
    public void screensOpenWithTheirCallersExtras() {
        // Builds the model objects from JSON so the extras carry the same field values a caller
        // would put; putExtra accepts them, so these types are Serializable or Parcelable.
        Gson gson = new Gson();

        // contact and settings
        assertEquals("联系我们", title(open(ContactUsActivity.class)));
        assertEquals("设置", title(open(SettingActivity.class)));

        // identity
        UserIdCard card = gson.fromJson("{\"name\":\"张三\",\"gender\":\"男\",\"idCard\":\"430102199001011234\","
                + "\"dateOfIssue\":\"2015.01.01\",\"expirationDate\":\"2035.01.01\",\"frontImage\":\"f.png\"}", UserIdCard.class);
        // The ID-card info screen reads the card from the "idcard" extra.
        UserIdCardInfoActivity info = open(UserIdCardInfoActivity.class, new Intent().putExtra("idcard", card));
        // The name comes straight from the card's name field.
        assertEquals("张三", text(info, R.id.name));
        // The expiry row joins the issue and expiry dates around 至: "2015.01.01" + "至" +
        // "2035.01.01".
        assertEquals("2015.01.01至2035.01.01", text(info, R.id.idcard_expire_date));
        // The older ID-card screen takes the same "idcard" extra and is checked only by its title.
        assertEquals("证件照片", title(open(UserIdCardActivityOld.class, new Intent().putExtra("idcard", card))));

        // wallet
        assertEquals("明细", title(open(WalletDetailActivity.class)));

        // the Alipay result
        assertEquals("支付成功", text(open(AliPayResultActivity.class, new Intent().putExtra("status", "9000")), R.id.pay_result_msg));

        // paint base and lucky 2+1
        assertEquals("图涂巴", title(open(PlantBaseActivity.class)));
        // These two open without extras and are checked only by their titles.
        assertEquals("谢师礼", title(open(PlantRebateActivity.class)));
        // The help screen shows the "help" extra's text as it stands.
        assertEquals("押多少得多少", text(open(StakeHelpActivity.class, new Intent().putExtra("help", "押多少得多少")), R.id.help));

        // teams and the shop's records
        assertNotNull(open(BrokerListActivity.class).findViewById(R.id.recycler_view));
        // The list screens are checked only for their list views; their rows depend on backend
        // answers that this test does not wait for.
        assertNotNull(open(ShopIncomeDetailActivity.class).findViewById(R.id.rv_shop_income_detail));
        // Same check for the withdrawal list.
        assertNotNull(open(ShopWithdrawDetailActivity.class).findViewById(R.id.rv_shop_withdraw_detail));

        // business school
        BusinessSchoolCourse course = gson.fromJson("{\"id\":\"5\",\"courseName\":\"安全施工\",\"fileType\":1,"
                + "\"payQuota\":\"0\"}", BusinessSchoolCourse.class);
        // The chapter's courseId matches the course's id, as a caller would pass them together.
        BusinessSchoolChapter chapter = gson.fromJson("{\"id\":\"51\",\"courseId\":\"5\",\"chapterName\":\"第一章\"}",
                BusinessSchoolChapter.class);
        // Chapter editing needs both extras, under their fully qualified keys; missing either
        // would leave the fields it fills empty.
        BusinessSchoolChapterEditActivity chapterEdit = open(BusinessSchoolChapterEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course", course)
                .putExtra("com.renromex.tutuba.extra.chapter", chapter));
        assertEquals("编辑章节", title(chapterEdit));
        // The chapter's name fills the title field.
        assertEquals("第一章", text(chapterEdit, R.id.chapter_title));
        // The media type label follows the course's fileType, here 1.
        assertEquals("视频文件", text(chapterEdit, R.id.media_type));
        // The chapter list needs only the course.
        assertEquals("章节管理", title(open(BusinessSchoolChapterListActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course", course))));
        // The comment screen takes only the course id, as a string.
        assertEquals("课程评价", title(open(BusinessSchoolCourseCommentPublishActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course.id", "5"))));
        // The course list takes its action-bar title from the extra, so one screen serves several
        // lists.
        assertEquals("我的收藏", title(open(BusinessSchoolCourseListActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.catagory.title", "我的收藏"))));
        // The search screen is checked only for its list.
        assertNotNull(open(BusinessSchoolCourseSearchActivity.class).findViewById(R.id.recycler));
    }

    /** Signs the user of the phone in and starts the app (its permissions allowed): MainActivity, on its 我的 tab. */
    private static Activity mineTab(String mobile) throws Exception {
        // Granted before launch so the app's permission requests are answered at once instead of
        // showing a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // Signs in before launch, so Start.launch reaches MainActivity rather than a login screen.
        TestBackend.signIn(mobile);
        Activity main = Start.launch();
        // The mine tab's click switches content; settle lets the tab's first backend requests and
        // layout run.
        main.findViewById(R.id.tab_mine).performClick();
        // Gives the tab time to settle before the caller looks at it.
        Start.settle(300);
        return main;
    }

    /** Taps the view; answers the screen that it starts. */
    private static Activity tap(Activity screen, View view) {
        // getNextStartedActivity removes one queued intent per call, so the empty loop drains
        // intents left by earlier taps; without it Start.next could return an older screen instead
        // of the one this click starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue; // what was started before, handled already
        }
        view.performClick();
        // Waits up to ten seconds for the new screen.
        return Start.next(screen, 10_000);
    }

    /**
     * The same tap, with the view found by id.
     */
    private static Activity tap(Activity screen, int view) {
        return tap(screen, screen.findViewById(view));
    }

    /** Taps the shown view whose text is the label, in the screen or its dialogs; answers the screen it starts. */
    private static Activity tap(Activity screen, String label) {
        // Drains earlier started intents, as the view overload does.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue;
        }
        // Waits until the label shows, since dialogs and lists often appear only after a backend
        // answer.
        click(screen, label);
        return Start.next(screen, 10_000);
    }

    /** Taps the shown view whose text is the label, once it shows. */
    private static void click(Activity screen, String label) {
        // Retries the click until it succeeds; Start.click throwing IllegalStateException means no
        // shown view has the label yet, while any other exception propagates and fails the test.
        await(() -> {
            try {
                Start.click(screen, label);
                return true;
            } catch (IllegalStateException notShown) {
                return false;
            }
        });
    }

    /** Taps the button until the screen no longer answers with the message (while an upload it waits for is on). */
    private static void tapPast(Activity screen, int button, String message) {
        // The toast is reset before each tap so an earlier one is not counted. The loop ends on
        // the first tap whose latest toast differs from the message, including no toast, and that
        // tap has already acted, so callers must not tap again.
        await(() -> {
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            return !message.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Taps the action bar's action (0 the first); answers the screen that it starts. */
    private static Activity action(Activity screen, int index) {
        ((ActionBar) screen.findViewById(R.id.action_bar)).getActionView(index).performClick();
        // Waits up to ten seconds for the screen the action starts.
        return Start.next(screen, 10_000);
    }

    /** Hands the result of a screen that the caller started for one back to the caller, as the system does. */
    private static void back(Activity caller, Activity started) {
        // Passes the started screen's own intent, its result code and its result intent, so the
        // caller's onActivityResult gets what a real finish would hand back; the started screen
        // must already have set its result.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** The backend's record of the user of a phone. */
    private static JsonObject user(String mobile) {
        // Scans the whole user collection; records without a mobile are skipped and the first
        // match wins.
        for (JsonObject u : StubServer.store().list("user")) {
            if (u.has("mobile") && mobile.equals(u.get("mobile").getAsString())) {
                return u;
            }
        }
        // Fails the test when no user has this phone.
        throw new AssertionError("no user " + mobile);
    }

    /** A record that a backend operator (or another app) makes, put into the backend stand-in's store. */
    private static JsonObject record(String collection, String json) {
        // Returns the object the store adds; tests read its id from it, and j46 later reads fields
        // the backend writes into it.
        return StubServer.store().add(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Lets the main thread run until the condition holds (answers come from other threads). */
    private static void await(BooleanSupplier condition) {
        // Checks once before any settling, so a condition that already holds costs no wait.
        boolean holds = condition.getAsBoolean();
        // At most 250 rounds of 40 ms settling, about ten seconds of main-loop time in all.
        for (int i = 0; i < 250 && !holds; i++) {
            // Runs the main looper for 40 ms per round.
            Start.settle(40);
            // Re-evaluates the condition after each round.
            holds = condition.getAsBoolean();
        }
        // On timeout the failure message shows the latest toast, often the screen's explanation of
        // why it stopped.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), holds);
    }

    /**
     * Waits for an exact toast text.
     */
    private static void awaitToast(String text) {
        // Succeeds only when the latest toast equals the text exactly.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset after the match, so a second awaitToast with the same text (j47's repeated 收藏成功!)
        // needs a new toast rather than passing on the old one.
        ShadowToast.reset();
    }

    /**
     * Sets the text directly; no key events are sent, so only listeners on text changes see it.
     */
    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** The list laid out, so that its rows are bound; the row that shows the text. */
    private static View row(ViewGroup list, String text) {
        // A RecyclerView binds rows only during layout, so the list is measured at 1080 by 4000
        // pixels exactly; rows that fall past 4000 pixels stay unbound and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Lays the list out at the size it was measured.
        list.layout(0, 0, 1080, 4000);
        // Only direct children are searched, and the first row whose text holds the given text is
        // returned, so a group row holding several items matches any of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches by containment, not equality.
            if (shows(list.getChildAt(i), text)) {
                // Returns the first matching row.
                return list.getChildAt(i);
            }
        }
        // Fails the test when no bound row shows the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Matches by containment anywhere under the view.
     */
    private static boolean shows(View view, String text) {
        // True when any TextView under the view holds the text.
        return labelled(view, text, false) != null;
    }

    /** The text view under the view whose text is (or, not exact, holds) the text, or null. */
    private static TextView labelled(View view, String text, boolean exact) {
        // CheckBox extends TextView, so the search can return a check box by its label, which j34
        // relies on.
        if (view instanceof TextView) {
            // Reads the view's current text.
            String shown = ((TextView) view).getText().toString();
            // A TextView that does not match ends that branch; its children are not searched.
            return (exact ? shown.equals(text) : shown.contains(text)) ? (TextView) view : null;
        }
        // Depth-first over the children in order, returning the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Recurses with the same match mode.
            TextView found = labelled(((ViewGroup) view).getChildAt(i), text, exact);
            // Stops at the first match found.
            if (found != null) {
                // Returns that match up the recursion.
                return found;
            }
        }
        // Null when nothing under the view matches.
        return null;
    }

    /** Opens the picture picker by a tap on the view, and answers it with one image file, as the user picks one. */
    private static void pickImage(Activity screen, int view) throws Exception {
        // Real wall-clock sleep, since Robolectric's paused clock would not satisfy the picker's
        // check.
        Thread.sleep(800); // the picker ignores a tap within 800 ms (of the clock's real time) of the one before
        // The tap starts the picker for a result.
        screen.findViewById(view).performClick();
        // A real file, so screens that upload or read the path find it.
        File image = File.createTempFile("picked", ".png");
        // Removed when the JVM exits.
        image.deleteOnExit();
        // Writes four bytes to the file.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Describes the file as the picker's LocalMedia.
        LocalMedia media = new LocalMedia();
        // Both the path and the compressed path point to the same file, so screens reading either
        // get it.
        media.setPath(image.getPath());
        media.setCompressPath(image.getPath());
        // The mime type is given to match the file's extension.
        media.setMimeType("image/png");
        Intent picker;
        // Pops started-for-result intents until the one that targets PictureSelectorActivity,
        // skipping others the tap may have started first.
        do {
            picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!picker.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        // Answers OK with a one-item list built by PictureSelector.putIntentResult, the same
        // result shape the picker returns.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /** Takes an ID card's photos with the camera (its stand-in), uploads them and submits them, on the ID-card screen. */
    private static void realName(Activity idCard) {
        // Front side first, then back.
        for (int side : new int[]{R.id.upload_face, R.id.upload_back}) {
            // Each tap starts a camera screen; its result is handed back so the ID-card screen
            // uploads the photo.
            back(idCard, tap(idCard, side));
            // Waits for the upload toast before the next side.
            awaitToast("上传成功");
        }
        // Submits once both sides are uploaded.
        idCard.findViewById(R.id.submit).performClick();
        // Waits until the screen finishes, which happens after the backend accepts the card.
        await(idCard::isFinishing);
    }

    /** Binds a bank card on the card screen, as the user fills it in. */
    private static void addBankCard(Activity add) {
        // Fills every field the card form checks.
        type(add, R.id.full_name, "王大明");
        type(add, R.id.idcard, "440301199001011234");
        // The card number ends in 4567, which j39 uses to find the card's row.
        type(add, R.id.card_number, "6222020200001234567");
        type(add, R.id.card_bank, "工商银行深圳分行");
        // The test phone doubles as the card's mobile.
        type(add, R.id.mobile, MOBILE);
        // Submits the form.
        add.findViewById(R.id.submit).performClick();
        // Waits for the success toast.
        awaitToast("添加成功");
    }

    /**
     * Joins every visible text with "|", so contains checks can span labels, rows and dialogs at
     * once.
     */
    private static String shown(Activity screen) {
        // Start.visibleTexts supplies the shown texts.
        return String.join("|", Start.visibleTexts(screen));
    }

    /**
     * Tests the avatar, nickname and logout from the profile.
     */
    @Test
    public void j33EditsTheAvatarAndTheNameAndLogsOut() throws Exception {
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // The user view opens the profile.
        Activity profile = tap(main, R.id.user_view);
        // Waits for the profile's data before picking, so the upload follows a loaded profile.
        await(() -> MOBILE.equals(text(profile, R.id.account)));
        // Picks a new avatar image.
        pickImage(profile, R.id.avatar);
        // Waits for the avatar toast.
        awaitToast("头像修改成功！");
        // The stored avatarUrl must have moved away from the one ending in avatar.png.
        assertFalse(user(MOBILE).get("avatarUrl").getAsString().endsWith("avatar.png"));

        // Opens the nickname editor.
        Activity name = tap(profile, R.id.nick);
        // A blank name of one space is rejected before any request.
        type(name, R.id.content, " ");
        // Taps save with the blank name.
        name.findViewById(R.id.save).performClick();
        // The rejection shows as a toast at once, without waiting.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Types a real name.
        type(name, R.id.content, "王师傅");
        // Saves it.
        name.findViewById(R.id.save).performClick();
        // Waits for the editor to close after the save.
        await(name::isFinishing);
        // Reopens the profile, so the name shown is fetched again rather than carried over.
        Activity again = tap(main, R.id.user_view);
        // Waits for the new name on the reopened profile.
        await(() -> "王师傅".equals(text(again, R.id.nick)));
        // The backend holds the new name.
        assertEquals("王师傅", user(MOBILE).get("nickName").getAsString());

        // Logs out from the reopened profile.
        again.findViewById(R.id.logout).performClick();
        // Confirming the logout dialog starts WeChatLoginActivity.
        assertEquals(WeChatLoginActivity.class, tap(again, "确定").getClass());
    }

    /**
     * Tests that saved skills show ticked when the screen opens again.
     */
    @Test
    public void j34SavedSkillsShowTickedOnReopening() throws Exception {
        // Two skills of one type, so both appear under one group.
        record("skill", "{\"typeName\":\"涂装\",\"value\":\"外墙涂装\"}");
        // The second skill, 地坪漆, is the one ticked below.
        record("skill", "{\"typeName\":\"涂装\",\"value\":\"地坪漆\"}");
        // Opens the profile from the mine tab.
        Activity profile = tap(mineTab(MOBILE), R.id.user_view);
        // Opens the skill screen.
        Activity skills = tap(profile, R.id.doSkill);
        // Waits for the skills to load before ticking.
        await(() -> shown(skills).contains("地坪漆"));
        // Ticks 地坪漆 by its label.
        click(skills, "地坪漆");
        // Types a free-text skill.
        type(skills, R.id.skill_other, "刮腻子");
        // Saves both.
        skills.findViewById(R.id.btn_save).performClick();
        // Waits for the save toast.
        awaitToast("保存成功！");

        // Reopens the skill screen, so ticks and text come from the backend.
        Activity again = tap(profile, R.id.doSkill);
        // Waits for the reloaded skills.
        await(() -> shown(again).contains("地坪漆"));
        // The free-text skill comes back.
        assertEquals("刮腻子", text(again, R.id.skill_other));
        // Both skills share one group row, so the row found by 地坪漆 also holds 外墙涂装; exact labels
        // pick each box.
        assertTrue(((CheckBox) labelled(row(again.findViewById(R.id.recycler), "地坪漆"), "地坪漆", true)).isChecked());
        // The untouched skill in the same row stays unticked.
        assertFalse(((CheckBox) labelled(row(again.findViewById(R.id.recycler), "地坪漆"), "外墙涂装", true)).isChecked());
    }

    /**
     * Tests ticking a skill by tapping its group title or its cell.
     */
    @Test
    public void j34ATapOnAGroupTitleOrASkillsCellTicksTheSkill() throws Exception {
        // Seeds the first skill of the group.
        record("skill", "{\"typeName\":\"涂装\",\"value\":\"外墙涂装\"}");
        // Kept to compare its id with the saved skills.
        JsonObject floor = record("skill", "{\"typeName\":\"涂装\",\"value\":\"地坪漆\"}");
        // Signed in without MainActivity; the screen is opened directly.
        TestBackend.signIn(MOBILE);
        // Opens the skill screen.
        Activity skills = open(UserSkillActivity.class);
        // Waits for the skills to load.
        await(() -> shown(skills).contains("地坪漆"));
        // The list of skill groups.
        RecyclerView list = skills.findViewById(R.id.recycler);
        // Taps the group title.
        row(list, "涂装").performClick(); // the group's title, the list's first row
        // Finds the 地坪漆 box by its exact label.
        CheckBox box = (CheckBox) labelled(row(list, "地坪漆"), "地坪漆", true);
        ((View) box.getParent()).performClick(); // the box takes no tap itself: its cell does
        // The cell's tap ticks the box.
        assertTrue(box.isChecked());
        // Saves the ticks.
        skills.findViewById(R.id.btn_save).performClick();
        // Waits for the save toast.
        awaitToast("保存成功！");
        // The saved value is only this skill's id, so after the title tap and the cell tap 外墙涂装 is
        // not saved as ticked.
        assertEquals(floor.get("id").getAsString(), user(MOBILE).get("baseSkills").getAsString());
    }

    /**
     * Tests the ID-card photos and the certification status.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's picture is a real PNG, which the screen decodes
    public void j35TakesTheIdCardPhotosAndIsCertified() throws Exception {
        // Opens the profile from the mine tab.
        Activity profile = tap(mineTab(MOBILE), R.id.user_view);
        // Opens the certification centre.
        Activity center = tap(profile, R.id.doCertification);
        // Waits for the status of an account with no card.
        await(() -> "未上传".equals(text(center, R.id.idcard_status)));
        // Opens the ID-card screen.
        Activity idCard = tap(center, R.id.doIdCardPhoto);
        // Submitting before any photo is checked locally.
        idCard.findViewById(R.id.submit).performClick();
        // The missing front photo is reported first.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // Uploads both sides and submits.
        realName(idCard);
        // realName's last toast is the submit's.
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // Hands the finished screen's result back, which makes the centre reload its status.
        back(center, idCard);
        // Waits for the centre's new status.
        await(() -> "已上传".equals(text(center, R.id.idcard_status)));
        // The backend records the card as value "2".
        assertEquals("2", user(MOBILE).get("bindIdCard").getAsString());
    }

    /**
     * Tests leaving the certification centre before its card request is answered.
     */
    @Test
    public void j35LeavingTheCertificationCentreBeforeTheCardComesIsSafe() throws Exception {
        // Signs in without launching the app.
        TestBackend.signIn(MOBILE);
        // Holds the store's lock while the screen is created and torn down.
        synchronized (StubServer.store()) { // the backend answers late: the user is in and out before it does
            // The whole lifecycle runs inside the lock, ending in destroy.
            Robolectric.buildActivity(UserCertificationActivity.class).setup().pause().stop().destroy();
        }
        // The test passes when no exception reaches the main loop while the late answer is
        // handled.
        Start.settle(2000); // the card comes to the screen that is gone
    }

    @Test
    public void j36AManagerRatesAWorkerWhoReadsItInMyReviews() throws Exception {
        // signIn returns the worker's user id, passed to the profile below.
        String worker = TestBackend.signIn("13800138009");
        // Signs the manager in last, so the rating is sent as that user.
        mineTab(MOBILE);
        // The project's id goes into the profile's extras.
        JsonObject project = record("project", "{\"projectName\":\"外墙翻新\",\"workers\":\"5\"}");
        // The action string and the two extras are what the profile reads to offer a rating of
        // this worker on this project.
        Activity profile = Robolectric.buildActivity(WorkerProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorkerProfileActivity.class).setAction("android.intent.action.contractor.partner")
                .putExtra("com.renromex.tutuba.extra.user.id", worker)
                .putExtra("com.renromex.tutuba.extra.project.id", project.get("id").getAsString())).setup().get();
        // The first action opens the rating screen; the cast fails if another screen starts.
        UserAppraisePublishActivity rate = (UserAppraisePublishActivity) action(profile, 0);
        ((MaterialRatingBar) rate.findViewById(R.id.ratingbar1)).setRating(4);
        ((MaterialRatingBar) rate.findViewById(R.id.ratingbar2)).setRating(5);
        // Types the review text.
        type(rate, R.id.comment_content, "墙面平整，干活利索");
        // Calls the click handler directly; the null stands for the clicked view.
        rate.submit(null);
        // Waits for the rating toast.
        awaitToast("评论提交成功");

        // Switches to the worker's phone and opens 我的评价 from the profile.
        Activity reviews = tap(tap(mineTab("13800138009"), R.id.user_view), R.id.doAppraise);
        // Waits for the review text.
        await(() -> shown(reviews).contains("墙面平整，干活利索"));
        // Asserts the reviewer's name shows.
        assertTrue(shown(reviews).contains("用户8000"));
        // Asserts the project's name shows.
        assertTrue(shown(reviews).contains("外墙翻新"));
    }

    /**
     * Tests the team tabs' counts and the QR card.
     */
    @Test
    public void j37TheTeamTabsCountBothLevelsAndTheQrCardIsDrawn() throws Exception {
        // The first team member's id becomes the second member's inviter.
        String first = TestBackend.signIn("13800138001");
        // Signs in the second member.
        TestBackend.signIn("13800138002");
        // Signs in the test phone through mineTab.
        Activity main = mineTab(MOBILE);
        // Edits the store directly: the first member was invited by the test phone, the second by
        // the first, giving one user on each level.
        user("13800138001").addProperty("inviterId", user(MOBILE).get("userId").getAsString());
        // Sets the second member's inviter to the first member.
        user("13800138002").addProperty("inviterId", first);
        // Opens the team screen.
        Activity team = tap(main, R.id.doUserSpreadTeam);
        // The tab layout of the team screen.
        TabLayout tabs = team.findViewById(R.id.tab_layout);
        // Tab 1 counts first-level members: one.
        await(() -> "一级团队(1)".equals(String.valueOf(tabs.getTabAt(1).getText())));
        // Tab 2 counts second-level members: one.
        await(() -> "二级团队(1)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        // Selects the second-level tab.
        tabs.getTabAt(2).select();
        // Takes the pager's third child as the second-level page.
        View page = ((androidx.viewpager.widget.ViewPager) team.findViewById(R.id.view_pager)).getChildAt(2);
        // Waits for the second-level member on that page.
        await(() -> shows(page, "用户8002"));
        // The first-level member is not listed on the second-level page.
        assertFalse(shows(page, "用户8001"));

        // Opens the QR card from the profile.
        Activity card = tap(tap(main, R.id.user_view), R.id.doQrcode);
        // The card is drawn once its image view holds a bitmap.
        await(() -> ((ImageView) card.findViewById(R.id.qrcard)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Tests a withdrawal once a bank card is bound.
     */
    @Test
    public void j38WithdrawsFromTheWalletAfterBindingACard() throws Exception {
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // Set after sign-in, before the wallet opens and fetches it.
        user(MOBILE).addProperty("money", 100);
        // Opens the wallet.
        Activity wallet = tap(main, R.id.doUserWallet);
        // Shown with two decimals: 100 becomes "100.00".
        await(() -> "100.00".equals(text(wallet, R.id.amount)));
        // Taps withdraw with no card bound.
        wallet.findViewById(R.id.doCashout).performClick();
        // With no card, withdrawing first asks to bind one.
        await(() -> shown(wallet).contains("提现需要绑定银行卡，是否立即前往进行绑定?"));
        // Confirming opens the card form, filled and submitted here.
        addBankCard(tap(wallet, "确定"));
        // Lets the card screen close.
        Start.settle(300);

        // The withdraw tap now opens the cashout screen.
        Activity cashout = tap(wallet, R.id.doCashout);
        // Waits for the bound card's number to fill.
        await(() -> text(cashout, R.id.bankcard_num).length() > 0);
        // 150 is more than the 100 held.
        type(cashout, R.id.cashout_amount, "150");
        // Confirms the too-large amount.
        cashout.findViewById(R.id.confirm).performClick();
        // The overlarge amount is rejected locally with a toast.
        assertEquals("转出金额超限", ShadowToast.getTextOfLatestToast());
        // 60 fits within the 100 held.
        type(cashout, R.id.cashout_amount, "60");
        // Confirms the withdrawal.
        cashout.findViewById(R.id.confirm).performClick();
        // Waits for the withdrawal toast.
        awaitToast("提现申请成功，我们将在24小时内处理，请耐心等候");
        // 100 − 60 leaves 40 on the account.
        assertEquals(40, user(MOBILE).get("money").getAsDouble(), 0.001);
    }

    /**
     * Tests adding, defaulting and removing a bank card.
     */
    @Test
    public void j39AddsABankCardSetsItDefaultAndRemovesIt() throws Exception {
        // Wallet, then its bank-card list.
        Activity cards = tap(tap(mineTab(MOBILE), R.id.doUserWallet), R.id.doUserBank);
        // The first action opens the card form.
        Activity add = action(cards, 0);
        // Types the ID number.
        type(add, R.id.idcard, "440301199001011234");
        // A three-digit card number fails validation.
        type(add, R.id.card_number, "123");
        // Submits the short card number.
        add.findViewById(R.id.submit).performClick();
        // The error shows on the field itself, not as a toast.
        assertEquals("银行卡号输入有误", ((EditText) add.findViewById(R.id.card_number)).getError().toString());
        // Fills and submits the full form.
        addBankCard(add);
        // Hands the form's result back so the list reloads.
        back(cards, add);
        // The list of bound cards.
        RecyclerView list = cards.findViewById(R.id.recycler);
        // Waits for the one added card to load.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // Found by the card number's last four digits.
        Activity manage = tap(cards, row(list, "4567"));
        // Sets the card as default.
        manage.findViewById(R.id.setdefault).performClick();
        // Waits for the default toast.
        awaitToast("设置成功！");
        // Opens the remove screen.
        Activity remove = tap(manage, R.id.remove);
        // Confirms removal.
        remove.findViewById(R.id.confirm).performClick();
        // Waits for the removal toast.
        awaitToast("解除成功");
        // No card is left in the store.
        assertTrue(StubServer.store().list("bankCard").isEmpty());
    }

    /**
     * Tests paying the deposit and taking it back.
     */
    @Test
    public void j40PaysTheDepositAndTakesItBack() throws Exception {
        // The deposit amount the screens quote.
        record("depositConfig", "{\"amount\":500}");
        // Mine tab, wallet, then the deposit screen.
        Activity deposit = tap(tap(mineTab(MOBILE), R.id.doUserWallet), R.id.doUserDeposit);
        // Nothing paid yet shows "0.0".
        await(() -> "0.0".equals(text(deposit, R.id.deposit)));
        // The recharge button shows while nothing is paid.
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.recharge).getVisibility());
        // The recharge tap opens the pay screen.
        PayActivity pay = (PayActivity) tap(deposit, R.id.recharge);
        // The 500 deposit becomes a pay button of "¥500.00".
        assertEquals("立即支付（¥500.00）", text(pay, R.id.btn_pay));
        // Taps pay, which creates the order.
        pay.findViewById(R.id.btn_pay).performClick();
        // Waits for the order record.
        await(() -> !StubServer.store().list("depositOrder").isEmpty());
        // WeChat Pay answers cancelled here; the payment is confirmed as WeChat's notice would confirm it
        StubServer.store().list("depositOrder").get(0).addProperty("payState", 1);

        // Launching again makes the deposit screen fetch the paid state.
        Activity paid = tap(tap(mineTab(MOBILE), R.id.doUserWallet), R.id.doUserDeposit);
        // Paid 500 shows "500.0".
        await(() -> "500.0".equals(text(paid, R.id.deposit)));
        // Taps the refund button.
        paid.findViewById(R.id.fallback).performClick();
        // Waits for the refund dialog.
        await(() -> shown(paid).contains("确定要退还押金?"));
        // Confirms the refund.
        click(paid, "确定");
        // Waits for the refund toast.
        awaitToast("押金退还成功");
        // After the refund the deposit shows "0.0" again.
        await(() -> "0.0".equals(text(paid, R.id.deposit)));
    }

    /**
     * Tests the daily bonus, the grade it reaches, friends and the board.
     */
    @Test
    public void j41SignsInDailyOnceForDiligencePointsRisesAGradeAndLeadsItsFriends() throws Exception {
        // Grade thresholds 0, 10 and 100.
        record("industriousGrade", "{\"grade\":1,\"threshold\":0}");
        // A 10-point bonus lifts the user from grade 1 to grade 2.
        record("industriousGrade", "{\"grade\":2,\"threshold\":10}");
        // Grade 3 is the next, at 100 points.
        record("industriousGrade", "{\"grade\":3,\"threshold\":100}");
        // Signs the test phone in on the mine tab.
        Activity main = mineTab(MOBILE);
        // Waits for the zero starting points.
        await(() -> "0".equals(text(main, R.id.user_integral)));
        // The bonus tap starts a screen showing the points gained.
        Activity bonus = tap(main, R.id.daily_bonus_view);
        // Ten points are gained.
        assertEquals("获得10勤劳指数", text(bonus, R.id.message));
        // The tab's total updates to 10 without a wait.
        assertEquals("10", text(main, R.id.user_integral));
        // A second tap on the same day.
        main.findViewById(R.id.daily_bonus_view).performClick();
        // The second tap is refused with a toast.
        awaitToast("今天已经签到过了");
        // Opens the points history.
        Activity history = tap(main, R.id.industrious);
        // The history lists the 10 points.
        await(() -> shown(history).contains("10"));

        // a newer user, with no points, asks to be friends (contacts → add → the phone → 加为好友)
        Activity other = mineTab("13800138001");
        // Contacts, then the add action.
        Activity add = action(tap(other, R.id.contacts), 0);
        // Searches by the test phone.
        type(add, R.id.search_content, MOBILE);
        // The search's result screen offers the add button.
        tap(add, R.id.search).findViewById(R.id.btn1).performClick();
        // Waits for the request toast.
        awaitToast("加好友请求发送成功，请等待对方确认");

        // the app opened again tells of the grade reached, once; the friend is accepted in 新的朋友
        Activity again = mineTab(MOBILE);
        // The grade screen starts on its own when the app opens.
        Activity upgrade = Start.next(again, 10_000);
        // Grade 2 shows as VIP2.
        assertEquals("VIP2", text(upgrade, R.id.txt_grade));
        // The next threshold, 100, shows in the tips.
        assertEquals("下一等级需要100勤劳指数", text(upgrade, R.id.txt_tips));
        // Opens the new-friends list.
        RecyclerView requests = tap(again, R.id.new_friend).findViewById(R.id.recycler);
        // One pending request.
        await(() -> ((BaseQuickAdapter<?, ?>) requests.getAdapter()).getData().size() == 1);
        // The request row's pass button accepts it.
        row(requests, "用户8001").findViewById(R.id.pass).performClick();
        // Waits until the friend collection holds two records.
        await(() -> StubServer.store().list("friend").size() == 2);

        // Opens the board directly.
        Activity board = Robolectric.buildActivity(BillBoardActivity.class).setup().get();
        // The board's rows.
        RecyclerView rows = board.findViewById(R.id.recycler);
        // Waits for the user's rank of 1 and both friends' rows.
        await(() -> "排名：1".equals(text(board, R.id.user_ranking)) && rows.getAdapter().getItemCount() == 2);
        // The user's own points show on the board.
        assertEquals("我的勤劳指数：10", text(board, R.id.user_plant_paint));
        // The board's data list, in the order shown.
        List<?> ranked = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // The first-ranked row's name.
        assertEquals("用户8000", ((BillBoard) ranked.get(0)).getNickName());
        // The second-ranked row's name.
        assertEquals("用户8001", ((BillBoard) ranked.get(1)).getNickName());
    }

    /**
     * Tests a refused Alipay authorisation.
     */
    @Test
    public void j42AlipayRefusesTheAuthorisationAndNothingIsStored() throws Exception {
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // Taps the Alipay authorisation entry.
        main.findViewById(R.id.zfb_auth_tv).performClick();
        // Fixed settle rather than await, since the check is that no success arrives.
        Start.settle(1500);
        // No success toast appears.
        assertFalse("授权成功".equals(ShadowToast.getTextOfLatestToast()));
        // No Alipay id is stored on the user.
        assertFalse(user(MOBILE).has("alipayUserId"));
    }

    /**
     * Tests collecting a bubble with the advert's passphrase.
     */
    @Test
    public void j43CollectsABubbleWithTheAdvertsPassphrase() throws Exception {
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // The owner id for the bubble.
        String me = user(MOBILE).get("userId").getAsString();
        // Owned by the signed-in user, so it shows among their bubbles.
        record("plantBubble", "{\"amount\":3,\"ownerId\":\"" + me + "\"}");
        // Seeds a prize record.
        record("prize", "{\"nickName\":\"李四\",\"prizeNum\":8}");
        // The banner's keyword is the passphrase; its picture points at a port with no server, so
        // no image loads.
        record("banner", "{\"keyword\":\"好涂料\",\"picturePath\":\"http://127.0.0.1:1/a.png\"}");
        // Opens the plant screen.
        Activity plant = tap(main, R.id.catagory_wealth);
        // The bubble list.
        RecyclerView bubbles = plant.findViewById(R.id.recycler);
        // Waits for the one bubble.
        await(() -> ((BaseQuickAdapter<?, ?>) bubbles.getAdapter()).getData().size() == 1);
        // The bubble of 3 shows as "3.0".
        Activity collect = tap(plant, row(bubbles, "3.0"));
        // The pool of passphrase characters.
        RecyclerView pool = collect.findViewById(R.id.command_recycler);
        // The pool holds eight characters.
        await(() -> pool.getAdapter().getItemCount() == 8);
        // Taps only the first character.
        row(pool, "好").performClick();
        // Taps collect with one character.
        click(collect, collect.getString(R.string.mine_plant_collect));
        // One character of the passphrase is not enough.
        assertEquals("请输入正确的口令", ShadowToast.getTextOfLatestToast());
        // Adds the remaining characters in order.
        for (String c : new String[]{"涂", "料"}) {
            // Each character's row takes the tap.
            row(pool, c).performClick();
        }
        // Taps collect with the full passphrase.
        click(collect, collect.getString(R.string.mine_plant_collect));
        // Waits for the collect toast.
        awaitToast("成功收取植物漆3.0桶");
        // Hands the result back so the plant screen reloads.
        back(plant, collect);
        // The bubble list empties and the total reads "3桶" with no decimal.
        await(() -> ((BaseQuickAdapter<?, ?>) bubbles.getAdapter()).getData().isEmpty() && "3桶".equals(text(plant, R.id.plant_total_collect)));
        // The user's plant paint becomes 3.
        assertEquals(3, user(MOBILE).get("plantPaint").getAsDouble(), 0.001);
        // Opens the paint detail from the tab.
        Activity detail = tap(main, R.id.plant);
        // The detail lists the collect and its +3.
        await(() -> shown(detail).contains("收取植物漆") && shown(detail).contains("+3"));
    }

    /**
     * Tests the boost screen's gates on a card and the deposit.
     */
    @Test
    public void j44TheBoostGatesPublishingOnACardAndTheDeposit() throws Exception {
        // The deposit the publish gate quotes.
        record("depositConfig", "{\"amount\":500}");
        // Opens the plant screen.
        Activity plant = tap(mineTab(MOBILE), R.id.catagory_wealth);
        // Opens the boost screen by its label.
        Activity accelerate = tap(plant, plant.getString(R.string.mine_plant_accelerate));
        // The boost menu.
        RecyclerView menu = accelerate.findViewById(R.id.recycler);
        // The 实名认证 row opens the card form here; binding a card passes its check.
        addBankCard(tap(accelerate, row(menu, "实名认证")));
        // Taps 实名认证 again.
        row(menu, "实名认证").performClick();
        // The second tap reports the check as done.
        awaitToast("已经实名认证过了");
        // Taps publish with no deposit paid.
        row(menu, "发布项目").performClick();
        // Publishing asks for the 500 deposit, written as "500.0".
        await(() -> shown(accelerate).contains("发布项目需要缴纳500.0元押金,是否立即前往缴纳?"));
        // Confirming opens pay at "¥500.00".
        assertEquals("立即支付（¥500.00）", text(tap(accelerate, "确定"), R.id.btn_pay));
        // once the deposit is paid (WeChat's notice confirms the order), publishing opens
        record("depositOrder", "{\"amount\":500,\"payState\":1,\"ownerId\":\"" + user(MOBILE).get("userId").getAsString() + "\"}");
        // With a paid order on record the publish row opens ProjectPublishActivity.
        assertEquals(ProjectPublishActivity.class, tap(accelerate, row(menu, "发布项目")).getClass());
    }

    /**
     * Tests a fractional collect and the recharge form.
     */
    @Test
    public void j45TheHistoryShowsAFractionalCollectAndRechargeGoesToThePaySheet() throws Exception {
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // A fractional bubble of 2.5.
        record("plantBubble", "{\"amount\":2.5,\"ownerId\":\"" + user(MOBILE).get("userId").getAsString() + "\"}");
        // A one-character passphrase, so one tap fills it.
        record("banner", "{\"keyword\":\"好\",\"picturePath\":\"http://127.0.0.1:1/a.png\"}");
        // Opens the plant screen.
        Activity plant = tap(main, R.id.catagory_wealth);
        // The bubble list.
        RecyclerView bubbles = plant.findViewById(R.id.recycler);
        // Waits for the one bubble.
        await(() -> ((BaseQuickAdapter<?, ?>) bubbles.getAdapter()).getData().size() == 1);
        // Opens the bubble of 2.5.
        Activity collect = tap(plant, row(bubbles, "2.5"));
        // The character pool.
        RecyclerView pool = collect.findViewById(R.id.command_recycler);
        // Waits for eight characters.
        await(() -> pool.getAdapter().getItemCount() == 8);
        // Taps the single character.
        row(pool, "好").performClick();
        // Taps collect.
        click(collect, collect.getString(R.string.mine_plant_collect));
        // Waits for the collect toast.
        awaitToast("成功收取植物漆2.5桶");
        // Hands the result back.
        back(plant, collect);
        // A fractional total keeps its decimal: "2.5桶", where j43's 3 shows as "3桶".
        await(() -> shown(plant).contains("2.5桶"));
        // Opens the detail.
        Activity detail = tap(main, R.id.plant);
        // The history line is signed: +2.5.
        await(() -> shown(detail).contains("收取植物漆") && shown(detail).contains("+2.5"));

        // The detail's first action opens recharge.
        Activity recharge = action(detail, 0);
        // Submits an empty amount.
        recharge.findViewById(R.id.submit).performClick();
        // The empty amount is rejected on the field.
        assertEquals("请输入充值金额", String.valueOf(((EditText) recharge.findViewById(R.id.edit_amount)).getError()));
        // Types 10.
        type(recharge, R.id.edit_amount, "10");
        // The submit opens pay.
        Activity pay = tap(recharge, R.id.submit);
        // The pay button shows 10 as "¥10.00".
        assertEquals("立即支付（¥10.00）", text(pay, R.id.btn_pay));
    }

    /**
     * Tests a bet and its draw.
     */
    @Test
    public void j46BetsOnLuckyTwoPlusOneAndSeesTheDraw() throws Exception {
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // 20 paint to bet from.
        user(MOBILE).addProperty("plantPaint", 20);
        // The draw is set 20 s of real time ahead.
        long drawTime = System.currentTimeMillis() + 20_000;
        // Formats the draw time for the record.
        String drawAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(drawTime));
        // The round's record; the backend writes its winner and result into this same object, read
        // below.
        JsonObject round = record("stake", "{\"leftName\":\"龙\",\"middelName\":\"和\",\"rightName\":\"虎\","
                + "\"remark\":\"押多少得多少\",\"estimateLotteryTime\":\"" + drawAt + "\"}");
        // Plant screen, then the stake screen.
        Activity stake = tap(tap(main, R.id.catagory_wealth), R.id.stake);
        // Waits for the balance of 20 and a round number.
        await(() -> "20".equals(text(stake, R.id.stake_plant_num)) && text(stake, R.id.stake_num).contains("期"));
        // Betting with no side chosen.
        stake.findViewById(R.id.stake_add).performClick();
        // The missing choice is reported.
        assertEquals("请先点击图片选择预测结果!", ShadowToast.getTextOfLatestToast());
        // Chooses the left side.
        stake.findViewById(R.id.stake_left).performClick();
        // Bets 5.
        type(stake, R.id.stake_input, "5");
        // Starts the bet.
        stake.findViewById(R.id.stake_start).performClick();
        // Waits for the bet toast.
        awaitToast("提交成功！请耐心等待开宝");
        // The stake is taken at once: 20 − 5 = 15.
        await(() -> "15".equals(text(stake, R.id.stake_plant_num)));

        // Sleeps until a second past the draw.
        Thread.sleep(Math.max(0, drawTime + 1000 - System.currentTimeMillis())); // the draw's time comes
        // The result screen starts on its own after the draw.
        Activity result = Start.next(stake, 20_000);
        // The outcome depends on the drawn winner.
        boolean won = "left".equals(round.get("winner").getAsString());
        // The result reads +5 or −5.
        assertEquals(won ? "植物漆数量+5" : "植物漆数量-5", text(result, R.id.result_desc));
        // A win pays back the stake and as much again: 15 + 10 = 25; a loss keeps 15.
        assertEquals(won ? 25 : 15, user(MOBILE).get("plantPaint").getAsDouble(), 0.001);
        // Opens the bet history.
        Activity history = tap(stake, R.id.stake_record);
        // The history shows the drawn result.
        await(() -> shown(history).contains("开奖结果：" + round.get("lotteryResult").getAsString()));
    }

    /**
     * Tests a far draw's countdown and leaving before the round arrives.
     */
    @Test
    public void j46ADrawHoursAwayCountsDownInMinutesAndLeavingBeforeTheRoundComesIsSafe() throws Exception {
        // Signs in without the app.
        TestBackend.signIn(MOBILE);
        // 20 paint to bet from.
        user(MOBILE).addProperty("plantPaint", 20);
        // 7,200,000 ms is 120 minutes ahead.
        String drawAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7_200_000));
        // Seeds the far round.
        record("stake", "{\"leftName\":\"龙\",\"middelName\":\"和\",\"rightName\":\"虎\",\"estimateLotteryTime\":\"" + drawAt + "\"}");
        // Opens the stake screen directly.
        Activity stake = open(StakeActivity.class);
        // Waits for the balance and round number.
        await(() -> "20".equals(text(stake, R.id.stake_plant_num)) && text(stake, R.id.stake_num).contains("期"));
        // Chooses the left side.
        stake.findViewById(R.id.stake_left).performClick();
        // Bets 5.
        type(stake, R.id.stake_input, "5");
        // Starts the bet.
        stake.findViewById(R.id.stake_start).performClick();
        // Waits for the bet toast.
        awaitToast("提交成功！请耐心等待开宝");
        // With a little under 120 minutes left, the countdown shows 119 whole minutes.
        await(() -> text(stake, R.id.stake_start).startsWith("开奖倒计时119:"));

        // A second stake screen is created and destroyed while the store's lock is held.
        synchronized (StubServer.store()) { // the backend answers late: the user is in and out before it does
            // Runs through the full lifecycle, ending in destroy.
            Robolectric.buildActivity(StakeActivity.class).setup().pause().stop().destroy();
        }
        // Passes when no exception reaches the main loop during the settle.
        Start.settle(2000); // the round (with the bet) comes to the screen that is gone
    }

    /**
     * Tests enrolling in a paid course, rewarding, liking and keeping it.
     */
    @Test
    public void j47EnrolsInAPaidCourseLikesItAndKeepsItAsFavourite() throws Exception {
        // A category for the school.
        record("courseType", "{\"courseTypeName\":\"施工技术\"}");
        // A course costing 5 paint.
        record("course", "{\"courseName\":\"外墙涂装工艺\",\"courseIntroduction\":\"从基层到面漆\",\"payQuota\":\"5\",\"fileType\":1}");
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // 12 paint to pay with.
        user(MOBILE).addProperty("plantPaint", 12);
        // Opens the business school.
        Activity school = tap(main, R.id.catagory_business_school);
        // The course list.
        RecyclerView courses = school.findViewById(R.id.recycler);
        // Waits for the one course.
        await(() -> ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size() == 1);
        // Opens the course.
        Activity course = tap(school, row(courses, "外墙涂装工艺"));
        // Waits for the enrol label.
        await(() -> "立即报名".equals(text(course, R.id.enroll)));
        // Taps enrol.
        course.findViewById(R.id.enroll_view).performClick();
        // Waits for the enrol dialog.
        await(() -> shown(course).contains("报名需要花费5个植物漆，是否确认报名？"));
        // Confirms the enrolment.
        click(course, "确定");
        // Waits for the enrol toast.
        awaitToast("报名成功！");
        // 12 − 5 = 7 left.
        assertEquals(7, user(MOBILE).get("plantPaint").getAsDouble(), 0.001);
        // Taps reward.
        course.findViewById(R.id.reward).performClick();
        // Waits for the reward toast.
        awaitToast("打赏成功！植物漆-2");
        // The reward takes 2 more: 7 − 2 = 5.
        assertEquals(5, user(MOBILE).get("plantPaint").getAsDouble(), 0.001);
        // Likes the course.
        course.findViewById(R.id.appraise).performClick();
        // Waits for the like toast.
        awaitToast("点赞成功!");
        // A second like is refused.
        course.findViewById(R.id.appraise).performClick();
        // The refusal comes as a toast at once.
        assertEquals("请勿重复点赞", ShadowToast.getTextOfLatestToast());
        // Collecting toggles each tap: on, off, on.
        course.findViewById(R.id.collect).performClick();
        // Waits for the collect toast.
        awaitToast("收藏成功!");
        // Second tap removes it.
        course.findViewById(R.id.collect).performClick();
        // Waits for the removal toast.
        awaitToast("已取消收藏!");
        // Third tap collects again.
        course.findViewById(R.id.collect).performClick();
        // Waits for the collect toast.
        awaitToast("收藏成功!");

        // Reopened, so every count is fetched.
        Activity again = tap(school, row(courses, "外墙涂装工艺"));
        // Shows as enrolled.
        await(() -> "已报名".equals(text(again, R.id.enroll)));
        // One like counted.
        assertEquals("1", text(again, R.id.appraise_num));
        // One enrolment counted.
        assertEquals("1人次", text(again, R.id.enroll_num));
        // Likes again on the reopened screen.
        again.findViewById(R.id.appraise).performClick();
        // The like still counts after reopening, so a repeat is refused.
        assertEquals("请勿重复点赞", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tests that only an approved teacher adds a course.
     */
    @Test
    public void j48OnlyAnApprovedTeacherAddsACourseInACategory() throws Exception {
        // One category to pick.
        record("courseType", "{\"courseTypeName\":\"施工技术\"}");
        // Starts on the mine tab.
        Activity main = mineTab(MOBILE);
        // Opens the profile.
        Activity profile = tap(main, R.id.user_view);
        // Waits until the profile has loaded, teacher status included.
        await(() -> "未认证".equals(text(profile, R.id.teacher_status)) && MOBILE.equals(text(profile, R.id.account)));
        // Opens the teacher application.
        Activity apply = tap(profile, R.id.doTeacher);
        // Types the name.
        type(apply, R.id.name, "王老师");
        // Types the introduction.
        type(apply, R.id.introduction, "二十年外墙施工");
        // Picks the avatar.
        pickImage(apply, R.id.avatar);
        // The submit is refused until the avatar upload ends.
        tapPast(apply, R.id.submit, "请上传讲师头像");
        // Waits for the application toast.
        awaitToast("提交申请成功！");
        // Hands the result back so the profile reloads.
        back(profile, apply);
        // The application is now pending.
        await(() -> "审核中".equals(text(profile, R.id.teacher_status)));

        // Opens the business school.
        Activity school = tap(main, R.id.catagory_business_school);
        ((ActionBar) school.findViewById(R.id.action_bar)).getActionView(1).performClick();
        // The menu's 课程管理, then its add action.
        Activity edit = action(tap(school, "课程管理"), 0);
        // Types the course title.
        type(edit, R.id.course_title, "外墙涂装工艺");
        // Types the description.
        type(edit, R.id.course_desc, "从基层到面漆");
        // Types the price.
        type(edit, R.id.course_amount, "5");
        // Confirms without a cover.
        edit.findViewById(R.id.confirm).performClick();
        // A missing cover is checked first.
        assertEquals("请上传课程封面", ShadowToast.getTextOfLatestToast());
        // Resets the picker's shared config before this pick.
        PictureSelectionConfig.destroy(); // as in a fresh process, where no other picker set an image engine before
        // Picks the cover.
        pickImage(edit, R.id.course_picture);
        // Waits for the upload toast.
        awaitToast("上传成功");
        // Opens the category picker.
        edit.findViewById(R.id.course_type_view).performClick();
        // Waits for the category.
        await(() -> shown(edit).contains("施工技术"));
        // Confirms the picked category.
        click(edit, "确定");
        // The picked category fills the field.
        assertEquals("施工技术", text(edit, R.id.course_type));
        // Confirms while the application is pending.
        edit.findViewById(R.id.confirm).performClick();
        // Pending teachers cannot publish.
        awaitToast("讲师认证审核通过后才能发布课程");
        // Sets the teacher record's approval field to 0.
        StubServer.store().list("teacher").get(0).addProperty("isState", 0); // the school approves the teacher
        // Confirms again after approval.
        edit.findViewById(R.id.confirm).performClick();
        // Waits for the success dialog.
        await(() -> shown(edit).contains("添加课程成功!是否继续录入章节？"));
        // One course stored.
        assertEquals(1, StubServer.store().list("course").size());
        // Stored under the typed title.
        assertEquals("外墙涂装工艺", StubServer.store().list("course").get(0).get("courseName").getAsString());
    }

    /**
     * Tests the category picker with no categories.
     */
    @Test
    public void j48WithNoCategoryYetThePickerStaysShut() throws Exception {
        // Opens the business school.
        Activity school = tap(mineTab(MOBILE), R.id.catagory_business_school);
        ((ActionBar) school.findViewById(R.id.action_bar)).getActionView(1).performClick();
        // The menu's 课程管理, then its add action.
        Activity edit = action(tap(school, "课程管理"), 0);
        // Lets the empty category list arrive.
        Start.settle(1000); // the school's (empty) category list has come
        // Taps the category field.
        edit.findViewById(R.id.course_type_view).performClick();
        // Gives a dialog time to show; none is expected.
        Start.settle(300);
        // an empty picker's 确定 would pick category 0 of none and crash the screen
        assertFalse(shown(edit).contains("确定"));
    }

    /**
     * Tests opening the cloud shop after the real-name check.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's picture is a real PNG, which the screen decodes
    public void j49OpensTheCloudShopAfterTheRealNameCheck() throws Exception {
        // Signs in; the shop screen is opened directly below.
        mineTab(MOBILE);
        // Reused for both shop instances.
        Intent grid = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class);
        // Builds the shop screen.
        TeamActivity shop = Robolectric.buildActivity(TeamActivity.class, grid).setup().get();
        // The open button starts the ID-card screen.
        Activity idCard = tap(shop, "立即开通店铺");
        // Uploads both photos and submits.
        realName(idCard);
        // Cleared so only the reload's toast is awaited.
        ShadowToast.reset();
        // Hands the ID-card result back.
        back(shop, idCard);
        // Waits for the reload's toast.
        await(() -> "加载失败，请检测网络".equals(ShadowToast.getTextOfLatestToast())); // the user reloaded, its picture not
        // Opens the shop.
        shop.findViewById(R.id.btn_open).performClick();
        // The shop's view shows once opened.
        await(() -> shop.findViewById(R.id.fl_shop).getVisibility() == View.VISIBLE);
        // The first tab is 收益.
        assertEquals("收益", String.valueOf(((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(0).getText()));
        // A new shop's total reads "0.00".
        await(() -> "0.00".equals(text(shop, R.id.total_value_tv)));

        // A fresh instance reads the open state from the backend.
        TeamActivity again = Robolectric.buildActivity(TeamActivity.class, grid).setup().get();
        // The new instance shows the shop at once.
        await(() -> again.findViewById(R.id.fl_shop).getVisibility() == View.VISIBLE);
        // The user is stored as having a shop.
        assertEquals(1, user(MOBILE).get("isStore").getAsInt());
    }

    /**
     * Tests the update check and the manual search.
     */
    @Test
    public void j54ChecksForAnUpdateAndSearchesTheManual() throws Exception {
        // A higher version whose download URL points at a file the backend serves.
        record("version", "{\"androidVersion\":\"9.9.9\",\"androidUrl\":\"" + SPUtils.getInstance().getServerUrl()
                + "/files/avatar.png\",\"forceUpgrade\":false}");
        // A top-level manual entry, categoryId 0.
        JsonObject guide = record("article", "{\"classify\":\"新手指南\",\"categoryId\":0}");
        // A child entry under the guide's id.
        record("article", "{\"classify\":\"如何发布项目\",\"document\":\"<p>点+号</p>\",\"categoryId\":" + guide.get("id") + "}");
        // Opens About from the mine tab.
        Activity about = tap(mineTab(MOBILE), R.id.doAbout);
        // Storage permissions for the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Taps the update check.
        about.findViewById(R.id.update_version).performClick();
        // Waits for the new version.
        await(() -> shown(about).contains("9.9.9"));
        // the downloaded package goes to the installer as a URI that it may read
        click(about, "立即更新");
        // A one-slot array, since the lambda can assign only through an effectively final
        // reference.
        Intent[] install = new Intent[1];
        // Waits for the application to start the installer.
        await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The package is passed as a content URI.
        assertEquals("content", install[0].getData().getScheme());
        // The URI opens for reading.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install[0].getData()));

        // Opens the manual.
        Activity help = tap(about, R.id.help);
        // Waits for the guide.
        await(() -> shown(help).contains("新手指南"));
        ((SearchView) help.findViewById(R.id.search_view)).setQuery("发布", true);
        // The search shows the matching child.
        await(() -> shown(help).contains("如何发布项目"));
        // The search leaves out the non-matching top entry.
        assertFalse(shown(help).contains("新手指南"));
    }
}
