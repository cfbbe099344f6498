/*
 * Mutable record for returning a device: consignee and address details, order and device ids, and
 * several fee amounts. All accessors store and return values unchanged except getOrderNo, which
 * turns a null into an empty string.
 */
package com.renromex.tutuba.model;

/**
 * 归还设备
 */
public class ReturnDevice {

    private String consigneeName;  //收货人
    private String addressInfo; //地址信息
    private double overdueFee; //逾期费
    private String phoneNumber; //手机号码
    private int orderId;
    private double depositPrice;//免押金额
    private int deviceId;
    /**
     * surplusFee and deductionFee are stored as given; nothing here derives them from overdueFee
     * or depositPrice.
     */
    private double surplusFee;
    private double deductionFee;

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setOverdueFee(double overdueFee) {
        this.overdueFee = overdueFee;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setDepositPrice(double depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public double getOverdueFee() {
        return overdueFee;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getDepositPrice() {
        return depositPrice;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public double getSurplusFee() {
        return surplusFee;
    }

    public void setSurplusFee(double surplusFee) {
        this.surplusFee = surplusFee;
    }

    public double getDeductionFee() {
        return deductionFee;
    }

    public void setDeductionFee(double deductionFee) {
        this.deductionFee = deductionFee;
    }

    /**
     * Declared after the other accessors and kept separate from the int orderId; the two are never
     * linked here.
     */
    private String orderNo;

    public String getOrderNo() {
        // Null becomes "" so callers can concatenate or call String methods without a null check;
        // an unset orderNo and an explicitly empty one read the same.
        if (orderNo == null) {
            return "";
        }
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
