/*
 * Holds one winner entry as plain fields: avatar URL, coupon face value, creation time, mobile
 * number and user id. It has setters for all five, and getters that return them unchanged.
 */
package com.renromex.tutuba.model;

public class EventWinUser {

    private String avatarUrl;
    /**
     * A double, as in Coupon's faceValue, and it defaults to 0.0 until set.
     */
    private double couponFaceValue;
    private String createTime;
    private String mobile;
    private int userId;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCouponFaceValue(double couponFaceValue) {
        this.couponFaceValue = couponFaceValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public double getCouponFaceValue() {
        return couponFaceValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserId() {
        return userId;
    }

}
