/*
 * Handles each new location fix for the main screen. It stores the fix on the fragment, shows its
 * city and attaches the weather observer. It then looks up the stored address row for that place
 * in a coroutine and asks the view model for weather by the row's geocode.
 */
package com.renromex.helmetclient.ui.main

import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.Observer

import com.baidu.location.BDLocation
import com.renromex.helmetclient.R
import com.renromex.helmetclient.database.dao.AppDatabase

import kotlinx.coroutines.launch

internal class LocationObserver(private val fragment: MainFragment) : Observer<BDLocation> {

    override fun onChanged(location: BDLocation) {
        fragment.bdLocation = location
        fragment.requireView().findViewById<TextView>(R.id.location_tv).text = location.city

        fragment.setWeather()

        fragment.launch {
            // A non-empty district is looked up with every occurrence of the three characters
            // removed, wherever they appear in it. An empty district falls back to a lookup by
            // city alone.
            var address = if (!TextUtils.isEmpty(location.district)) AppDatabase.instance().baiduAddressDao().loadDistrict(location.city, location.district.replace("区", "").replace("县", "").replace("市", "")) else AppDatabase.instance().baiduAddressDao().loadCity(location.city)
            // Without both the address row and its geocode, no weather is requested.
            fragment.viewModel.getWeather(address?.district_geocode ?: return@launch)
        }
    }

}
