package com.renromex.helmetclient.database

/**
 * A helmet with its storage or subscription package; avDeviceState 1 means online, serviceName
 * is the package it has (empty when none).
 */
data class DeviceCombo(
    var deviceNumber: String = "",
    var avDeviceState: Int = 0,
    var serviceName: String = ""
)
