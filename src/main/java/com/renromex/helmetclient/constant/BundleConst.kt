/*
 * Defines constant string keys with lowercase values, grouped around wifi, invoices, devices,
 * payment, video playback, partners and combos. The code that writes an entry and the code that
 * reads it both use the same constant, so a value stays consistent between them.
 */
package com.renromex.helmetclient.constant

/**
 * Every value here is distinct. If two keys shared a value, any keyed store using both would mix
 * their entries. Key names do not always match their values: EXTRA_PAY_DATA is pay_data,
 * EXTRA_DEVICE_VIDEO is device_video and USER is just user. To trace an entry, search by value as
 * well as by name. As const vals, the values are inlined where they are used, so changing one
 * needs a full rebuild.
 */
object BundleConst {

    /**
     * wifi信息
     */
    const val WIFI_DATA = "wifi_data"

    /**
     * 发票标题
     */
    const val INVOICE_TITLE = "invoice_title"

    /**
     * 发票开始状态URL
     */
    const val INVOICE_ISSUE_URL = "invoice_issue_url"

    /**
     * 发票PDF文件URL
     */
    const val INVOICE_PDF_URL = "invoice_pdf_url"

    /**
     * 发票图片文件URL
     */
    const val INVOICE_IMG_URL = "invoice_img_url"

    /**
     * 发票数据
     */
    const val INVOICE_DATA = "invoice_data"

    /**
     * wifi名字
     */
    const val WIFI_NAME = "wifi_name"

    /**
     * 多个设备ID列表
     */
    const val DEVICE_LIST = "device_list"

    /**
     * 多个设备号列表
     */
    const val DEVICE_NUM = "device_num"

    /**
     * 设备ID
     */
    const val DEVICE_ID = "device_id"

    /**
     * 多个设备名称列表
     */
    const val DEVICE_NAME = "device_name"

    /**
     * 拥有的设备列表
     */
    const val DEVICE_OWN_LIST = "device_own_list"

    /**
     * 有权限的设备列表
     */
    const val DEVICE_AUTH_LIST = "device_auth_list"

    /**
     * 未绑定设备关联的用户列表
     */
    const val USER = "user"

    /**
     * 未绑定设备关联的设备信息
     */
    const val DEVICE = "device"

    /**
     * 支付回调数据类型
     */
    const val EXTRA_PAY_DATA = "pay_data"

    /**
     * 设备需要直接进行支付
     */
    const val IS_DIRECT_PAY = "is_direct_pay"

    /**
     * 默认支付成功设备为自有设备
     */
    const val IS_OWN_DEVICE = "is_own_device"

    /**
     * 订单信息
     */
    const val ORDER_NO = "order_no"

    /**
     * 直接进行支付
     */
    const val DIRECT_PAY_DATA = "direct_pay_data"

    /**
     * 需要删除的设备ID列表
     */
    const val DELETE_DEVICE_LIST = "delete_device_list"

    /**
     * 音视频回放数据
     */
    const val EXTRA_DEVICE_VIDEO = "device_video"

    /**
     * 音视频回放目录数据
     */
    const val DEVICE_VIDEO_CATALOG = "device_video_catalog"

    /**
     * 代理商
     */
    const val IS_PARTNER = "is_partner"

    /**
     * 续费支付
     */
    const val IS_RENEW_DEVICE_PAY = "is_renew_device_pay"

    /**
     * 代理商推荐红包
     */
    const val PARTNER_RED_PACKET_VALUE = "partner_red_packet_value"

    /**
     * 套餐ID
     */
    const val COMBO_ID = "combo_id"

    /**
     * 套餐服务ID
     */
    const val COMBO_SERVICE_ID = "combo_service_id"

    /**
     * 套餐名称
     */
    const val COMBO_NAME = "combo_name"
}
