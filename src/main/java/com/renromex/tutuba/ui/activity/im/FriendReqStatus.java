/*
 * Maps friend-request states to string codes, "1" untreated, "2" passed, "3" rejected, "4"
 * blacklisted, read through getValue.
 */
package com.renromex.tutuba.ui.activity.im;

public enum FriendReqStatus {
    /**
     * 拒绝
     */
    REJECT("3"),

    /**
     * 已通过
     */
    PASS("2"),

    /**
     * 未处理
     */
    UNTREATED("1"),

    /**
     * 黑名单
     */
    BLACK("4");

    private String value;

    private FriendReqStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
