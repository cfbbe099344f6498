package com.util.constant

/**
 * Bundle的Key值
 */
object BundleKeys {



    /** 打开首页 */
    val KEY_OPEN_MAIN_INDEX: String = "main_index"

    /**WebView的URL  */
    val WEB_URL: String = "webview_url"

    /**WebView的Title  */
    val WEB_TITLE: String = "webview_title"

    /** 图库选择图片数量  */
    val LITMIT_SELECT: String = "litmit_select"

    /**选择的位置  */
    val POSITION_SELECT: String = "position_select"

    /**选择图片的类型  */
    val CHOOSE_IMAGE_TYPE: String = "choose_iamge_type"

    /**是拍照还是相册选择图片  */
    val CHOOSE_IMAGE_CAMERA: String = "choose_iamge_camera"

    /**图片返回的数据  */
    val CHOOSE_FILE_DATA: String = "choose_file_data"

    /**用户头像的URL  */
    val HEADER_URL: String = "header_url"

    /**用户昵称  */
    val NICKNAME: String = "nickname"

    /**用户签名  */
    val SIGNATURE: String = "signature"

    /**币的类型  */
    val COIN_TYPE: String = "coin_type"

    /**币的名字  */
    val COIN_NAME: String = "coin_name"

    /**币的ID  */
    val COIN_ID: String = "coin_id"

    /*币的数据*/
    val COIN_DATA:String = "coin_data"

    /**接收币的名称  */
    val RECEIVE_COIN_NAME: String = "receive_coin_name"

    /**接收币的数量  */
    val RECEIVE_COIN_AMOUNT: String = "receive_coin_amount"

    /**选择的币属于什么  */
    val CHOOSE_COIN_SOURCE: String = "choose_coin_source"

    /*商品ID*/
    val GOODS_ID:String = "goods_id"

    /*选中地址信息的值*/
    val ADDRESS_DATA:String = "address_data"

    /*从地址列表选取地址*/
    val IS_SELECT_ADDRESS:String = "is_select_address"

    /*量化商品信息*/
    val QUANTIZE_GOODS_DATA:String = "quantize_goods_data"

    /*量化商品订单ID*/
    val QUANTIZE_ORDER_ID:String = "quantize_order_id"

    /*本地钱包地址信息*/
    val LOCAL_WALLET_DATA:String = "local_wallet_data"

    /*我的消息的ID*/
    val MESSAGE_ID:String = "message_id"

    /*是否绑定手机*/
    val IS_BIND_PHONE:String = "is_bind_phone"

    /*能量的数量*/
    val PANDA_AMOUNT:String = "panda_amount"

    //资产类型列表
    val ASSETS_TYPE_LST:String = "assets_type_list"
    //资产类型
    val ASSETS_TYPE:String = "assets_type"

    //我的资产---账户ID
    val ASSETS_ACCOUNT_ID:String = "assets_account_id"

    //团队成员ID
    val TEAM_MEMBER_ID:String = "team_member_id"

    //是否是从转账页面
    val IS_FROM_TRANSFER:String = "is_from_transfer"

    //配置编号
    val COLLOCATION_ID = "collocation_id"

    //抢购的数据
    val COLLOCATION_DATA = "collocation_data"

    //预约的数据
    val COLLOCATION_RESERVE_DATA = "collocation_reserve_data"

    //已选择的数据列表
    val COLLOCATION_SELECT_LIST = "collocation_select_list"

    //是否是预约的数据
    val COLLOCATION_IS_RESERVER = "collocation_is_reserve"

}
