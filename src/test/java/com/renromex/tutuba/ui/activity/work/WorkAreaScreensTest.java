/*
 * Signs a user in over HTTP against the backend that TestBackend starts. It seeds a project, a
 * worker and one paid salary record into the StubServer store, then opens each work screen with
 * the extras its callers pass and checks what the screen shows from them. Every screen goes
 * through open, which parcels its intent first, and list screens are counted through rows, which
 * lays the RecyclerView out so its rows are bound. The salary list is opened first and checked
 * last, so its request has the whole test to be answered.
 */
package com.renromex.tutuba.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.activity.work.contractor.ContractProjectActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorPayWorkerDetailActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskBudgetListActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskCraftEditActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskFacade;
import com.renromex.tutuba.ui.activity.work.task.TaskFacadeAddActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskFacadeDeleteActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskFloor;
import com.renromex.tutuba.ui.activity.work.task.TaskFloorDeleteActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskNameEditActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTimeTicketDetailActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskUser;
import com.renromex.tutuba.ui.activity.work.task.TaskUserDeleteActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerPartnerActivity;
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
 * The screens of the work tab that no job test opens open, one after another, with the extras their callers pass, and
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
        // The returned base URL is the prefix of both requests; the login code is read back from
        // the store, not received by a phone.
        String base = TestBackend.start(null);
        post(base + "/user-service/user/login/send/message", "mobile=13800000000");
        // Requesting a code records it in the store's sms collection, and the last entry is the
        // one just sent, so earlier entries don't matter.
        List<JsonObject> sms = StubServer.store().list("sms");
        String code = sms.get(sms.size() - 1).get("code").getAsString();
        String answer = post(base + "/user-service/user/login", "mobile=13800000000&code=" + code);
        // The session token is the login answer's body field; it is stored in SPUtils before any
        // screen opens, so every screen below starts signed in.
        SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token",
                JsonParser.parseString(answer).getAsJsonObject().get("body").getAsString());
        // project 1 of the signed-in user and its worker, partly paid
        JsonObject user = StubServer.store().list("user").get(0);
        // Project 1's creator is the userId of the first stored user, taken as the one just signed
        // in; its id matches the "1" that every project() intent carries.
        seed("project", "{\"id\":1,\"projectName\":\"外墙翻新\",\"workers\":\"5\",\"creator\":\"" + user.get("userId").getAsString() + "\"}");
        // Worker 7 is the id that the worker() intents and the remit record below both use.
        seed("user", "{\"userId\":\"7\",\"nickName\":\"老张\",\"realName\":\"张师傅\"}");
        // A salary remit of 500 with state 2 for project 1 and worker 7; it is the single row the
        // paid list is expected to show at the end.
        seed("remit", "{\"projectId\":\"1\",\"workerId\":\"7\",\"type\":\"salary\",\"state\":2,\"amount\":\"500\","
                + "\"payTime\":\"2024-05-01 10:00:00\"}");
    }

    private static void seed(String collection, String record) {
        StubServer.store().add(collection, JsonParser.parseString(record).getAsJsonObject());
    }

    /**
     * Sends a form-encoded POST on a fresh JDK HttpClient and returns the body whatever the
     * status, so a failed call only shows up when its body is parsed.
     */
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
        // Writing the intent to a parcel throws when an extra can't be parcelled, so such an extra
        // fails here rather than passing in-process; the parcel is only written, then recycled.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.recycle();
        // setClass points the caller-style intent at the screen, and setup takes it through
        // create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static Intent project() {
        return new Intent().putExtra(PROJECT_ID, "1");
    }

    private static Intent worker() {
        // Adds the worker's id, name and avatar on top of the project extra.
        return project().putExtra("com.renromex.tutuba.extra.user.id", "7")
                .putExtra("com.renromex.tutuba.extra.user.name", "张师傅")
                .putExtra("com.renromex.tutuba.extra.user.avatar", "http://127.0.0.1/a.png");
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that isn't a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a list shows after layout, laid out so their views are bound. */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Measuring at an exact 1080 × 1920 gives the RecyclerView a size; without measure and
        // layout it would have no children to count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Counts laid-out children only, so a list taller than 1920 px would report fewer rows
        // than it has items.
        return list.getChildCount();
    }

    private static <T> ArrayList<T> list(String json, TypeToken<ArrayList<T>> type) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds real TaskFloor,
        // TaskFacade or TaskUser objects inside an ArrayList that can be put into an intent.
        return GSON.fromJson(json, type.getType());
    }

    @Test
    public void screensOpenWithTheirCallersExtras() {
        // salary, crew and contracts
        SalaryPaidActivity paid = open(SalaryPaidActivity.class, project().putExtra("com.renromex.tutuba.extra.role", "manager"));
        assertEquals("张师傅", text(open(SpotDetailActivity.class, worker()), R.id.worker_name));
        assertNotNull(open(WorkerPartnerActivity.class, project()).findViewById(R.id.recycler));
        assertNotNull(open(ContractProjectActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.approval.id", "5")
                .putExtra("com.renromex.tutuba.extra.project.name", "外墙翻新")).findViewById(R.id.recycler));
        assertNotNull(open(ContractorPayWorkerDetailActivity.class, project().putExtra("worker_user_id", "7"))
                .findViewById(R.id.action_bar));

        // tasks
        assertEquals("一层外墙", text(open(TaskNameEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.task.name", "一层外墙")), R.id.content));
        assertEquals("真石漆", text(open(TaskCraftEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.task.craft", "真石漆")), R.id.content));
        assertNotNull(open(TaskBudgetListActivity.class, project()).findViewById(R.id.action_bar));
        assertNotNull(open(TaskTimeTicketDetailActivity.class, project()
                .putExtra("com.renromex.tutuba.extra.task.id", "9")).findViewById(R.id.recycler));

        // Two floors, so the delete screen should bind one row for each.
        ArrayList<TaskFloor> floors = list("[{\"id\":\"1\",\"editName\":\"1层\",\"usable\":120,\"size\":30,"
                + "\"remarks\":\"外墙\"},{\"id\":\"2\",\"editName\":\"2层\",\"usable\":100,\"size\":30}]",
                new TypeToken<ArrayList<TaskFloor>>() {});
        TaskFloorDeleteActivity floorDelete = open(TaskFloorDeleteActivity.class, new Intent()
                .putExtra("floors", floors).putExtra("unit", "3"));
        assertEquals(2, rows(floorDelete));
        ((CheckBox) floorDelete.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("删除(1)", text(floorDelete, R.id.delete));
        assertTrue(floorDelete.findViewById(R.id.delete).isEnabled());

        ArrayList<TaskFacade> facades = list("[{\"id\":\"1\",\"direction\":\"东\",\"directionName\":\"东立面\","
                + "\"area\":\"200\"}]", new TypeToken<ArrayList<TaskFacade>>() {});
        // One facade should give one row.
        assertEquals(1, rows(open(TaskFacadeDeleteActivity.class, new Intent().putExtra("facades", facades))));
        assertNotNull(open(TaskFacadeAddActivity.class, new Intent().putExtra("facades", facades)
                .putExtra("com.renromex.tutuba.extra.approval.id", "5")).findViewById(R.id.recycler));

        ArrayList<TaskUser> users = list("[{\"workerId\":\"7\",\"user\":{\"userId\":\"7\",\"realName\":\"张师傅\","
                + "\"nickName\":\"老张\"}}]", new TypeToken<ArrayList<TaskUser>>() {});
        TaskUserDeleteActivity userDelete = open(TaskUserDeleteActivity.class, new Intent().putExtra("users", users));
        // The single user row shows the nested user's realName rather than its nickName.
        assertEquals(1, rows(userDelete));
        assertEquals("张师傅", text(userDelete, R.id.name));

        // the answer to the paid list's request reaches it
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle handles an answer that was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(paid));
        // The row prefixes the seeded worker's realName with the payee label.
        assertEquals("收款人：张师傅", text(paid, R.id.name));
    }
}
