/*
 * Holds one order record as a plain mutable value, where each field defaults to an empty string or
 * zero, so the class gets a no-argument constructor and missing values never become null.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

/**
 * Equality, hashCode and copy cover every property, so changing a field changes the hash.
 */
data class CollocationOrder(
    var advancePayment: String = "",
    var amount: Double = 0.0,
    var companyId: Int = 0,
    var createTime: String = "",
    var deviceIds: String = "",
    var deviceMode: String = "",
    var modeId: Int = 0,
    var orderId: Int = 0,
    var orderNo: String = "",
    var payState: String = "",
    var paySuccessTime: String = "",
    var payTime: String = "",
    var payType: String = "",
    var payUserId: Int = 0,
    var payUserName: String = "",
    var payUserPhone: String = "",
    var phone: String = "",
    var remark: String = "",
    var state: String = "",
    var thirdAppName: String = "",
    var thirdAppType: String = "",
    var thirdType: String = "",
    var trusteeshipId: Int = 0,
    var trusteeshipName: String = "",
    var updateTime: String = "",
    var wechatNo: String = ""
)
