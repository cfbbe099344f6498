/*
 * Holds the pricing for one device mode as mutable fields. Every field has a default, so Kotlin
 * also gives it a no-argument constructor.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

data class DeviceModelPricingVo(
    var dayPrice: Int = 0,
    var depositPrice: Int = 0,
    var deviceMode: String = "",
    var deviceModeName: String = "",
    var iotType: String = "",
    var maintenanceTime: Int = 0,
    var modeId: Int = 0,
    var monthPrice: Int = 0,
    var remark: String = ""
)
