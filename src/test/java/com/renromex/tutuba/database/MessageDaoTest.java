/*
 * Seeds the current user id, initialises DBManager with the Message table, and saves three parsed
 * messages: an invite and a payroll message for u1, and an invite for u2. The assertions then
 * follow the unread counts and the latest time through two steps: marking one type read, then
 * deleting the other.
 */
package com.renromex.tutuba.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.model.MsgType;
import com.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Pushed messages kept in t_message: the unread badges, marking read, soft delete (MainActivity, MineFragment, IndexFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDaoTest {

    @Test
    public void unreadCountsFollowTheUserAndTheTypesUntilMarkedReadOrDeleted() {
        SPUtils.getInstance().put("com.renromex.helmet.user.id", "u1");
        DBManager.getInstance().initialization(RuntimeEnvironment.getApplication(), "tutuba.db", 1, new Class<?>[]{Message.class}, null);
        MessageDao dao = MessageDao.getInstance();
        String invite = MsgType.inviteFarmers.getProjectType(), payroll = MsgType.payroll.getProjectType();
        List<Message> pushed = new Gson().fromJson("["
                + "{\"msgType\":\"" + invite + "\",\"userId\":\"u1\",\"msgTime\":\"2024-01-02 08:00\",\"createTime\":\"c1\"},"
                + "{\"msgType\":\"" + invite + "\",\"userId\":\"u2\",\"msgTime\":\"2024-01-05 08:00\",\"createTime\":\"c2\"},"
                + "{\"msgType\":\"" + payroll + "\",\"userId\":\"u1\",\"msgTime\":\"2024-01-03 08:00\",\"createTime\":\"c3\"}]",
                new TypeToken<List<Message>>() {
                }.getType());
        dao.saveAll(pushed);

        // u2's invite has the same type but is left out, so the count is 1.
        assertEquals(1, dao.getUnReadCount(invite));
        assertEquals(2, dao.getUnReadCount(invite, payroll));
        // The result is a createTime. It is c3, from the payroll message, whose msgTime is later
        // than c1's; u2's c2 is ignored.
        assertEquals("c3", dao.getLatestTime(invite, payroll));

        dao.updateUnReadStatus(invite);
        // Marking invites read leaves only the payroll message unread.
        assertEquals(1, dao.getUnReadCount(invite, payroll));

        dao.deleteRecords(dao.findAll(payroll));
        assertTrue(dao.findAll(payroll).isEmpty());
        // Deleted rows no longer count as unread, and findAll no longer returns them.
        assertEquals(0, dao.getUnReadCount(invite, payroll));
        // All three rows still remain in the table, so deleting keeps the rows.
        assertEquals(3, dao.getCount(Message.class));
    }
}
