package com.renromex.helmetclient.database.model

import com.renromex.helmetclient.database.DeviceCombo

/**
 * The user's helmets with their packages: the ones owned and the ones others authorised.
 */
data class DeviceComboModel(
    var own: MutableList<DeviceCombo> = mutableListOf(),
    var authorized: MutableList<DeviceCombo> = mutableListOf()
)
