/*
 * Checks BaiduAddressDao's city, district and geocode queries against an in-memory Room
 * AppDatabase seeded with four rows in two provinces. Each test builds its own database in setUp
 * and closes it in tearDown, so no rows carry over between tests.
 */
package com.renromex.helmetclient.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.renromex.helmetclient.database.BaiduAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The city picker and the weather lookup read the district table through these queries. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAddressDaoTest {
    private AppDatabase db;
    private BaiduAddressDao dao;

    /**
     * Only the geocode and the three place names are set; other fields keep their defaults.
     */
    private static BaiduAddress row(String code, String province, String city, String district) {
        BaiduAddress address = new BaiduAddress();
        address.district_geocode = code;
        address.province = province;
        address.city = city;
        address.district = district;
        return address;
    }

    @Before
    public void setUp() {
        // The tests query on the main thread, which Room rejects unless it is allowed here.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        dao = db.baiduAddressDao();
        // 南京市 gets two rows: the district 玄武, and a row named after the city with a code ending in
        // 00. The other cities get one row each.
        dao.insertAll(Arrays.asList(
                row("320102", "江苏省", "南京市", "玄武"),
                row("320100", "江苏省", "南京市", "南京"),
                row("320200", "江苏省", "无锡市", "无锡"),
                row("330100", "浙江省", "杭州市", "杭州")));
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void listsOneRowPerCityAndTheCitysDistricts() {
        List<BaiduAddress> cities = dao.loadCityList("江苏省");
        // Two cities, not three rows: both 南京市 rows count once, and the asserted order puts 南京市
        // first.
        assertEquals(2, cities.size());
        assertEquals("南京市", cities.get(0).city);
        assertEquals("无锡市", cities.get(1).city);

        List<BaiduAddress> districts = dao.loadDistrictList("江苏省", "南京市");
        assertEquals(2, districts.size());
        assertEquals("南京", districts.get(0).district);
    }

    @Test
    public void findsTheWeatherGeocodeOfADistrictOrOfItsCity() {
        assertEquals("320102", dao.loadDistrict("南京市", "玄武").district_geocode);
        // A district absent from the table gives null, not an exception.
        assertNull(dao.loadDistrict("南京市", "鼓楼"));
        // Of the two 南京市 rows, loadCity is expected to return the one ending in 00.
        assertEquals("320100", dao.loadCity("南京市").district_geocode);
    }
}
