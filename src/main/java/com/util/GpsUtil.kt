/*
 * Reports whether location is on for either the GPS provider or the network provider, through the
 * system LocationManager.
 */
package com.util

import android.content.Context
import android.location.LocationManager

object GpsUtil {

    /**
     * GPS或网络定位已开启时返回true
     */
    @JvmStatic
    fun isOPen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
