/*
 * Holds app-wide constants: third-party app identifiers, a payment type and server base addresses.
 * The domain is read once from SPUtils when the object first initializes. Each service address is
 * HOST plus a service path.
 */
package com.renromex.helmetclient.constant

import com.util.SPUtils

/**
 * HOST and the service addresses are fixed when the object initializes, so assigning SERVER_DOMAIN
 * later leaves them unchanged. For a domain D, HOST is D/ and HOST_USER is D/user-service/.
 */
object AppConst {

    /**
     * 微信appid
     */
    const val WX_APPID = "YOUR_WX_APPID"

    /**
     * tootoo8微信小程序原始ID
     */
    const val TUTUBA_MINI_PROGRAM_ORIGINAL_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID"

    /**
     * tootoo8微信商城小程序原始ID
     */
    const val TUTUBA_MALL_MINI_PROGRAM_ORIGINAL_ID = "YOUR_MALL_MINI_PROGRAM_ORIGINAL_ID"

    /**
     * 第三方授权应用包名
     */
    const val THIRD_APP_NAME = "tootoo8"

    /**
     * 第三方授权应用类型
     */
    const val THIRD_APP_TYPE = "app"

    /**
     * 地址前缀
     */
    var SERVER_DOMAIN = SPUtils.getInstance().serverUrl

    /**
     * 服务器地址
     */
    @JvmField
    val HOST = "$SERVER_DOMAIN/"

    /**
     * 头盔地址
     */
    @JvmField
    val HOST_SAFETY = "$HOST" + "safetyHelmet-service/"

    /**
     * 音视频地址
     */
    @JvmField
    val HOST_AV = "$HOST" + "av-service/"

    /**
     * 项目地址
     */
    @JvmField
    val HOST_PROJECT = "$HOST" + "project-service/"

    /**
     * 用户地址
     */
    @JvmField
    val HOST_USER = "$HOST" + "user-service/"

    /**
     * tootoo地址
     */
    @JvmField
    val HOST_HIYIN = "$HOST" + "hiyin-service/"

    /**
     * 永一付支付类型
     */
    const val THIRD_PAY_TYPE = "APP"

}
