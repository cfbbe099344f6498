/*
 * Holds one deposit record: an order number, the deposit and returned amounts, a device count,
 * return and other time strings, and a list of DeductionDetailEntity items explaining deductions.
 * All accessors store or return fields directly, without validation.
 */
package com.renromex.tutuba.model;

import java.util.List;

public class Deposit {

    private String orderNo;
    /**
     * Both amounts are doubles, so any difference computed between them carries binary
     * floating-point rounding.
     */
    private double depositFee;
    private double returnFee;
    //设备数量
    private int    deviceNumber;
    //扣款详情
    private List<DeductionDetailEntity> deductionDetail;
    //退还时间
    private String                      returnTime;
    /**
     * Has no stated relation to returnTime; the two are set and read independently.
     */
    private String                      time;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDepositFee(double depositFee) {
        this.depositFee = depositFee;
    }

    public void setReturnFee(double returnFee) {
        this.returnFee = returnFee;
    }

    public void setDeductionDetail(List<DeductionDetailEntity> deductionDetail) {
        this.deductionDetail = deductionDetail;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getReturnFee() {
        return returnFee;
    }

    public List<DeductionDetailEntity> getDeductionDetail() {
        return deductionDetail;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public double getDepositFee() {
        return depositFee;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
