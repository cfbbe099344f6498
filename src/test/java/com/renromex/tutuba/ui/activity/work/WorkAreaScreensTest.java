package com.renromex.tutuba.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ClockinSet;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.Worker;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractProjectActivity;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorAuditActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinRecordsActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinSetActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinSetEditActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinUniteActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorEnterprise;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorPartnerActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorPayWorkerDetailActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorProjectInfoActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorRecruitWorkerActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorRecruitWorkerSendSmsActivity;
import com.renromex.tutuba.ui.activity.work.contractor.SmsBuyActivity;
import com.renromex.tutuba.ui.activity.work.contractor.SmsBuyRecordActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskAuditFailActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskBudgetListActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskCraftEditActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskDetailActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskDispatchActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskEnterpriseActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskFacade;
import com.renromex.tutuba.ui.activity.work.task.TaskFacadeAddActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskFacadeDeleteActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskFloor;
import com.renromex.tutuba.ui.activity.work.task.TaskFloorAddActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskFloorDeleteActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskNameEditActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskPersonalActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTabActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTimeTicketActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTimeTicketDetailActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTypeActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskUser;
import com.renromex.tutuba.ui.activity.work.task.TaskUserAddActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskUserDeleteActivity;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;
import com.renromex.tutuba.ui.activity.work.worker.EnrollActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerPartnerActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerProfileActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerRecruitActivity;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import server.TestBackend;

/**
 * The screens of the work tab open, one after another, with the extras their callers pass, and
 * show what they fill from those extras; the backend stand-in answers their first requests for a
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkAreaScreensTest {
    private static final String PROJECT_ID = "com.renromex.tutuba.extra.project.id";
    private static final Gson GSON = new Gson();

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
        // project 1 of the signed-in user, its worker (clocked in, partly paid), a clock-in template and a task
        JsonObject user = StubServer.store().list("user").get(0);
        String me = user.get("userId").getAsString();
        seed("project", "{\"id\":1,\"projectName\":\"外墙翻新\",\"workers\":\"5\",\"creator\":\"" + me + "\"}");
        seed("user", "{\"userId\":\"7\",\"nickName\":\"老张\",\"realName\":\"张师傅\"}");
        seed("clock", "{\"projectId\":\"1\",\"workerId\":\"7\",\"clockDate\":\"2024-05-01\",\"actualDayWage\":800}");
        seed("remit", "{\"projectId\":\"1\",\"workerId\":\"7\",\"type\":\"salary\",\"state\":2,\"amount\":\"500\","
                + "\"payTime\":\"2024-05-01 10:00:00\"}");
        seed("clockSet", "{\"projectId\":\"1\",\"dailyWage\":300,\"dailyWorkingHours\":8,\"isDefault\":\"1\"}");
        seed("task", "{\"projectId\":\"1\",\"name\":\"一层外墙\",\"status\":\"0\","
                + "\"endDate\":\"2030-01-01\",\"totalMoney\":1200}");
        seed("team", "{\"projectId\":\"1\",\"workerId\":\"7\",\"auditPass\":1,\"positionStatus\":1}");
        seed("deploy", "{\"deployKey\":\"code03\",\"deployId\":\"31\",\"deployName\":\"短信套餐\",\"values\":\"10\","
                + "\"remake\":\"100\"}");
        seed("smsTemplate", "{\"hashKey\":\"t1\",\"remark\":\"您好，诚邀您加入外墙翻新项目\"}");
        // the signed-in worker's enrolment in project 2 and an invitation to project 3
        user.addProperty("avatarUrl", "http://127.0.0.1/avatar.png");
        seed("team", "{\"projectId\":\"2\",\"ownerId\":\"" + me + "\",\"projectName\":\"内墙粉刷\",\"auditPass\":-1}");
        seed("project", "{\"id\":2,\"projectName\":\"内墙粉刷\",\"workers\":\"5\"}");
        seed("invite", "{\"projectId\":\"3\",\"workerId\":\"" + me + "\",\"projectName\":\"屋面防水\",\"auditPass\":-1}");
    }

    private static void seed(String collection, String record) {
        StubServer.store().add(collection, JsonParser.parseString(record).getAsJsonObject());
    }

    private static String post(String url, String form) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Opens a screen; its intent is first written to a parcel, as the system does when it starts one. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.recycle();
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static Intent project() {
        return new Intent().putExtra(PROJECT_ID, "1");
    }

    private static Intent worker() {
        return project().putExtra("com.renromex.tutuba.extra.user.id", "7")
                .putExtra("com.renromex.tutuba.extra.user.name", "张师傅")
                .putExtra("com.renromex.tutuba.extra.user.avatar", "http://127.0.0.1/a.png");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a list shows after layout, laid out so their views are bound. */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static <T> ArrayList<T> list(String json, TypeToken<ArrayList<T>> type) {
        return GSON.fromJson(json, type.getType());
    }

    @Test
    public void screensOpenWithTheirCallersExtras() {
        Project project = new Project();
        project.setId("1");
        project.setCreator(true);

        // the work tab of the home screen lists the projects the worker is in
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AutoTimeCardService.class),
                Robolectric.setupService(AutoTimeCardService.class).onBind(new Intent()));
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_work).performClick();

        // salary
        SalaryActivity salary = open(SalaryActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.project", project));
        assertEquals(View.VISIBLE, salary.findViewById(R.id.chart).getVisibility());
        SalaryPayActivity pay = open(SalaryPayActivity.class,
                new Intent().putExtra("com.renromex.tutuba.extra.project", project));
        assertEquals("张师傅", text(open(SalaryAdvanceDetailActivity.class, worker()), R.id.worker_name));
        assertEquals("张师傅", text(open(SalaryStatisticsActivity.class, worker()), R.id.worker_name));
        assertEquals("张师傅", text(open(SpotDetailActivity.class, worker()), R.id.worker_name));
        assertNotNull(open(SalaryAdvanceActivity.class, project()).findViewById(R.id.recycler));
        SalaryPaidActivity paid = open(SalaryPaidActivity.class, project().putExtra("com.renromex.tutuba.extra.role", "manager"));
        assertNotNull(open(SalaryRejectActivity.class, project()).findViewById(R.id.recycler));
        SalaryReduceActivity reduce = open(SalaryReduceActivity.class, project()
                .putExtra("com.renromex.tutuba.extra.project.is.creator", true));
        assertEquals(View.VISIBLE, reduce.findViewById(R.id.reduce_lay).getVisibility());
        assertNotNull(open(ReduceToBudgetActivity.class, project().putExtra("budget_amount", 80.0))
                .findViewById(R.id.recycler_view));
        assertEquals(View.GONE, open(SalaryRemindActivity.class, project()).findViewById(R.id.operation).getVisibility());
        Intent withProject = new Intent().putExtra("com.renromex.tutuba.extra.project", project);
        assertNotNull(open(SalaryTotalActivity.class, withProject).findViewById(R.id.search_content));
        assertNotNull(open(AuditSalaryActivity.class, withProject).findViewById(R.id.emptyview));
        assertNotNull(open(TransferActivity.class, project()).findViewById(R.id.recycler));
        assertNotNull(open(TransferDetailActivity.class, project().putExtra("com.renromex.tutuba.extra.role", "manager"))
                .findViewById(R.id.recycler));
        assertNotNull(open(ComplainActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.user.id", "7"))
                .findViewById(R.id.radio_group));

        // crew and recruiting
        SmsBuyActivity smsBuy = open(SmsBuyActivity.class, project().putExtra("com.renromex.tutuba.extra.project.type", "0"));
        assertNotNull(open(ContractorEnterprise.class, new Intent()).findViewById(R.id.submit));
        assertNotNull(open(ContractorRecruitWorkerActivity.class, project()
                .putExtra("com.renromex.tutuba.extra.project.type", "0")).findViewById(R.id.drawer_view));
        ArrayList<Worker> workers = list("[{\"userId\":\"7\",\"realName\":\"张师傅\",\"user\":{\"userId\":\"7\"}}]",
                new TypeToken<ArrayList<Worker>>() {});
        ContractorRecruitWorkerSendSmsActivity invite = open(ContractorRecruitWorkerSendSmsActivity.class, project()
                .putExtra("com.renromex.tutuba.extra.project.type", "0").putExtra("workers", workers));
        assertEquals(1, rows(invite));
        assertEquals("张师傅", text(invite, R.id.name));
        EnrollActivity enrolls = open(EnrollActivity.class, new Intent());
        WorkerRecruitActivity invites = open(WorkerRecruitActivity.class, new Intent());
        ContractorPartnerActivity crew = open(ContractorPartnerActivity.class, project());
        assertNotNull(open(WorkerPartnerActivity.class, project()).findViewById(R.id.recycler));
        assertNotNull(open(ContractorAuditActivity.class, project()).findViewById(R.id.swipe_refresh));
        WorkerProfileActivity profile = open(WorkerProfileActivity.class, project()
                .setAction("android.intent.action.contractor.partner").putExtra("com.renromex.tutuba.extra.user.id", "7"));
        assertEquals("评价", ((TextView) ((ActionBar) profile.findViewById(R.id.action_bar)).getActionView(0)
                .findViewById(R.id.action_tt)).getText().toString());

        // clock-in
        assertNotNull(open(ContractorClockinActivity.class, project()).findViewById(R.id.calendar_view));
        assertNotNull(open(ContractorClockinUniteActivity.class, project()).findViewById(R.id.clockin_unite));
        assertNotNull(open(ContractorClockinRecordsActivity.class, project()).findViewById(R.id.swipe_refresh));
        ContractorClockinSetActivity sets = open(ContractorClockinSetActivity.class, project());
        ClockinSet set = GSON.fromJson("{\"id\":\"3\",\"dailyWage\":300,\"dailyWorkingHours\":8}", ClockinSet.class);
        ContractorClockinSetEditActivity edit = open(ContractorClockinSetEditActivity.class,
                project().putExtra("android.intent.action.clockin", set));
        assertEquals("300.0", text(edit, R.id.set_salary));
        assertEquals("8", text(edit, R.id.set_time));
        assertNotNull(open(ContractProjectActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.approval.id", "5")
                .putExtra("com.renromex.tutuba.extra.project.name", "外墙翻新")).findViewById(R.id.recycler));
        assertNotNull(open(SmsBuyRecordActivity.class, new Intent()).findViewById(R.id.recycler));
        assertNotNull(open(ContractorProjectInfoActivity.class, project()).findViewById(R.id.view_pager));
        assertNotNull(open(ContractorPayWorkerDetailActivity.class, project().putExtra("worker_user_id", "7"))
                .findViewById(R.id.action_bar));

        // tasks
        assertEquals("一层外墙", text(open(TaskNameEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.task.name", "一层外墙")), R.id.content));
        assertEquals("真石漆", text(open(TaskCraftEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.task.craft", "真石漆")), R.id.content));
        assertEquals("1200.50", text(open(TaskDispatchActivity.class, project()
                .putExtra("com.renromex.tutuba.extra.task.id", "9")
                .putExtra("com.renromex.tutuba.extra.amount", 1200.5)), R.id.total));
        assertNotNull(open(TaskAuditFailActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.task.id", "9"))
                .findViewById(R.id.content_tips));
        assertNotNull(open(TaskPersonalActivity.class, project()).findViewById(R.id.task_total_price));
        TaskTabActivity tasks = open(TaskTabActivity.class, project().putExtra("com.renromex.tutuba.extra.role", "manager")
                .putExtra("com.renromex.tutuba.extra.task.status", "0"));
        assertNotNull(open(TaskDetailActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.task.id", "9")
                .putExtra("com.renromex.tutuba.extra.role", "manager")).findViewById(R.id.submit));
        assertNotNull(open(TaskTypeActivity.class, project().putExtra("com.renromex.tutuba.extra.approval.id", "5"))
                .findViewById(R.id.by_floor));
        TaskEnterpriseActivity enterprise = open(TaskEnterpriseActivity.class, project()
                .putExtra("com.renromex.tutuba.extra.approval.id", "5").putExtra("com.renromex.tutuba.extra.task.type", 2));
        assertEquals(View.VISIBLE, enterprise.findViewById(R.id.budget_tv).getVisibility());
        assertEquals(View.GONE, enterprise.findViewById(R.id.add_lay).getVisibility());
        assertNotNull(open(TaskBudgetListActivity.class, project()).findViewById(R.id.action_bar));
        assertNotNull(open(TaskTimeTicketActivity.class, project()).findViewById(R.id.task_title));
        assertNotNull(open(TaskTimeTicketDetailActivity.class, project()
                .putExtra("com.renromex.tutuba.extra.task.id", "9")).findViewById(R.id.recycler));

        ArrayList<TaskFloor> floors = list("[{\"id\":\"1\",\"editName\":\"1层\",\"usable\":120,\"size\":30,"
                + "\"remarks\":\"外墙\"},{\"id\":\"2\",\"editName\":\"2层\",\"usable\":100,\"size\":30}]",
                new TypeToken<ArrayList<TaskFloor>>() {});
        TaskFloorDeleteActivity floorDelete = open(TaskFloorDeleteActivity.class, new Intent()
                .putExtra("floors", floors).putExtra("unit", "3"));
        assertEquals(2, rows(floorDelete));
        ((CheckBox) floorDelete.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("删除(1)", text(floorDelete, R.id.delete));
        assertTrue(floorDelete.findViewById(R.id.delete).isEnabled());
        assertFalse(open(TaskFloorAddActivity.class, new Intent().putExtra("floors", floors).putExtra("unit", "3")
                .putExtra("com.renromex.tutuba.extra.approval.id", "5")).findViewById(R.id.confirm).isEnabled());

        ArrayList<TaskFacade> facades = list("[{\"id\":\"1\",\"direction\":\"东\",\"directionName\":\"东立面\","
                + "\"area\":\"200\"}]", new TypeToken<ArrayList<TaskFacade>>() {});
        assertEquals(1, rows(open(TaskFacadeDeleteActivity.class, new Intent().putExtra("facades", facades))));
        assertNotNull(open(TaskFacadeAddActivity.class, new Intent().putExtra("facades", facades)
                .putExtra("com.renromex.tutuba.extra.approval.id", "5")).findViewById(R.id.recycler));

        ArrayList<TaskUser> users = list("[{\"workerId\":\"7\",\"user\":{\"userId\":\"7\",\"realName\":\"张师傅\","
                + "\"nickName\":\"老张\"}}]", new TypeToken<ArrayList<TaskUser>>() {});
        TaskUserDeleteActivity userDelete = open(TaskUserDeleteActivity.class, new Intent().putExtra("users", users));
        assertEquals(1, rows(userDelete));
        assertEquals("张师傅", text(userDelete, R.id.name));
        assertNotNull(open(TaskUserAddActivity.class, project().putExtra("users", users)).findViewById(R.id.search));

        // the answers to the screens' requests reach them
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(paid));
        assertEquals("收款人：张师傅", text(paid, R.id.name));
        assertEquals(1, rows(sets));
        assertEquals("300.0元 | 8小时制", text(sets, R.id.content));
        assertEquals(1, rows(tasks));
        assertEquals(8, rows(salary));
        assertEquals(1, rows(pay));
        assertEquals("10元", text(smsBuy, R.id.amount));
        assertEquals(1, ((RadioGroup) invite.findViewById(R.id.radio_group)).getChildCount());
        WorkFragment work = null;
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            work = page instanceof WorkFragment ? (WorkFragment) page : work;
        }
        assertEquals("外墙翻新", ((TextView) work.getView().findViewById(R.id.project)).getText().toString());
        assertEquals(1, rows(enrolls));
        assertEquals("内墙粉刷", text(enrolls, R.id.project_name));
        assertEquals(1, rows(invites));
        assertEquals(View.VISIBLE, invites.findViewById(R.id.agree).getVisibility());
        assertEquals(View.GONE, invites.findViewById(R.id.status).getVisibility());
        assertEquals(1, rows(crew));
        assertEquals("张师傅", text(crew, R.id.name));
        assertEquals("一层外墙", text(tasks, R.id.task_title));

        // the clock-in timer that the main screen binds
        AutoTimeCardService service = Robolectric.buildService(AutoTimeCardService.class).create().get();
        assertEquals(service, ((AutoTimeCardService.TimeCardBinder) service.onBind(new Intent())).getService());
    }
}
