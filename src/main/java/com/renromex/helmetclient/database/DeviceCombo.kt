package com.renromex.helmetclient.database

/**
 * A helmet with its storage or subscription package; avDeviceState 1 means online.
 */
data class DeviceCombo(
    var deviceNumber: String = "",
    var avDeviceState: Int = 0
)
