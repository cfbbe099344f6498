/*
 * Lists the kinds of order the payment screen can submit, each with an integer value and a
 * description.
 */
package com.renromex.tutuba.ui.activity.pay;

/**
 * 支付事件
 */
public enum PayEvent
{
    NORMAL(0,"普通支付"),
    RENEW_DEVICE(1,"设备续租"),
    COLLOCATION(2,"购买|预定托管服务"),
    ADVERT_PAY_VO(3,"广告支付");
    private int value;
    private String desc;

    PayEvent(int value, String desc)
    {
        this.value = value;
        this.desc = desc;
    }

    public int getValue()
    {
        return value;
    }

    public String getDesc()
    {
        return desc;
    }
}
