/*
 * Gathers app-wide settings: third-party identifiers, mini program ids and a page path, paging,
 * selection and countdown limits, number formatting, token header names and the server domain.
 * Every field except SERVER_DOMAIN is a compile-time constant that Java copies into the classes
 * that use it, so changing one needs those classes recompiled.
 */
package com.renromex.tutuba.constant;

import com.renromex.helmetclient.constant.AppConst;

/**
 * application configuration constant
 */
public class AppConstants {

    public static final String THIRD_APP_TYPE = "app";
    public static final String THIRD_APP_NAME = "tootoo8";
    public static final String THIRD_PAY_TYPE = "APP";

    public static final String WX_APPID = "YOUR_WX_APP_ID";//appid
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";//友盟秘钥
    public static final String TUTUBA_MINI_PROGRAM_ORIGINAL_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";//徒徒吧主小程序原始id

    public static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    public static final String TUTUBA_MALL_MINI_PROGRAM_ORIGINAL_ID = "YOUR_MALL_MINI_PROGRAM_ORIGINAL_ID";//徒徒吧商城小程序原始id
    public static final String TUTUBA_MALL_MINI_PROGRAM_PUTTY_POWDER = "pages/goods/index?goods_id=11256";//腻子粉商品页

    public static final int MAX_SUPPORT_IMAGE_SELECT_NUM = 3;//照片上传最大选择数
    public static final int MAX_SUPPORT_VIDEO_SELECT_NUM = 1;//视频上传因的最大选择数
    public static final int SERVER_PAGE_SIZE = 10;//服务端分页每页的大小
    public static final int SERVER_PAGE_START = 1;//服务端分页始页
    public static final int COUNT_TIMER_SECONDS = 60;//倒计时秒数
    public static final int PLNAT_RECHARGE_SCALE = 10;//平台充值时的价格刻度

    /**
     * As a DecimalFormat pattern this always prints two decimals and at least one integer digit,
     * e.g. 3.5 becomes 3.50 and .126 becomes 0.13.
     */
    public static final String DECIMAL_FORMAT_PATTERN = "0.00";//两位小数

    public static final String MERCHANT_ID = "1";//默认商户id 指定

    public static final String TOKEN_EXPIRED_FLAG = "x-tt8-get-token";//token过期标示
    public static final String TOKEN_REFRESH_FLAG = "x-tt8-refresh-token";//token刷新标示
    public static final String TOKEN_FLAG = "x-tt8-token";//token例如 ：x-tt8-token: token

    /**
     * Not a constant expression, so it is read from AppConst once, when AppConstants is first
     * initialized, and is not copied into other classes; later changes in AppConst are not seen
     * here.
     */
    public static final String SERVER_DOMAIN = AppConst.INSTANCE.getSERVER_DOMAIN();

}
