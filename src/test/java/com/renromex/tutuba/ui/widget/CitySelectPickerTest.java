/*
 * Loads provinces and cities through CitySelectPicker with the Robolectric application, then
 * checks that there is one city list per province and that city list i belongs to province i.
 */
package com.renromex.tutuba.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The city pickers (recruiting, profile) list the provinces and cities of the bundled province.json. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectPickerTest {
    @Test
    public void citiesFollowTheirProvinces() {
        CitySelectPicker picker = new CitySelectPicker();
        ArrayList<ArrayList<String>> cities = picker.getCity(RuntimeEnvironment.getApplication());
        assertEquals(picker.getProvince(RuntimeEnvironment.getApplication()).size(), cities.size());
        // If no province is named 广东省, guangdong stays -1 and cities.get(-1) throws, which fails
        // the test.
        int guangdong = -1;
        for (int i = 0; i < cities.size(); i++) {
            if ("广东省".equals(picker.getProvince(RuntimeEnvironment.getApplication()).get(i).getName())) guangdong = i;
        }
        assertTrue(cities.get(guangdong).contains("深圳市"));
    }
}
