package com.renromex.helmetclient.database

/**
 * Today's working time of a helmet (in the unit the work_times text shows) and its battery level
 * in percent.
 */
data class DeviceDuration(
    var duration: Int = 0,
    var deviceBattery: Int = 0
)
