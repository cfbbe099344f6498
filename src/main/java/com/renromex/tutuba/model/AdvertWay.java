/*
 * Maps the two advert placement ways to the string codes "0" and "1", exposed through getValue.
 */
package com.renromex.tutuba.model;

/**
 *广告投放方式
 */
public enum AdvertWay {
   CUSTOMIZE("0"),//自定义投放
   INTELLECT("1");//智能投放
    private String value;
    AdvertWay(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
