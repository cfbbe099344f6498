package com.util.constant

/**
 * Sp的键
 */
object SpKeys {


    /**
     * 保存jsessionId
     */
    val JSESSIONID: String = "business_jsessionId"

    /**
     * Token
     */
    val TOKEN: String = "business_token"

    /**
     * UserId
     */
    val USER_ID: String = "user_id"

    /**
     * DesKey
     */
    val DES_KEY: String = "des_key"

    /**
     * 登录账号
     */
    val ACCOUNT: String = "account"

    /**
     * 登录密码
     */
    val PWD: String = "pwd"

    /** 是否登录成功   */
    val IS_LOGIN: String = "is_login"

    /**
     * 是否保存密码
     */
    val IS_SAVE_PWD: String = "is_save_pwd"

    /**
     * 是否第一次进入app
     */
    val IS_FIRST: String = "is_first"

    /**
     * 是否是用户
     */
    val IS_USER: String = "is_user"

    /**
     * 是否有支付密码
     */
    val HAS_PAY_PWD: String = "has_pay_pwd"

    /**
     * 语言类型
     */
    val LANGUAGE: String = "language"

    /**
     * 是否已经切换过语言
     */
    val HAS_CHANGE_LANGUAGE: String = "has_change_language"

    /**
     * android更新地址
     */
    val ANDROID_URL: String = "android_url"

    /**
     * 服务器请求地址
     */
    val SERVER_URL: String = "server_request_url"


    /**
     * 签到的结果
     */
    val TUGE_SIGN_RESULT: String = "tuge_sign_result"

    /**
     * 打卡流程是否已经打过上班卡
     */
    val IS_CLOCK_IN: String = "is_clock_in"

    /**
     * 打卡流程是否已经打过下班卡
     */
    val IS_CLOCK_OUT: String = "is_clock_out"
}
