/*
 * Holds the details of one lease order record as plain mutable fields with getters and setters and
 * no logic of its own. Nothing is computed or checked: amounts, ids and counts are stored exactly
 * as set, and date and time values are kept as text rather than parsed. Fields not yet set stay at
 * Java defaults, so String getters return null and numeric getters return 0 until a setter runs.
 */
package com.renromex.tutuba.model;

/**
 * With no constructor declared, Java supplies a public no-argument one, so instances are built
 * empty and then filled through the setters; nothing requires any setter to be called before
 * another.
 */
public class LeaseCancel {

    /**
     * Date and time values such as this one are held as String, so no format is checked and
     * comparing two of them compares characters, not instants; for example "9:00" sorts after
     * "10:00".
     */
    private String orderDate;
    private String orderNo;
    private String iotType;
    private String payDate;
    private String sendType;
    /**
     * Money values are double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004,
     * which shows up if rentalFee, depositFee and sendFee are added and printed without
     * formatting.
     */
    private double rentalFee;
    private String companyName;
    private String updateTime;
    private String deviceName;
    private String iotTypeName;
    private double depositFee;
    private String userPhone;
    /**
     * An int with default 0, so a record whose count was never set reads back as 0 rather than
     * failing.
     */
    private int deviceNumber;

    private String cancleReason;

    /**
     * Ids here are int with default 0, so the class cannot tell an unset id from one that really
     * is 0.
     */
    private int companyId;

    private String createTime;

    private String receiptState;

    private int addressId;

    private String thirdAppType;

    private String userName;

    private String thirdAppName;

    private String orderState;

    private String deviceMode;

    private int modeId;

    private int releaseId;

    private String advancePayment;

    private String releaseType;

    private int renterUserId;

    private double sendFee;

    private String thirdType;

    private String wechatNo;

    /**
     * retalDuration carries no unit in this class and is not checked for sign; a negative value is
     * stored as given.
     */
    private int retalDuration;

    private String orderId;

    private String receiptDate;

    private String devicePicture;

    private String sendDate;

    private String sendState;

    private String payState;

    private String payType;

    private double rentalUnitPrice;

    private String devicePictureAddress;

    /**
     * A double with no unit fixed in this class; it reads 0 when never set.
     */
    private double sendDistance;

    /**
     * Getters return the stored field unchanged; unlike the lease device model, which replaces
     * null for a few fields, nothing here substitutes a default for an unset String.
     */
    public double getSendDistance() {
        return sendDistance;
    }

    /**
     * Setters accept any value, including negative numbers or NaN, and store it without checks.
     */
    public void setSendDistance(double sendDistance) {
        this.sendDistance = sendDistance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getThirdAppType() {
        return thirdAppType;
    }

    public void setThirdAppType(String thirdAppType) {
        this.thirdAppType = thirdAppType;
    }

    public double getDepositFee() {
        return depositFee;
    }

    /**
     * depositFee is held independently of every other amount in this class; setting it changes no
     * other field.
     */
    public void setDepositFee(double depositFee) {
        this.depositFee = depositFee;
    }

    public String getIotType() {
        return iotType;
    }

    public void setIotType(String iotType) {
        this.iotType = iotType;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(int releaseId) {
        this.releaseId = releaseId;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public int getRenterUserId() {
        return renterUserId;
    }

    public void setRenterUserId(int renterUserId) {
        this.renterUserId = renterUserId;
    }

    public double getSendFee() {
        return sendFee;
    }

    public void setSendFee(double sendFee) {
        this.sendFee = sendFee;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public int getRetalDuration() {
        return retalDuration;
    }

    public void setRetalDuration(int retalDuration) {
        this.retalDuration = retalDuration;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDevicePicture() {
        return devicePicture;
    }

    public void setDevicePicture(String devicePicture) {
        this.devicePicture = devicePicture;
    }

    public String getCancleReason() {
        return cancleReason;
    }

    /**
     * Any String is kept as is, including null or an empty one.
     */
    public void setCancleReason(String cancleReason) {
        this.cancleReason = cancleReason;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReceiptState() {
        return receiptState;
    }

    public void setReceiptState(String receiptState) {
        this.receiptState = receiptState;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public double getRentalFee() {
        return rentalFee;
    }

    /**
     * rentalFee is not derived from rentalUnitPrice and retalDuration: setting a unit price of 10
     * and a duration of 3 leaves rentalFee at whatever was last set, not 30.
     */
    public void setRentalFee(double rentalFee) {
        this.rentalFee = rentalFee;
    }

    public String getIotTypeName() {
        return iotTypeName;
    }

    public void setIotTypeName(String iotTypeName) {
        this.iotTypeName = iotTypeName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public double getRentalUnitPrice() {
        return rentalUnitPrice;
    }

    public void setRentalUnitPrice(double rentalUnitPrice) {
        this.rentalUnitPrice = rentalUnitPrice;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public void setThirdAppName(String thirdAppName) {
        this.thirdAppName = thirdAppName;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDevicePictureAddress() {
        return devicePictureAddress;
    }

    public void setDevicePictureAddress(String devicePictureAddress) {
        this.devicePictureAddress = devicePictureAddress;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * updateTime is set independently of createTime, and no ordering between the two is checked.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
