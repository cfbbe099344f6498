/*
 * Plain mutable data holder for one device listing, covering its company, audit and release
 * states, prices, location, website details and a list of per-model pricing entries.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

/**
 * Every property has a default, so an empty instance can be built with no arguments. Equality,
 * hashCode and copy cover all properties, but copy shares the same deviceModelPricingVo list
 * instead of duplicating it.
 */
data class Branch(
    var addressInfo: String = "",
    var auditDate: String = "",
    var auditRemarks: String = "",
    var auditState: String = "",
    var characteristics: String = "",
    var companyId: Int = 0,
    var companyName: String = "",
    var contactNumber: String = "",
    var createDate: String = "",
    var dayPrice: Int = 0,
    var depositPrice: Int = 0,
    var deviceDetails: String = "",
    var deviceMode: String = "",
    var deviceModeName: String = "",
    var deviceModelPricingVo: MutableList<DeviceModelPricingVo> = mutableListOf(),
    var deviceName: String = "",
    var devicePictureAddress: String = "",
    var deviceRemark: String = "",
    var deviceTypeName: String = "",
    var distance: String = "",
    var iotType: String = "",
    var latitude: Int = 0,
    var longitude: Int = 0,
    var modeId: Int = 0,
    var monthPrice: Int = 0,
    var releaseId: Int = 0,
    var releaseState: String = "",
    var releaseType: String = "",
    var reviewer: String = "",
    var sendPrice: Int = 0,
    var textPicturePath: String = "",
    var websiteAddress: String = "",
    var websiteImageAddress: String = "",
    var websiteName: String = ""
)
