/*
 * Keeps one lazily created instance that turns a server-built WxPay into a WeChat PayReq and sends
 * it through the IWXAPI the caller passes in. Every field comes from wxPay.payParams. Any
 * exception while copying the fields or sending, including a null msgApi, is caught and shown as a
 * missing-order toast. getWXAPI creates and registers a fresh API for callers that have none.
 */
package com.renromex.helmetclient.ui.pay

import android.content.Context
import com.renromex.helmetclient.R
import com.renromex.tutuba.model.WxPay
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renromex.tutuba.utils.ToastUtils

class WxPayUtils private constructor() {
    companion object{
        private var wxPayUtils: WxPayUtils?= null
        /**
         * The first call creates the instance, and later calls return the same one.
         */
        fun newInstance(): WxPayUtils? {
            if (wxPayUtils == null) {
                wxPayUtils = WxPayUtils()
            }
            return wxPayUtils
        }
    }

    fun getWXAPI(context: Context): IWXAPI {
        val msgApi = WXAPIFactory.createWXAPI(context, null)
        msgApi.registerApp("YOUR_WX_APP_ID")
        return msgApi
    }

    fun createWxPayOrderSuccess(msgApi:IWXAPI?, wxPay: WxPay) {
        try {
            val request = PayReq()
            request.appId = wxPay.payParams.appId
            request.partnerId = wxPay.payParams.partnerId
            request.prepayId = wxPay.payParams.prepayId
            request.packageValue = wxPay.payParams.packageValue
            request.nonceStr = wxPay.payParams.nonceStr
            request.timeStamp = wxPay.payParams.timeStamp
            request.sign = wxPay.payParams.sign

            // The send itself does not return a result here. The payment outcome has to arrive
            // through another path.
            msgApi!!.sendReq(request)
        }  catch (e: Exception) {
            ToastUtils.show(R.string.no_order_information_found)
        }
    }
}
