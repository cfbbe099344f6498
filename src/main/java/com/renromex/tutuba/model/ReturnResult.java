/*
 * Pairs a needPay flag with WxPay parameters; nothing ties them, so payParam may be null whatever
 * needPay holds.
 */
package com.renromex.tutuba.model;

/**
 * 归还设备结果
 */
public class ReturnResult {

    private boolean needPay;
    private WxPay payParam;


    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public WxPay getPayParam() {
        return payParam;
    }

    public void setPayParam(WxPay payParam) {
        this.payParam = payParam;
    }

}
