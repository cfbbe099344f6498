/*
 * Holds one record that ties a user, device, mode, order and trusteeship together, with every time
 * kept as an unparsed string.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

/**
 * Only deviceImageAddress may be null, though it defaults to empty; price is a Double, unlike the
 * Int prices in DeviceModelPricingVo.
 */
data class PersonalCollocation(
    var companyId: Int = 0,
    var createTime: String = "",
    var deviceCode: String = "",
    var deviceId: Int = 0,
    var deviceImageAddress: String? = "",
    var endTime: String = "",
    var id: Int = 0,
    var modeId: Int = 0,
    var modeName: String = "",
    var orderId: Int = 0,
    var payState: String = "",
    var price: Double = 0.0,
    var startTime: String = "",
    var state: String = "",
    var trusteeshipId: Int =0,
    var trusteeshipName: String = "",
    var type: String = "",
    var updateTime: String = "",
    var userId: Int = 0,
    var userName: String = ""
)
