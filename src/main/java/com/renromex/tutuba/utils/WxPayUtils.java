/*
 * Starts a WeChat Pay payment through the WeChat open SDK. getWXAPI creates an API handle and
 * registers the app id on it. createWxPayOrderSuccess then copies the server-supplied pay
 * parameters of a WxPay order into a PayReq and sends it through that handle.
 */
package com.renromex.tutuba.utils;

import android.content.Context;

import com.renromex.tutuba.model.WxPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayUtils {

    private static WxPayUtils wxPayUtils;

    private WxPayUtils() {
    }

    /**
     * Lazy singleton: the first call creates the instance and every later call returns the same
     * one.
     */
    public static WxPayUtils newInstance() {
        if (wxPayUtils == null) {
            wxPayUtils = new WxPayUtils();
        }
        return wxPayUtils;
    }

    public IWXAPI getWXAPI(Context mContext) {
        // A null app id is passed here; the id is supplied through registerApp on the next line
        // instead.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        return api;
    }

    /**
     * 创建订单成功进行微信支付
     */
    public void createWxPayOrderSuccess(IWXAPI api, WxPay wxPayResult) {
        // Any exception while reading the order, such as a null result or null pay params, skips
        // sending and shows a toast instead.
        try {
            PayReq req = new PayReq();
            req.appId = wxPayResult.getPayParams().getAppId();
            req.partnerId = wxPayResult.getPayParams().getPartnerId();
            req.prepayId = wxPayResult.getPayParams().getPrepayId();
            req.packageValue = wxPayResult.getPayParams().getPackageValue();
            req.nonceStr = wxPayResult.getPayParams().getNonceStr();
            req.timeStamp = wxPayResult.getPayParams().getTimeStamp();
            req.sign = wxPayResult.getPayParams().getSign();
            api.sendReq(req);
        } catch (Exception e) {
            ToastUtils.showShort("没有找到订单信息");
        }
    }
}
