/*
 * Holds one advertiser account as a mutable record: identity and contact fields, registration
 * time, coin and balance amounts, and a numeric state. It also keeps counters for adverts waiting
 * for payment, on shelf and off shelf, plus total clicks. Each field has a plain getter and setter
 * with no checks. Nothing here derives one value from another, so the counters and sums are only
 * as current as whatever last set them.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

/**
 *广告主实体类
 */
public class Advertiser implements Serializable {
    /**
     * Ids here are Strings, as are merchantId and userId, so compare them with equals rather than
     * ==. Each is null until set.
     */
    private String id;
    //商户id
    private String merchantId;
    //用户id
    private String userId;
    //电话
    private String phone;
    //logo
    private String advertiserLogo;
    //公司名称
    private String advertiserName;
    //营业执照
    private String businessLicense;
    //地址
    private String advertiserAddress;
    //注册时间
    private String registrationTime;
    //金币
    private double coin;
    //状态
    private int state;

    //待付款的广告数量
    private int advertWaitPay;
    //上架中的广告数量
    private int advertUpperShelf;
    //下架中的数量
    private int advertLowerShelf;
    //总点击数
    private int clicks;
    //余额
    private double balance;
    //累计充值金额
    private double sumRechargeMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdvertiserLogo() {
        return advertiserLogo;
    }

    public void setAdvertiserLogo(String advertiserLogo) {
        this.advertiserLogo = advertiserLogo;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getAdvertiserAddress() {
        return advertiserAddress;
    }

    public void setAdvertiserAddress(String advertiserAddress) {
        this.advertiserAddress = advertiserAddress;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    /**
     * Coin and balance are separate doubles, and setting one never adjusts the other.
     */
    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    /**
     * The state is a bare int with no constants defined here; a new instance reports 0.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The three advert counters are set independently and their sum is not stored. For example, 2
     * waiting, 5 on shelf and 1 off shelf must be added by the caller to get 8.
     */
    public int getAdvertWaitPay() {
        return advertWaitPay;
    }

    public void setAdvertWaitPay(int advertWaitPay) {
        this.advertWaitPay = advertWaitPay;
    }

    public int getAdvertUpperShelf() {
        return advertUpperShelf;
    }

    public void setAdvertUpperShelf(int advertUpperShelf) {
        this.advertUpperShelf = advertUpperShelf;
    }

    public int getAdvertLowerShelf() {
        return advertLowerShelf;
    }

    public void setAdvertLowerShelf(int advertLowerShelf) {
        this.advertLowerShelf = advertLowerShelf;
    }

    /**
     * Total clicks as an int, 0 on a new instance and changed only through setClicks.
     */
    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Cumulative recharge is kept apart from balance, and the two are not linked, so setting one
     * never changes the other.
     */
    public double getSumRechargeMoney() {
        return sumRechargeMoney;
    }

    public void setSumRechargeMoney(double sumRechargeMoney) {
        this.sumRechargeMoney = sumRechargeMoney;
    }
}
