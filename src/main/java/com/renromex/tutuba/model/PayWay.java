package com.renromex.tutuba.model;

/**
 * How an order is paid, sent as "thirdType".
 */
public enum PayWay {
    WXPAY("wxpay"),
    ALIPAY("alipay"),
    PLANTPAY("plantpay");

    private final String value;

    PayWay(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
