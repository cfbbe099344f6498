/*
 * Drives the work tab end to end under Robolectric, signing in through TestBackend as the boss, a
 * worker or a mate. Each test builds its data through the app's own screens with publish, apply,
 * approve, crew, task, template and clockIn, then walks the tab's tiles and checks what the
 * screens show and which records the StubServer store holds. Navigation is simulated by hand: next
 * builds the activity another one started, back hands a finished screen's result to its caller,
 * and answer fakes a picker's or the map's result. settle pumps the main looper until OkHttp's
 * dispatcher has been idle for several rounds, and texts and tap search the screen's window and
 * every shown dialog or pop-up rooted in it.
 */
package com.renromex.tutuba.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renromex.tutuba.R;
import com.renromex.tutuba.Start;
import com.renromex.tutuba.model.Grade;
import com.renromex.tutuba.project.ProjectAgreementActivity;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.project.ProjectPublishActivity;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.ui.activity.job.JobSeekerDetailActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.work.contractor.SmsBuyRecordActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskUserAddActivity;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.StubServer;
import server.TestBackend;

/**
 * The jobs of the work tab (J15-J32), each from the tab as its user meets it, on projects published, applications
 * made and approved, tasks created and clock-ins made through the app's screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-w360dp-h1600dp-xhdpi") // a tall screen: every row of the short lists shows
public class WorkJobsTest {
    /**
     * The boss's mobile; publish, approve and enterpriseProject sign in with it, and id turns it
     * into the stored userId.
     */
    private static final String BOSS = "13900000001";
    /**
     * The first crew member; apply gives this mobile the worker's real name when it makes its
     * profile.
     */
    private static final String WORKER = "13900000002";
    private static final String MATE = "13900000003";
    /**
     * The home screen that work opened last; it is replaced on each call, and task pauses and
     * resumes it so the tab reloads its counts.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        // Skill ids 1 and 2 are the ones profile writes into baseSkills, and the filter and the
        // publish form look skills up by their value text.
        TestBackend.start(null);
        add("skill", "{\"id\":\"1\",\"value\":\"真石漆\",\"typeName\":\"涂装\"}");
        add("skill", "{\"id\":\"2\",\"value\":\"腻子\",\"typeName\":\"涂装\"}");
        // The one complaint type; the complaint screen needs a type to pick.
        add("complainType", "{\"hashKey\":\"c1\",\"value\":\"不按要求施工\"}");
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    // ---- the jobs

    @Test
    public void j15DashboardCountsTheChosenProjectsTasks() throws Exception {
        // With no project yet, the details tile only toasts and opens nothing.
        Activity tab = work(BOSS);
        tap(tab, "项目详情");
        assertEquals("您还没有项目，请先创建或加入项目", ShadowToast.getTextOfLatestToast());

        publish("外墙翻新", new Intent());
        publish("内墙粉刷", new Intent());
        // The tab is reopened after both publishes; the one published last is the chosen project.
        tab = work(BOSS);
        assertEquals("内墙粉刷", text(tab, R.id.project));
        shows(tab, "涂哥邀约");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.more).getVisibility());
        task(tab, "一层外墙");
        // The new task belongs to the chosen project, so its doing count is 1.
        assertEquals("1", text(tab, R.id.task_doing_value));

        // Picking the other project from the project dialog reloads the counts, and that project
        // has no task.
        tab.findViewById(R.id.project).performClick();
        tap(tab, "外墙翻新");
        settle();
        assertEquals("外墙翻新", text(tab, R.id.project));
        assertEquals("0", text(tab, R.id.task_doing_value));
    }

    @Test
    public void aSearchThatFindsNoProjectKeepsTheChosenOne() throws Exception {
        publish("外墙翻新", new Intent());
        Activity tab = work(BOSS);
        tab.findViewById(R.id.project).performClick();
        ((EditText) dialogView().findViewById(R.id.search_content)).setText("内墙");
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("外墙翻新", text(tab, R.id.project));
        tap(tab, "项目详情");
        assertNotNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void j16CreatorApprovesAnApplicantAndTheBadgeDrops() throws Exception {
        // The complaint filed here, on a first project, is what later makes approving the same
        // worker on the second project ask for confirmation.
        crew(false, WORKER); // a first project, whose creator complains about the worker from 我的涂哥 (J19)
        Activity tab = work(BOSS);
        tap(tab, "我的涂哥");
        Activity crew = next(tab);
        crew.findViewById(R.id.complain).performClick();
        complain(next(crew));

        String project = publish("内墙粉刷", new Intent());
        apply(WORKER, project);
        tab = work(BOSS);
        // Exactly one team record is waiting with auditPass -1: the application to the second
        // project.
        assertEquals(1, StubServer.store().list("team").stream().filter(t -> t.get("auditPass").getAsInt() == -1).count());
        assertEquals(List.of("1", "1"), badges(tab)); // on the 报名审核 tile and on the work tab

        tap(tab, "报名审核");
        Activity audit = next(tab);
        shows(audit, "用户0002"); // the applicant's nickname, as the review list shows it
        audit.findViewById(R.id.pass).performClick();
        settle();
        // The approval first warns of the one complaint on record; the pass goes through only
        // after 继续.
        shows(audit, "该工人有1次投诉记录，是否继续？");
        tap(audit, "继续");
        settle();
        assertEquals("已同意", text(audit, R.id.status));
        // auditPass becomes 1 once the application is approved.
        assertEquals(1, team(project).get("auditPass").getAsInt());

        // The review screen is finished and its result handed back, and the home screen is paused
        // and resumed so the tab refreshes its badges; the assertion message lists the shown texts
        // if any badge stays.
        audit.finish();
        back(tab, audit);
        main.pause().resume();
        settle();
        assertEquals(texts(tab).toString(), List.of(), badges(tab));
    }

    /** The counts the work tab's badges show: the tiles' and the tab's own (beside the tab, in the frame it wraps). */
    private static List<String> badges(Activity tab) {
        // Collects every view with the unread id in the window, then any BadgeView in the frame
        // that holds the work tab's button, and keeps only the texts of those shown.
        List<View> badges = all(tab.getWindow().getDecorView(), R.id.unread);
        collect((View) tab.findViewById(R.id.tab_work).getParent(), com.renromex.tutuba.ui.widget.BadgeView.class, badges);
        List<String> shown = new ArrayList<>();
        badges.stream().filter(View::isShown).forEach(b -> shown.add(((TextView) b).getText().toString()));
        return shown;
    }

    @Test
    public void j17CreatorFindsAWorkerBySkillAndInvitesThem() throws Exception {
        // The template text that the SMS screen offers for the invitation.
        add("smsTemplate", "{\"hashKey\":\"t1\",\"remark\":\"您好，诚邀您加入外墙翻新项目\"}");
        String project = publish("外墙翻新", new Intent());
        // Two workers in the same city with different skills, so only the skill filter can narrow
        // the list from 2 rows to 1.
        profile(WORKER, "张师傅", "1");
        profile(MATE, "李师傅", "2");
        Activity tab = work(BOSS);
        tap(tab, "涂哥邀约");
        Activity recruit = next(tab);
        assertEquals(2, rows(recruit, R.id.recycler));

        filterRealStoneInShenzhen(recruit);
        assertEquals(1, rows(recruit, R.id.recycler));
        assertEquals("张师傅", text(recruit, R.id.name));

        recruit.findViewById(R.id.sendsms).performClick();
        // Sending with no worker checked is refused with a toast.
        assertEquals("请选择要招募的用户", ShadowToast.getTextOfLatestToast());

        tap(recruit.findViewById(R.id.name));
        Activity profile = next(recruit);
        // The invite action is the first action view of the profile screen's ActionBar; its label
        // changes once the invitation is stored.
        TextView invite = ((ActionBar) profile.findViewById(R.id.action_bar)).getActionView(0).findViewById(R.id.action_tt);
        assertEquals("邀请加入项目", invite.getText().toString());
        tap(invite);
        settle();
        assertEquals("已邀请", invite.getText().toString());
        // The invite record carries the published project's id.
        assertEquals(project, StubServer.store().list("invite").get(0).get("projectId").getAsString());

        ((CheckBox) recruit.findViewById(R.id.checkbox)).setChecked(true);
        recruit.findViewById(R.id.sendsms).performClick();
        Activity sms = next(recruit);
        sms.findViewById(R.id.send).performClick();
        settle();
        shows(sms, "短信数量余额不足，是否购买？");
        tap(sms, "取消");
        add("smsBalance", "{\"ownerId\":\"" + id(BOSS) + "\",\"number\":5}");
        sms.findViewById(R.id.send).performClick();
        settle();
        assertEquals("短信发送成功!", ShadowToast.getTextOfLatestToast());
        // One checked recipient gives a send record whose number is 1.
        assertEquals(1, StubServer.store().list("smsSend").get(0).get("number").getAsInt());
    }

    @Test
    public void j17FilterConfirmedBeforeTheDrawerOpensKeepsTheScreen() throws Exception {
        publish("外墙翻新", new Intent());
        profile(WORKER, "张师傅", "1");
        Activity tab = work(BOSS);
        tap(tab, "涂哥邀约");
        Activity recruit = next(tab);
        recruit.findViewById(R.id.filter).performClick();
        // Confirming before draw has let the drawer open and load its regions must still leave the
        // list showing the worker.
        recruit.findViewById(R.id.confirm).performClick(); // at once: the regions are not read yet
        settle();
        assertEquals("张师傅", text(recruit, R.id.name));
    }

    @Test
    public void j17FilteredListsNextPageKeepsTheFilter() throws Exception {
        publish("外墙翻新", new Intent());
        // Mobiles 13900000010 to 13900000020: eleven skill-1 workers, plus one skill-2 worker that
        // the filter must keep out.
        for (int i = 10; i < 21; i++) {
            profile("139000000" + i, "工友" + i, "1");
        }
        profile(MATE, "李师傅", "2");
        Activity tab = work(BOSS);
        tap(tab, "涂哥邀约");
        Activity recruit = next(tab);
        filterRealStoneInShenzhen(recruit);
        // Drawing shows the end of the list, which loads its next page; 11 items in the adapter,
        // not 12, shows that the next page's request kept the skill filter.
        draw(recruit); // the list's end is shown, so its next page loads
        List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) recruit.findViewById(R.id.recycler)).getAdapter()).getData();
        assertEquals(11, shown.size());
    }

    @Test
    public void aJobSeekerLeftBeforeTheirDetailArrivesClosesQuietly() throws Exception {
        // A job card owned by the worker; its postId becomes the job_id extra.
        JsonObject card = add("postJob", "{\"ownerId\":\"" + TestBackend.signIn(WORKER) + "\",\"workingYears\":\"3\"}");
        TestBackend.signIn(BOSS);
        // Holding the store's monitor while the screen goes from setup through destroy makes any
        // server code that locks the store wait until the screen is gone; settle then lets the
        // late answer arrive, and the test passes if nothing throws.
        synchronized (StubServer.store()) { // the backend answers late: the user is in and out before it does
            Robolectric.buildActivity(JobSeekerDetailActivity.class, new Intent()
                    .putExtra("com.renromex.tutuba.extra.user.id", Integer.parseInt(id(WORKER)))
                    .putExtra("job_id", card.get("postId").getAsInt())
                    .putExtra("worker_user_nation", "汉")).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void j18CreatorBuysAnSmsPackage() throws Exception {
        // The SMS package on sale, with deployId 31 and the values 10 and 100 that the buy screen
        // and the records show.
        add("deploy", "{\"deployKey\":\"code03\",\"deployId\":\"31\",\"deployName\":\"短信套餐\",\"values\":\"10\",\"remake\":\"100\"}");
        publish("外墙翻新", new Intent());
        Activity tab = work(BOSS);
        tap(tab, "短信购买");
        Activity buy = next(tab);
        assertEquals("10元", text(buy, R.id.amount));
        tap(buy, "立即购买");
        Activity pay = next(buy);
        assertTrue(pay instanceof PayActivity);
        shows(pay, "立即支付（¥10.00）");
        tap(pay, "立即支付（¥10.00）");
        settle();
        // WeChat's notice of the payment, which the stand-in never sends
        JsonObject order = StubServer.store().list("smsOrder").get(0);
        assertEquals("31", order.get("deployId").getAsString());
        order.addProperty("payState", 2);

        buy.findViewById(R.id.sms_buy_record).performClick();
        Activity records = next(buy);
        assertTrue(records instanceof SmsBuyRecordActivity);
        Set<String> shown = texts(records);
        assertTrue(shown.toString(), shown.contains("短信套餐100条"));
        // The record lists the package as 100 messages and a used count of 0.
        assertTrue(shown.toString(), shown.contains("0条"));
    }

    @Test
    public void j19CreatorNotesAWorkerAndSetsThemOffDuty() throws Exception {
        String project = crew(false, WORKER);
        Activity tab = work(BOSS);
        task(tab, "一层外墙");
        tap(tab, "我的涂哥");
        Activity crew = next(tab);
        assertEquals("张师傅", text(crew, R.id.name));

        crew.findViewById(R.id.name).performClick();
        // Tapping the worker's name opens the notes dialog, and its first EditText takes the note.
        Dialog notes = ShadowDialog.getLatestDialog();
        find(notes.getWindow().getDecorView(), EditText.class).setText("老张");
        tap(crew, "确认修改");
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老张", text(crew, R.id.name));

        // Off duty asks first, because the worker still has the one unfinished task created above;
        // confirming sets positionStatus to 2.
        crew.findViewById(R.id.onoff).performClick();
        settle();
        assertTrue(texts(crew).toString(), texts(crew).contains("该工人还有1个未完成的任务\n是否确认离岗？"));
        tap(crew, "确定");
        settle();
        assertEquals(2, team(project).get("positionStatus").getAsInt());

        crew.findViewById(R.id.complain).performClick();
        Activity complain = next(crew);
        // Submitting without a photo or video is refused.
        tap(complain, "提交");
        assertEquals("请上传图片或视频进行证明", ShadowToast.getTextOfLatestToast());
        complain(complain);
        // The complaint record's userIds holds the worker's id.
        assertEquals(id(WORKER), StubServer.store().list("complain").get(0).get("userIds").getAsString());
    }

    @Test
    public void j20WorkerSignsTheAgreementTheCreatorUploaded() throws Exception {
        String project = crew(false, WORKER);
        Activity tab = work(BOSS);
        tap(tab, "合作协议");
        Activity manage = next(tab);
        ViewGroup pages = manage.findViewById(R.id.container);
        // The last child of the page container is taken as the one that starts an upload, which
        // the picture result then answers.
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        answer(manage, PictureSelector.putIntentResult(new ArrayList<>(List.of(picture()))));
        Start.settle(3000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        manage.findViewById(R.id.remind).performClick();
        // Reminding with no worker checked is refused; checking the first worker lets the reminder
        // through.
        assertEquals("请选择工人", ShadowToast.getTextOfLatestToast());
        ((CheckBox) all(manage.getWindow().getDecorView(), R.id.checkbox).get(0)).setChecked(true);
        manage.findViewById(R.id.remind).performClick();
        settle();
        assertEquals("提醒成功！", ShadowToast.getTextOfLatestToast());

        tab = work(WORKER);
        // The reminder arrives on the worker's side as one stored message of type disclosure.
        assertEquals(1, com.renromex.tutuba.database.MessageDao.getInstance().findAll("disclosure").size());
        tap(tab, "合作协议");
        Activity agreement = next(tab);
        assertTrue(agreement instanceof ProjectAgreementActivity);
        assertEquals("1/1", text(agreement, R.id.page));
        ((CheckBox) agreement.findViewById(R.id.checkbox)).setChecked(true);
        // Checking the agreement opens the signing dialog; a down, move and up on its path view
        // draws one stroke, so save has a signature to upload.
        View pad = dialogView().findViewById(R.id.path_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        Start.settle(3000); // the upload goes through the Qiniu stand-in's own thread
        assertEquals("签名成功！", ShadowToast.getTextOfLatestToast());

        TestBackend.signIn(BOSS);
        // A fresh copy of the management screen, opened as the boss with the same intent, reloads
        // and shows the signing time.
        Activity signed = Robolectric.buildActivity(manage.getClass(), manage.getIntent()).setup().get();
        settle();
        assertTrue(texts(signed).stream().anyMatch(s -> s.startsWith("签名时间：")));
        assertEquals(project, StubServer.store().list("disclosureSign").get(0).get("projectId").getAsString());
    }

    @Test
    public void j21CreatorSetsATemplateAndClocksWorkersIn() throws Exception {
        crew(false, WORKER, MATE);
        Activity tab = work(BOSS);
        // 25 daily hours are refused with a toast, and the same edit screen is then corrected to
        // 8.
        Activity edit = template(tab, "25");
        assertEquals("日工时输入有误", ShadowToast.getTextOfLatestToast());
        set(edit, R.id.set_time, "8");
        edit.findViewById(R.id.save).performClick();
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        clockIn(tab);
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());
        JsonObject clock = StubServer.store().list("clock").get(0);
        // With the 300 元 day template, one full day's clock-in records an actualDayWage of 300.
        assertEquals(300, clock.get("actualDayWage").getAsDouble(), 0.001);

        // the batch screen: a later day can't be clocked yet; today clocks the checked workers at once
        tap(tab, "统一打卡");
        Activity unite = next(tab);
        // Laying out first gives the calendar a width and height, which tomorrow needs to place
        // its touches.
        layout(unite.getWindow().getDecorView());
        tomorrow(unite.findViewById(R.id.calendar_view));
        settle();
        unclocked(unite).setChecked(true);
        unite.findViewById(R.id.clockin_unite).performClick();
        // A later day can't be clocked, even with a worker checked.
        assertEquals("该日期暂不能打卡!", ShadowToast.getTextOfLatestToast());
        // The batch screen is opened again so it starts on today.
        tap(tab, "统一打卡"); // opened again, on today
        unite = next(tab);
        unclocked(unite).setChecked(true);
        unite.findViewById(R.id.clockin_unite).performClick();
        dialogView().findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());
        // The first worker was already clocked in, so unclocked picks the mate, and the second
        // clock record is theirs.
        assertEquals(id(MATE), StubServer.store().list("clock").get(1).get("workerId").getAsString());
    }

    @Test
    public void templateHoursOfALoneDecimalPointAreRefused() throws Exception {
        publish("外墙翻新", new Intent());
        // A lone "." is not a number of hours, so it must be refused like 25.
        template(work(BOSS), ".");
        assertEquals("日工时输入有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockInStaysOnTheListForTheNextWorker() throws Exception {
        crew(false, WORKER, MATE);
        Activity clock = clockIn(work(BOSS));
        // Clocking one worker leaves the screen open, so the next worker can be clocked from the
        // same list.
        assertFalse(clock.isFinishing());
        List<View> buttons = all(clock.getWindow().getDecorView(), R.id.clockin);
        // The first button now reads as clocked, and the second worker's button still opens the
        // confirm dialog.
        assertEquals("已打卡", ((TextView) buttons.get(0)).getText().toString());
        buttons.get(1).performClick();
        dialogView().findViewById(R.id.confirm).performClick();
        settle();
        assertEquals(2, StubServer.store().list("clock").size());
    }

    /** Filters the recruit list by the skill 真石漆 and the region 广东省 深圳市. */
    private static void filterRealStoneInShenzhen(Activity recruit) {
        recruit.findViewById(R.id.filter).performClick();
        // Drawing lets the filter drawer finish opening so its skill list and region picker are
        // laid out before they are searched.
        draw(recruit);
        tap(findText(recruit.findViewById(R.id.skill_recycler), "真石漆"));
        // Column 0 of the picker is the province and column 1 the city.
        pick(recruit.findViewById(R.id.picker_layout), 0, "广东省");
        pick(recruit.findViewById(R.id.picker_layout), 1, "深圳市");
        recruit.findViewById(R.id.confirm).performClick();
        settle();
    }

    /** The first row of the batch clock-in whose worker isn't clocked in yet. */
    private static CheckBox unclocked(Activity unite) {
        // Rows whose worker is already clocked in have a disabled checkbox, so the first enabled
        // one belongs to a worker not yet clocked in.
        for (View box : all(unite.getWindow().getDecorView(), R.id.checkbox)) {
            if (box.isEnabled()) {
                return (CheckBox) box;
            }
        }
        throw new AssertionError("everyone is clocked in: " + texts(unite));
    }

    /** Picks tomorrow on the calendar: a tap on its day, or on a month's last day a swipe to the next month. */
    private static void tomorrow(View calendar) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        float w = calendar.getWidth();
        float h = calendar.getHeight();
        long t = SystemClock.uptimeMillis();
        float[][] points;
        // On a month's last day, tomorrow is the 1st of the next month, so a right-to-left swipe
        // across the calendar's middle turns the page.
        if (day.get(java.util.Calendar.DAY_OF_MONTH) == 1) {
            points = new float[][]{{0.9f * w, h / 2}, {0.6f * w, h / 2}, {0.3f * w, h / 2}, {0.1f * w, h / 2}};
        } else {
            java.util.Calendar first = (java.util.Calendar) day.clone();
            first.set(java.util.Calendar.DAY_OF_MONTH, 1);
            // Cell index = weekday offset of the 1st (0 for Sunday) + day − 1. For a month that
            // starts on a Wednesday (offset 3), the 10th is cell 12: column 5 and row 1, tapped at
            // x = 5.5·w/7 and y = 2.5·h/7, since the grid sits below one header row and is split
            // into 7 rows.
            int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day.get(java.util.Calendar.DAY_OF_MONTH) - 1;
            float x = (cell % 7 + 0.5f) * w / 7;
            float y = (cell / 7 + 1.5f) * h / 7;
            points = new float[][]{{x, y}, {x, y}};
        }
        for (int i = 0; i < points.length; i++) {
            // The first point is the down, the last the up, and any between are moves; two
            // identical points make a plain tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, points[i][0], points[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j22ClockRecordsTotalTheWorkersHoursAndWage() throws Exception {
        crew(false, WORKER);
        Activity tab = work(BOSS);
        clockIn(tab);
        tap(tab, "打卡记录");
        Activity records = next(tab);
        Set<String> shown = texts(records);
        // One 8-hour day at 300 元 gives these totals.
        assertTrue(shown.toString(), shown.contains("总工时：8小时"));
        assertTrue(shown.toString(), shown.contains("总工资：300.0元"));
    }

    @Test
    public void j23CreatorCreatesATaskAndAnEnterprisePackage() throws Exception {
        publish("外墙翻新", new Intent());
        Activity tab = work(BOSS);
        tab.findViewById(R.id.task_create).performClick();
        Activity form = next(tab);
        tap(form, "提交");
        // Submitting the empty form sets an error on the title field instead of creating a task.
        assertEquals("输入有误", ((EditText) form.findViewById(R.id.task_title)).getError().toString());
        task(tab, "一层外墙");
        JsonObject task = StubServer.store().list("task").get(0);
        // 100 ㎡ at 12 元 gives a totalMoney of 1200.
        assertEquals(1200, task.get("totalMoney").getAsDouble(), 0.001);

        String project = enterpriseProject();
        // A unit and a floor for approval A1: the floor of 120 ㎡ at 30 元/㎡ is the one the package
        // will hold.
        add("taskUnit", "{\"approvalId\":\"A1\",\"unitNbr\":\"1\"}");
        add("taskFloor", "{\"approvalId\":\"A1\",\"unitNbr\":\"1\",\"editName\":\"1层\",\"usable\":120,\"size\":30,\"remarks\":\"外墙\"}");
        apply(WORKER, project);
        approve(project);
        tab = work(BOSS);
        tab.findViewById(R.id.task_create).performClick();
        Activity type = next(tab);
        type.findViewById(R.id.by_floor).performClick();
        Activity pack = next(type);
        pack.findViewById(R.id.task_name_view).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_et)).setText("科技园1单元");
        ShadowDialog.getLatestDialog().findViewById(R.id.create_btn).performClick();
        pack.findViewById(R.id.crfat_view).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.craft_et)).setText("真石漆");
        ShadowDialog.getLatestDialog().findViewById(R.id.create_btn).performClick();
        pack.findViewById(R.id.task_enddate_view).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date picker as it opens fills the end date, and the check only requires a
        // year in the 2000s.
        assertTrue(texts(pack).toString(), text(pack, R.id.task_enddate).startsWith("20"));
        pack.findViewById(R.id.submit).performClick();
        // A package with no floor is refused.
        assertEquals("请添加楼层！", ShadowToast.getTextOfLatestToast());

        pack.findViewById(R.id.add).performClick();
        Activity floors = next(pack);
        shows(floors, "120.0㎡ | 30.0元/㎡ | 外墙");
        ((CheckBox) floors.findViewById(R.id.checkbox)).setChecked(true);
        floors.findViewById(R.id.confirm).performClick();
        back(pack, floors);
        layout(pack.getWindow().getDecorView());
        // The first avatar view on the package form opens the worker picker.
        all(pack.getWindow().getDecorView(), R.id.avatar).get(0).performClick();
        Activity users = next(pack);
        ((CheckBox) users.findViewById(R.id.checkbox)).setChecked(true);
        users.findViewById(R.id.confirm).performClick();
        back(pack, users);
        pack.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("任务包创建成功！", ShadowToast.getTextOfLatestToast());
        JsonObject made = StubServer.store().list("task").get(1);
        // The package's total is the chosen floor's 120 ㎡ × 30 元/㎡ = 3600, and its workerIds is a
        // JSON array text holding the one picked worker.
        assertEquals(3600, made.get("totalMoney").getAsDouble(), 0.001);
        assertEquals("[\"" + id(WORKER) + "\"]", made.get("workerIds").getAsString());
    }

    @Test
    public void workersCanBePickedForATaskWithoutMembersYet() throws Exception {
        String project = crew(true, WORKER);
        TestBackend.signIn(BOSS);
        Activity users = Robolectric.buildActivity(TaskUserAddActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.project.id", project)).setup().get();
        settle();
        // On an enterprise project with no task yet, a crew member's checkbox must still be
        // enabled.
        assertTrue(texts(users).toString(), users.findViewById(R.id.checkbox).isEnabled());
    }

    @Test
    public void taskFormRoundsTheExactTotalToTheCent() throws Exception {
        publish("外墙翻新", new Intent());
        Activity tab = work(BOSS);
        tab.findViewById(R.id.task_create).performClick();
        Activity form = next(tab);
        set(form, R.id.task_area, "100.5");
        set(form, R.id.task_unit_price, "12.01");
        // 100.5 × 12.01 = 1207.005 exactly, which at two decimals rounds up to 1207.01.
        assertEquals("1207.01", text(form, R.id.task_total_price));
    }

    @Test
    public void floorPickerDropsItsCountWhenAnotherUnitIsPicked() throws Exception {
        enterpriseProject();
        for (String unit : new String[]{"1", "2"}) {
            // Two units with one floor each, so switching the unit shows a different floor list.
            add("taskUnit", "{\"approvalId\":\"A1\",\"unitNbr\":\"" + unit + "\"}");
            add("taskFloor", "{\"approvalId\":\"A1\",\"unitNbr\":\"" + unit + "\",\"editName\":\"1层\",\"usable\":120,\"size\":30,\"remarks\":\"外墙\"}");
        }
        Activity tab = work(BOSS);
        tab.findViewById(R.id.task_create).performClick();
        Activity type = next(tab);
        type.findViewById(R.id.by_floor).performClick();
        Activity pack = next(type);
        pack.findViewById(R.id.add).performClick();
        Activity floors = next(pack);
        ((CheckBox) floors.findViewById(R.id.checkbox)).setChecked(true);
        // One checked floor puts the count on the confirm button.
        assertEquals("确定(1)", text(floors, R.id.confirm));
        floors.findViewById(R.id.unit_view).performClick();
        tap(floors, "2单元");
        tap(floors, "确定");
        settle();
        assertEquals("2单元", text(floors, R.id.unit));
        assertEquals("确定", text(floors, R.id.confirm));
        // After unit 2 is picked the count is dropped and confirm is disabled, since nothing on
        // the new list is checked.
        assertFalse(floors.findViewById(R.id.confirm).isEnabled());
    }

    @Test
    public void j24WorkerSubmitsATaskAndTheCreatorSplitsItsPay() throws Exception {
        crew(false, WORKER);
        Activity tab = work(BOSS);
        task(tab, "一层外墙");
        tab = work(WORKER);
        tap(tab, "施工中");
        Activity list = next(tab);
        tap(list, "一层外墙");
        Activity detail = next(list);
        // On the worker's side the detail offers to submit for checking, and after the submit it
        // shows the task as under check.
        assertEquals("提交验收", text(detail, R.id.submit));
        detail.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("验收中", text(detail, R.id.submit));

        tab = work(BOSS);
        // The boss's tab counts the one task waiting for checking.
        assertEquals("1", text(tab, R.id.task_wait_check_value));
        tap(tab, "待验收");
        list = next(tab);
        tap(list, "一层外墙");
        detail = next(list);
        detail.findViewById(R.id.cancel).performClick();
        Activity fail = next(detail);
        tap(fail, "提交");
        // Failing the task without a reason sets an error on the reason field.
        assertEquals("请输入不通过的原因", ((EditText) fail.findViewById(R.id.content)).getError().toString());

        detail.findViewById(R.id.submit).performClick();
        Activity split = next(detail);
        split.findViewById(R.id.edit).performClick();
        amount("1300");
        // 1300 is more than the task's 1200, so the split screen shows the over-limit tip; 1200 is
        // accepted.
        assertEquals("超出可分配金额", text(split, R.id.tips));
        split.findViewById(R.id.edit).performClick();
        amount("1200");
        split.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("任务验收成功！", ShadowToast.getTextOfLatestToast());
        // A passed check sets the stored task's status to "2".
        assertEquals("2", StubServer.store().list("task").get(0).get("status").getAsString());
    }

    @Test
    public void taskListLeavesItsSpinnerWhenTheNetworkFails() throws Exception {
        crew(false, WORKER);
        Activity tab = work(WORKER);
        // With the server stopped, the list's request fails; the list must then show its empty
        // text and drop the loading text.
        StubServer.stop();
        tap(tab, "施工中");
        Activity list = next(tab);
        Set<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("暂无数据") && !shown.contains("正在加载…"));
    }

    @Test
    public void j25WorkerRecordsAUnitOfWorkOnATask() throws Exception {
        crew(false, WORKER);
        Activity tab = work(BOSS);
        task(tab, "一层外墙");
        tab = work(WORKER);
        tab.findViewById(R.id.task_create).performClick();
        Activity tickets = next(tab);
        settle();
        // The ticket screen opened from the worker's task button asks for a task before it can
        // record work.
        assertEquals("请先选择任务", ShadowToast.getTextOfLatestToast());
        tickets.findViewById(R.id.task_view).performClick();
        shows(tickets, "一层外墙");
        tap(tickets, "确定");
        settle();
        assertEquals("一层外墙", text(tickets, R.id.task_title));
        shows(tickets, "累计0个工");
        tickets.findViewById(R.id.action).performClick();
        tap(tickets, "确定");
        settle();
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());
        // Recording a unit raises the task's tally from 0 to 1.
        shows(tickets, "累计1个工");
    }

    @Test
    public void j26SalaryOverviewAddsUpTheClockIns() throws Exception {
        crew(false, WORKER);
        Activity tab = work(BOSS);
        clockIn(tab);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        Set<String> tiles = texts(salary);
        // The overview tiles sum the one 300 元 clock-in.
        assertTrue(tiles.toString(), tiles.contains("总工资") && tiles.contains("300"));
        tap(salary, "总工资");
        Activity total = next(salary);
        shows(total, "300.0 元");
        tap(total, "张师傅");
        Activity statistics = next(total);
        assertTrue(texts(statistics).toString(), texts(statistics).contains("300.0元"));
        // The rejection records tile must still open a screen.
        tap(salary, "驳回记录");
        assertNotNull(next(salary));
    }

    @Test
    public void j26TaskSalaryListsTheTasksPastTheFirstTen() throws Exception {
        String project = crew(false, WORKER);
        // Eleven finished tasks that each gave the worker a 100 share.
        for (int i = 1; i <= 11; i++) { // tasks whose pay the worker had a share of
            add("task", "{\"projectId\":\"" + project + "\",\"name\":\"任务" + i + "\",\"status\":2,"
                    + "\"separate\":[{\"workerId\":\"" + id(WORKER) + "\",\"amount\":100}]}");
        }
        Activity tab = work(WORKER);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        tap(salary, "总工资");
        Activity statistics = next(salary);
        tap(statistics, "包工");
        settle();
        // A layout after the first page shows the list's end, which loads the second page with the
        // oldest task.
        layout(statistics.getWindow().getDecorView());
        settle();
        shows(statistics, "任务11");
        shows(statistics, "任务1"); // the oldest, on the second page
    }

    @Test
    public void j27CreatorDeductsFromAndPaysAWorker() throws Exception {
        crew(false, WORKER);
        Activity tab = work(BOSS);
        clockIn(tab);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        tap(salary, "工资支付");
        Activity pay = next(salary);
        // The unpaid amount is the one day's 300.
        assertEquals("未付：¥300.0", text(pay, R.id.unpay));

        pay.findViewById(R.id.withhold).performClick();
        View withhold = dialogView();
        ((EditText) withhold.findViewById(R.id.input)).setText("50");
        withhold.findViewById(R.id.confirm).performClick();
        // A deduction needs a reason.
        assertEquals("请输入扣款原因", ShadowToast.getTextOfLatestToast());
        ((EditText) withhold.findViewById(R.id.reason)).setText("材料浪费");
        withhold.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("扣款提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(50, StubServer.store().list("deduction").get(0).get("amount").getAsDouble(), 0.001);

        // A fresh copy of the pay screen, with the same intent, reloads and shows 300 − 50 = 250
        // unpaid.
        Activity again = Robolectric.buildActivity(pay.getClass(), pay.getIntent()).setup().get();
        settle();
        assertEquals(texts(again).toString(), "未付：¥250.0", text(again, R.id.unpay));
        again.findViewById(R.id.pay).performClick();
        View input = dialogView();
        ((EditText) input.findViewById(R.id.input)).setText("100");
        input.findViewById(R.id.confirm).performClick();
        // Paying 100 on a personal project goes to the checkout screen.
        Activity checkout = next(again);
        shows(checkout, "立即支付（¥100.00）");
    }

    @Test
    public void j28RejectedEnterprisePayRequestShowsItsReason() throws Exception {
        String project = enterpriseProject();
        apply(WORKER, project);
        approve(project);
        Activity tab = work(BOSS);
        clockIn(tab);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        tap(salary, "工资支付");
        Activity pay = next(salary);
        pay.findViewById(R.id.pay).performClick();
        View input = dialogView();
        ((EditText) input.findViewById(R.id.input)).setText("100");
        input.findViewById(R.id.confirm).performClick();
        settle();
        // On an enterprise project, a payment becomes a request for the enterprise to pay instead
        // of a checkout.
        assertEquals("支付已提交，请等待企业付款", ShadowToast.getTextOfLatestToast());

        // the enterprise turns the request down
        JsonObject request = StubServer.store().list("remit").get(0);
        // The rejection is written straight into the remit record: state 1 with a reason.
        request.addProperty("state", 1);
        request.addProperty("rejectReason", "金额有误");
        tap(salary, "待审核");
        Activity audit = next(salary);
        Set<String> shown = texts(audit);
        assertTrue(shown.toString(), shown.contains("工资:¥100.0") && shown.contains("驳回原因:金额有误"));
        tap(salary, "驳回记录");
        shows(next(salary), "驳回原因：金额有误");

        tap(audit, "重新提交");
        settle();
        assertEquals("重提成功！", ShadowToast.getTextOfLatestToast());
        // Resubmitting puts the request back to state 0.
        assertEquals(0, StubServer.store().list("remit").get(0).get("state").getAsInt());
    }

    @Test
    public void j29DeductionsGoBackToTheBudget() throws Exception {
        String project = crew(false, WORKER);
        Activity tab = work(BOSS);
        clockIn(tab);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        tap(salary, "工资支付");
        Activity pay = next(salary);
        pay.findViewById(R.id.withhold).performClick();
        View withhold = dialogView();
        ((EditText) withhold.findViewById(R.id.input)).setText("50");
        ((EditText) withhold.findViewById(R.id.reason)).setText("材料浪费");
        withhold.findViewById(R.id.confirm).performClick();
        settle();

        tap(salary, "扣款");
        Activity reduce = next(salary);
        // The 50 deducted is both the total and the amount that can go back to the budget.
        assertEquals("总扣款: 50.00 元", text(reduce, R.id.total_reduce_tv));
        assertEquals("可返预算: 50.00 元", text(reduce, R.id.wait_reduce_tv));
        reduce.findViewById(R.id.reduce_lay).performClick();
        Activity back = next(reduce);
        // The apply button is found by its own current text, so the test does not depend on its
        // label.
        tap(back, text(back, R.id.apply_tv));
        View input = dialogView();
        ((EditText) input.findViewById(R.id.input)).setText("80");
        input.findViewById(R.id.confirm).performClick();
        // 80 is more than the 50 available, so the request is refused.
        assertEquals("可返预算金额不足", ShadowToast.getTextOfLatestToast());
        tap(back, text(back, R.id.apply_tv));
        input = dialogView();
        ((EditText) input.findViewById(R.id.input)).setText("30");
        input.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("返预算申请已提交", ShadowToast.getTextOfLatestToast());
        shows(back, "申请中");
        // The budget return record carries the project's id.
        assertEquals(project, StubServer.store().list("budgetReturn").get(0).get("projectId").getAsString());
    }

    @Test
    public void j30CreatorAsksForAnAdvanceTheWorkerSeesIt() throws Exception {
        crew(false, WORKER);
        Activity tab = work(BOSS);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        tap(salary, "开工预支");
        Activity advance = next(salary);
        // The advance button is enabled for the boss; the message lists the texts if it is not.
        assertTrue(texts(advance).toString(), advance.findViewById(R.id.advance).isEnabled());
        advance.findViewById(R.id.advance).performClick();
        View input = dialogView();
        ((EditText) input.findViewById(R.id.input)).setText("100");
        input.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("预支申请提交成功,等待财务审核中", ShadowToast.getTextOfLatestToast());

        tab = work(WORKER);
        tap(tab, "工资管理");
        salary = next(tab);
        tap(salary, "开工预支");
        // The worker sees the boss's 100 advance request.
        shows(next(salary), "100.0元");
    }

    @Test
    public void j31WorkerRemindsTheBossAndTransfersToATeammate() throws Exception {
        String project = crew(false, WORKER, MATE);
        Activity tab = work(BOSS);
        clockIn(tab);
        tab = work(WORKER);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        tap(salary, "未支付");
        Activity remind = next(salary);
        // With an unpaid 300, the remind and transfer actions are visible.
        assertEquals(View.VISIBLE, remind.findViewById(R.id.operation).getVisibility());
        remind.findViewById(R.id.remind).performClick();
        settle();
        assertEquals("催款成功!", ShadowToast.getTextOfLatestToast());

        remind.findViewById(R.id.transfer).performClick();
        Activity transfer = next(remind);
        // One transfer button per crew member, the worker included.
        List<View> buttons = all(transfer.getWindow().getDecorView(), R.id.transfer);
        assertEquals(2, buttons.size());
        for (View button : buttons) {
            TextView name = ((View) button.getParent()).findViewById(R.id.worker_name);
            // The worker's own row is refused; the mate's row opens the amount dialog.
            if (name.getText().toString().equals("张师傅")) {
                button.performClick();
                assertEquals("不能给自己转账", ShadowToast.getTextOfLatestToast());
            } else {
                button.performClick();
            }
        }
        View input = dialogView();
        ((EditText) input.findViewById(R.id.input)).setText("100");
        input.findViewById(R.id.confirm).performClick();
        // Confirming without the SMS code is refused; the code is then requested and read back
        // from the store's last sms record.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        input.findViewById(R.id.sms_code_send).performClick();
        settle();
        List<JsonObject> sent = StubServer.store().list("sms");
        ((EditText) input.findViewById(R.id.sms_code)).setText(sent.get(sent.size() - 1).get("code").getAsString());
        input.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("转账成功！", ShadowToast.getTextOfLatestToast());
        tap(salary, "转账明细");
        shows(next(salary), "转账—转给李师傅");
        JsonObject made = StubServer.store().list("transfer").get(0);
        // The transfer record goes to the mate within the same project.
        assertEquals(id(MATE), made.get("inWorkerId").getAsString());
        assertEquals(project, made.get("projectId").getAsString());
    }

    @Test
    public void j31TransferringAllThatIsUnpaidHidesRemindAndTransfer() throws Exception {
        crew(false, WORKER, MATE);
        Activity tab = work(BOSS);
        clockIn(tab);
        tab = work(WORKER);
        tap(tab, "工资管理");
        Activity salary = next(tab);
        tap(salary, "未支付");
        // Built through its controller so the test can pause and resume it, as the system does
        // when the transfer screen opens over it and then closes.
        ActivityController<SalaryRemindActivity> remind = Robolectric.buildActivity(SalaryRemindActivity.class,
                shadowOf(salary).getNextStartedActivity()).setup();
        settle();
        remind.get().findViewById(R.id.transfer).performClick();
        Activity transfer = next(remind.get());
        remind.pause();
        for (View button : all(transfer.getWindow().getDecorView(), R.id.transfer)) {
            if (!((TextView) ((View) button.getParent()).findViewById(R.id.worker_name)).getText().toString().equals("张师傅")) {
                button.performClick();
            }
        }
        View input = dialogView();
        ((EditText) input.findViewById(R.id.input)).setText("300");
        input.findViewById(R.id.sms_code_send).performClick();
        settle();
        List<JsonObject> sent = StubServer.store().list("sms");
        ((EditText) input.findViewById(R.id.sms_code)).setText(sent.get(sent.size() - 1).get("code").getAsString());
        input.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("转账成功！", ShadowToast.getTextOfLatestToast());

        remind.resume(); // back from the transfer screen
        settle();
        // On resume the screen reloads: the amount drops to 0 and the actions are hidden.
        assertEquals("¥ 0", text(remind.get(), R.id.amount));
        assertEquals(View.GONE, remind.get().findViewById(R.id.operation).getVisibility());
    }

    @Test
    public void j32CreatorSeesTheProjectsMoneyAndCompletesIt() throws Exception {
        String project = crew(false, WORKER);
        Activity tab = work(BOSS);
        clockIn(tab);
        tap(tab, "项目详情");
        Activity info = next(tab);
        // The project's money summary includes the 300 wage.
        assertTrue(texts(info).toString(), texts(info).stream().anyMatch(s -> s.startsWith("总工资：300元")));

        tap(tab, "项目竣工");
        tap(tab, "确定");
        settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Completing the project sets its finished field to "1".
        assertEquals("1", record("project", "id", project).get("finished").getAsString());
    }

    // ---- steps through the app

    /** Signs the user in and opens the home screen's work tab, as the system starts it. */
    private Activity work(String mobile) throws Exception {
        // Signs in, then registers AutoTimeCardService's binder so a bindService for that
        // component from the home screen gets a bound service.
        TestBackend.signIn(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AutoTimeCardService.class),
                Robolectric.setupService(AutoTimeCardService.class).onBind(new Intent()));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The notification prompt is dismissed when it shows, so later taps reach the tab.
        if (texts(main.get()).contains("开启通知接收消息更及时")) {
            tap(main.get(), "取消");
        }
        main.get().findViewById(R.id.tab_work).performClick();
        settle();
        // The result only counts as the work tab if a WorkFragment is among the activity's
        // fragments.
        for (Fragment page : main.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof WorkFragment) {
                return main.get();
            }
        }
        throw new AssertionError("no work tab");
    }

    /** Publishes a project through the publish form, as its creator (the boss) fills it in; answers its id. */
    private String publish(String name, Intent intent) throws Exception {
        // Fills every field of the publish form; the creator is always the boss, whoever was
        // signed in before.
        TestBackend.signIn(BOSS);
        Activity form = Robolectric.buildActivity(ProjectPublishActivity.class, intent).setup().get();
        set(form, R.id.project_name, name);
        set(form, R.id.project_craft, "真石漆喷涂");
        set(form, R.id.txt_project_scale, "50000");
        set(form, R.id.txt_project_workers, "5");
        set(form, R.id.txt_cosult_plant, "1");
        set(form, R.id.txt_cosult_phone, "13912345678");
        tap(form.findViewById(R.id.project_grade));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Grade.HIGHER.getDesc(), text(form, R.id.project_grade));
        for (int label : new int[]{R.string.home_exterior, R.string.home_contract, R.string.home_pay_by_progress}) {
            tap(form, form.getString(label));
        }
        tap(form.findViewById(R.id.txt_project_location));
        PoiInfo poi = new PoiInfo();
        poi.name = "南山区科技园";
        poi.location = new LatLng(22.54, 113.95);
        ReverseGeoCodeResult address = new ReverseGeoCodeResult();
        address.getAddressDetail().province = "广东省";
        address.getAddressDetail().city = "深圳市";
        // The map's answer: a point with a name and the province and city, matching the region the
        // recruit filter picks.
        answer(form, new Intent().putExtra("poi", poi).putExtra("reverseGeoCodeResult", address));
        for (int label : new int[]{R.string.home_upload_project_img, R.string.home_upload_accommodation_img, R.string.home_upload_manager_img}) {
            // Waits 900 ms before each picker tap, since the picker opens at most once per 800 ms.
            Start.settle(900); // the picker opens once per 800 ms, as a user's taps come
            tap(form, form.getString(label));
            answer(form, PictureSelector.putIntentResult(new ArrayList<>(List.of(picture()))));
        }
        settle();
        tap(form.findViewById(R.id.skill));
        // The skill screen is a separate activity; its result is handed back to the form before
        // submit.
        Activity skills = next(form);
        settle();
        tap(skills, "真石漆");
        skills.findViewById(R.id.btn_save).performClick();
        back(form, skills);
        tap(form, form.getString(R.string.home_publish_submit));
        settle();
        assertEquals("项目发布成功！", ShadowToast.getTextOfLatestToast());
        List<JsonObject> projects = StubServer.store().list("project");
        // The project just published is taken to be the last one in the store.
        return projects.get(projects.size() - 1).get("id").getAsString();
    }

    /** An enterprise project: the approved contract (an operator's record), published through the form it opens. */
    private String enterpriseProject() throws Exception {
        TestBackend.signIn(BOSS);
        // The approved contract record A1, owned by the boss; the extras below pass its ids to the
        // publish form.
        add("approval", "{\"approvalId\":\"A1\",\"merchantId\":\"8\",\"projectName\":\"科技园外墙\",\"area\":\"2000\","
                + "\"size\":\"30\",\"scaleBudget\":\"60000\",\"ownerId\":\"" + id(BOSS) + "\"}");
        return publish("科技园外墙", new Intent().putExtra("com.renromex.tutuba.extra.approval.id", "A1")
                .putExtra("com.renromex.tutuba.extra.merchant.id", "8")
                .putExtra("com.renromex.tutuba.extra.project.name", "科技园外墙")
                .putExtra("com.renromex.tutuba.extra.project.area", "2000"));
    }

    /**
     * A worker ready to enrol: signed up, with the ID card, bank card and skill that the real-name, card and skill
     * screens store, and the name, sex, age and place the real-name check gives.
     */
    private void profile(String mobile, String name, String skill) throws Exception {
        // signIn returns the userId, whose stored record gets the real-name fields.
        String user = TestBackend.signIn(mobile);
        JsonObject me = record("user", "userId", user);
        me.addProperty("realName", name);
        me.addProperty("baseSkills", skill);
        me.addProperty("gender", "1");
        me.addProperty("age", "35");
        me.addProperty("province", "广东省");
        me.addProperty("city", "深圳市");
        add("idcard", "{\"ownerId\":\"" + user + "\",\"name\":\"" + name + "\"}");
        // The card number ends in the mobile's last two digits (WORKER gives 02), so each worker's
        // card differs.
        add("bankCard", "{\"ownerId\":\"" + user + "\",\"cardNo\":\"6222020200112233" + mobile.substring(9) + "\"}");
    }

    /** The worker enrols in the project from its detail screen. */
    private void apply(String mobile, String project) throws Exception {
        // Makes a profile only for a mobile with no user yet; WORKER gets one real name and any
        // other mobile the other.
        if (StubServer.store().list("user").stream().noneMatch(u -> mobile.equals(u.get("mobile").getAsString()))) {
            profile(mobile, mobile.equals(WORKER) ? "张师傅" : "李师傅", "1");
        }
        TestBackend.signIn(mobile);
        Activity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("com.renromex.tutuba.extra.project.id", project)).setup().get();
        settle();
        detail.findViewById(R.id.enroll).performClick();
        tap(detail, "确定");
        settle();
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The boss approves every application from the review screen. */
    private void approve(String project) throws Exception {
        TestBackend.signIn(BOSS);
        // Opens the review screen as the boss.
        Activity audit = Robolectric.buildActivity(com.renromex.tutuba.ui.activity.work.contractor.ContractorAuditActivity.class,
                new Intent().putExtra("com.renromex.tutuba.extra.project.id", project)).setup().get();
        settle();
        for (View pass : all(audit.getWindow().getDecorView(), R.id.pass)) {
            // Passes the applications one at a time, settling after each so its request is
            // answered before the next click.
            pass.performClick();
            settle();
        }
    }

    /** A project with the workers in its crew. */
    private String crew(boolean enterprise, String... workers) throws Exception {
        // An enterprise project or a personal one, with each worker applying and then the boss
        // approving them all.
        String project = enterprise ? enterpriseProject() : publish("外墙翻新", new Intent());
        for (String worker : workers) {
            apply(worker, project);
        }
        approve(project);
        return project;
    }

    /** The creator adds a personal task (100 ㎡ at 12 元) from the work tab's task button. */
    private void task(Activity tab, String name) {
        tab.findViewById(R.id.task_create).performClick();
        Activity form = next(tab);
        set(form, R.id.task_title, name);
        set(form, R.id.task_area, "100");
        set(form, R.id.task_craft, "真石漆");
        set(form, R.id.task_unit_price, "12");
        form.findViewById(R.id.task_enddate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date far in the future, so the end date is valid whenever the test runs.
        date.updateDate(2099, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(form, "提交");
        settle();
        assertEquals("分包任务已创建，请前往“施工中”分配人员", ShadowToast.getTextOfLatestToast());
        // The form's result goes back to the tab, and the home screen is paused and resumed so the
        // tab reloads its task counts.
        back(tab, form);
        main.pause().resume();
        settle();
    }

    /** Complains from the complaint screen: its first type, a cause and a photo as proof. */
    private static void complain(Activity complain) throws Exception {
        set(complain, R.id.cause, "多次不按要求施工");
        // Waits out the picker's 800 ms limit before opening it.
        Start.settle(900); // the picker opens once per 800 ms
        tap(complain, "添加图片");
        answer(complain, PictureSelector.putIntentResult(new ArrayList<>(List.of(picture()))));
        settle();
        tap(complain, "提交");
        settle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Adds a day-wage template (300 元) with the hours given, from 打卡设置; answers the edit screen. */
    private Activity template(Activity tab, String hours) {
        tap(tab, "打卡设置");
        Activity sets = next(tab);
        sets.findViewById(R.id.add).performClick();
        Activity edit = next(sets);
        set(edit, R.id.set_salary, "300");
        set(edit, R.id.set_time, hours);
        edit.findViewById(R.id.save).performClick();
        settle();
        // Returns the edit screen so a caller can fix a refused value and save again.
        return edit;
    }

    /** Clocks the crew's first worker in for one day from 打卡, with the template (added first when there is none); answers the screen. */
    private Activity clockIn(Activity tab) {
        // A template is added only when the store holds none, so repeated clock-ins reuse the
        // first.
        if (StubServer.store().list("clockSet").isEmpty()) {
            template(tab, "8");
        }
        tap(tab, "打卡");
        Activity clock = next(tab);
        assertEquals("打卡", text(clock, R.id.clockin));
        clock.findViewById(R.id.clockin).performClick();
        settle();
        View dialog = dialogView();
        // The confirm dialog shows the template's 300 元 for 8 hours.
        assertEquals("300.0元 | 8小时制", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        settle();
        return clock;
    }

    /** Types an amount in the split dialog and confirms it. */
    private static void amount(String value) {
        View dialog = dialogView();
        ((EditText) dialog.findViewById(R.id.input)).setText(value);
        dialog.findViewById(R.id.confirm).performClick();
    }

    // ---- helpers

    private static JsonObject add(String collection, String json) {
        // Parses the JSON text and stores it under the collection, returning what the store's add
        // returns.
        return StubServer.store().add(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    private static String id(String mobile) {
        return record("user", "mobile", mobile).get("userId").getAsString();
    }

    private static JsonObject record(String collection, String field, String value) {
        // Records without the field are skipped; orElseThrow fails the test when nothing matches.
        return StubServer.store().list(collection).stream().filter(o -> o.has(field) && value.equals(o.get(field).getAsString()))
                .findFirst().orElseThrow();
    }

    private static JsonObject team(String project) {
        // The first team record of the project.
        return StubServer.store().list("team").stream().filter(t -> t.get("projectId").getAsString().equals(project))
                .findFirst().orElseThrow();
    }

    /** A picked photo: a small PNG in the app's cache, as the picker hands it over (compressed). */
    private static LocalMedia picture() throws Exception {
        // An 8 × 8 PNG in the cache directory; its path is set as both the original and the
        // compressed path, flagged as compressed.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        return media;
    }

    /** Runs the main looper until the app's requests are answered and it has nothing left to do. */
    private static void settle() {
        // Up to 8 s of real time; each round idles the main looper for 50 ms of its clock and
        // counts how many rounds in a row OkHttp's dispatcher had no running or queued call. Four
        // quiet rounds end the wait. When time runs out it returns without failing, so a stuck
        // request shows up in a later assertion. The 15 ms real sleep gives the HTTP threads time
        // to run between rounds.
        okhttp3.Dispatcher calls = com.renromex.tutuba.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 8000; quiet < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() > 0 ? 0 : quiet + 1;
            SystemClock.sleep(0);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Opens the screen the activity started, as the system does. Screens that finished stay (undestroyed) here, as
     * their onDestroy cancels requests by address, the next screen's too.
     */
    private static Activity next(Activity from) {
        Intent started = null;
        // Polls the started intents for up to 8 s while the main looper runs, since a screen may
        // start the next one only after an answer.
        for (long end = System.currentTimeMillis() + 8000; started == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            started = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no screen", started);
        try {
            // The class comes from the started intent's component, and setup runs its lifecycle
            // before the settle.
            Activity opened = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            settle();
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The answer of the screen (a picker, the map) that the activity last started for a result. */
    private static void answer(Activity from, Intent data) {
        // Throws NullPointerException if the activity started nothing for a result.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a screen that finished back to the one that started it. */
    private static void back(Activity to, Activity finished) {
        // The finished screen was built from the very intent its caller started, so passing that
        // intent lets Robolectric match the request the result answers.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        // Lays the window out first, so texts set during layout are read.
        layout(screen.getWindow().getDecorView());
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets the screen's animations (a drawer opening) run their frames, as the device draws them. */
    private static void draw(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        layout(decor);
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        // 40 draws, 25 ms of looper time apart, give animations about one second of frames.
        for (int i = 0; i < 40; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        settle();
    }

    /** Lets the window lay itself out, as its next frames do. */
    private static void layout(View root) {
        // The requested layout runs on the main looper, so 40 ms of its clock are idled.
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
    }

    /** The screen's window, then those of its dialogs and pop-ups, as they stack, laid out. */
    private static List<View> windows(Activity screen) {
        List<View> views = new ArrayList<>();
        views.add(screen.getWindow().getDecorView());
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        // Each root's context is unwrapped down to its Activity; shown roots other than the
        // screen's own window that belong to the screen are kept, in the order the window manager
        // lists them.
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            android.content.Context context = root.getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (context == screen && root != views.get(0) && root.isShown()) {
                views.add(root);
            }
        }
        views.forEach(WorkJobsTest::layout);
        return views;
    }

    private static void shows(Activity screen, String text) {
        Set<String> shown = texts(screen);
        assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** The texts the screen and its dialogs show. */
    private static Set<String> texts(Activity screen) {
        // A LinkedHashSet keeps the order of first appearance and drops duplicate texts.
        Set<String> texts = new java.util.LinkedHashSet<>();
        for (View window : windows(screen)) {
            List<View> views = new ArrayList<>();
            collect(window, TextView.class, views);
            for (View v : views) {
                String text = ((TextView) v).getText().toString().trim();
                // Only shown, non-blank texts are kept, trimmed.
                if (v.isShown() && !text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }

    private static int rows(Activity screen, int id) {
        layout(screen.getWindow().getDecorView());
        // Counts bound children only, not the adapter's items.
        return ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(id)).getChildCount();
    }

    /** The content of the dialog shown last. */
    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when no dialog has been shown.
        assertNotNull(dialog);
        View decor = dialog.getWindow().getDecorView();
        layout(decor);
        return decor;
    }

    /** Taps the view: the nearest of it and its parents that listens for taps. */
    private static void tap(View view) {
        View v = view;
        // Climbs to the first view that has a click listener or is a CompoundButton, stopping at
        // the root, so a tap on a label reaches the row or button holding it.
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text on the screen or its topmost dialog showing it: a tile, a row, a list item, a button. */
    private static void tap(Activity screen, String label) {
        List<View> windows = windows(screen);
        // Searches the topmost window first, so a dialog's button wins over a text of the same
        // label behind it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            TextView found = findText(windows.get(i), label);
            // A ListView child has no listener of its own, so its item click is performed through
            // the list at that row's position.
            if (found != null && found.getParent() instanceof ListView) {
                ListView list = (ListView) found.getParent();
                int position = list.getPositionForView(found);
                list.performItemClick(found, position, position);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } else if (found != null) {
                tap(found);
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + texts(screen));
    }

    /** Picks the row of a column of the option picker. */
    private static void pick(View picker, int column, String label) {
        layout(picker);
        List<View> lists = new ArrayList<>();
        collect(picker, ListView.class, lists);
        ListView list = (ListView) lists.get(column);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches the adapter's item with equals, so the picker's items must be the label
            // strings themselves.
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static TextView findText(View view, String label) {
        // Depth-first, and only shown views count; contentEquals compares with the TextView's
        // CharSequence.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(root, type, found);
        // Throws IndexOutOfBoundsException when no view of the type exists.
        return type.cast(found.get(0));
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        // Visits views in pre-order: a parent before its children.
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static List<View> all(View root, int id) {
        // Lays out first, then keeps every view in the tree with that id, in tree order.
        layout(root);
        List<View> views = new ArrayList<>();
        collect(root, View.class, views);
        views.removeIf(v -> v.getId() != id);
        return views;
    }
}
