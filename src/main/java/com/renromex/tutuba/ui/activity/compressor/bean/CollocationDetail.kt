/*
 * Holds one mutable record linking a device, order, user and company to a price, start and end
 * times, and state strings.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; times and
 * states stay unparsed strings.
 */
data class CollocationDetail(
    var companyId: Int = 0,
    var createTime: String = "",
    var deviceCode: String = "",
    var deviceId: Int = 0,
    var endTime: String = "",
    var id: Int = 0,
    var orderId: Int = 0,
    var payState: String = "",
    var price: Double = 0.0,
    var startTime: String = "",
    var state: String = "",
    var trusteeshipId: Int = 0,
    var type: String = "",
    var updateTime: String = "",
    var userId: Int = 0,
    var userName: String = ""
)
