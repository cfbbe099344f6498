package com.renromex.helmetclient.database.model

import com.renromex.helmetclient.database.Device

/**
 * The user's helmets: the ones owned and the ones others authorised.
 */
data class DeviceListModel(
    var own: MutableList<Device> = mutableListOf(),
    var authorized: MutableList<Device> = mutableListOf()
)
