/*
 * Reads and parses the asset once per instance and caches the province list for later calls.
 * getCity builds a parallel list of city-name lists from that cache. The two lists share indices,
 * as a cascading picker needs.
 */
package com.renromex.tutuba.ui.widget;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.ui.activity.more.GetJsonDataUtil;
import com.renromex.tutuba.ui.activity.more.JsonBean;

import java.util.ArrayList;

/**
 * Provinces and their cities from the "province.json" asset.
 */
public class CitySelectPicker {
    private ArrayList<JsonBean> provinces;

    public ArrayList<JsonBean> getProvince(Context context) {
        if (provinces == null) {
            String json = new GetJsonDataUtil().getJson(context, "province.json");
            // Gson returns null for empty JSON. An empty list is cached in that case, so later
            // calls do not parse again.
            provinces = new Gson().fromJson(json, new TypeToken<ArrayList<JsonBean>>() {}.getType());
            if (provinces == null) {
                provinces = new ArrayList<>();
            }
        }
        return provinces;
    }

    /** The city names of each province, in the order of {@link #getProvince}. */
    public ArrayList<ArrayList<String>> getCity(Context context) {
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        for (JsonBean province : getProvince(context)) {
            ArrayList<String> names = new ArrayList<>();
            // A province with no city list still gets an empty entry, which keeps the indices
            // aligned with the provinces.
            if (province.getCityList() != null) {
                for (int i = 0; i < province.getCityList().size(); i++) {
                    names.add(province.getCityList().get(i).getName());
                }
            }
            cities.add(names);
        }
        return cities;
    }
}
