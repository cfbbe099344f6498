package com.renromex.tutuba.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.renromex.helmetclient.HelmetApplication;
import com.renromex.helmetclient.database.dao.AppDatabase;
import com.renromex.tutuba.database.MessageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: its Application opens the databases and the IM, and is reachable statically. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsWithItsDatabasesOpen() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertNotNull(HelmetApplication.Companion.getContext());
        assertNotNull(AppDatabase.instance().baiduAddressDao().loadCityList("江苏省"));
        assertEquals(0, MessageDao.getInstance().findAll("1", "2").size());
    }
}
