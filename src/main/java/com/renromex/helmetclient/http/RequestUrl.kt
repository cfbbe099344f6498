/*
 * Holds full endpoint addresses, each made by joining an AppConst host with a path, for calls that
 * take the URL as an argument.
 */
package com.renromex.helmetclient.http

import com.renromex.helmetclient.constant.AppConst

object RequestUrl {
    val UPGRADE = AppConst.HOST_USER + "merchant/findByMerchantId"

    //安全卫士充值
    val COMBO_PAY = AppConst.HOST_SAFETY + "servers/servers/create/orderNew"

    //安全卫士流量叠加包充值
    val FLOW_PAY = AppConst.HOST_SAFETY + "servers/servers/create/orderFlow"
}
