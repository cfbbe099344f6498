package com.renromex.tutuba.ui.activity.compressor.bean

/**
 * 门店的二维码名片，指定二维码的内容和背景海报
 */
data class ShopQRCard(
        /**
         * 店铺负责人姓名
         */
        var userName: String,
        /**
         * 手机号码
         */
        var mobile: String,
        /**
         * 负责人头像
         */
        var headAddress: String,
        /**
         * 二维码中的内容
         */
        var qrCodeContent: String,
        /**
         * 负责人指定的海报模板名称
         */
        var posterModel: String

)
