/*
 * Mutable record of one divide entry tied to an order and a device: who receives the share
 * (divideType plus divideObjectId), the lease window and user, the actual fee, the divided amount
 * and two ratios, plus a quota and a creation date. Every field is set and read through plain
 * accessors with no calculation, so divideFee is not derived from actualFee and ratio here and
 * must be filled in by the caller. The three DIVIDE_TYPE constants hold the same codes listed on
 * divideType.
 */
package com.renromex.tutuba.model;

/**
 * 合伙人明细
 */
public class PartnerDivide {

    /**
     * 合伙人 个人
     */
    public final static String DIVIDE_TYPE_PARTNER = "1";

    /**
     * 推荐人 个人
     */
    public final static String DIVIDE_TYPE_USER = "2";

    /**
     * 公司
     */
    public final static String DIVIDE_TYPE_COMPANY = "3";


    /**
     * id
     */
    private long id;
    /**
     * 分成类型 合伙人(1) 用户(2) 公司(3)
     */
    private String divideType;
    /**
     * 分成类型object id
     */
    private long divideObjectId;
    /**
     * 订单id
     */
    private long orderId;
    /**
     * 设备id
     */
    private long deviceId;
    /**
     * 设备型号
     */
    private String deviceCode;
    /**
     * 用户id
     */
    private long useUserId;
    /**
     * 租用人
     */
    private String useUserName;
    /**
     * 租赁开始时间
     */
    private String leaseBeginTime;
    /**
     * 租赁结束时间
     */
    private String leaseEndTime;
    /**
     * 实际租金
     */
    private double actualFee;
    /**
     * 分成金额
     */
    private double divideFee;
    /**
     * 分成比例
     */
    private double ratio;
    /**
     * 提成所依托的 使用者 分成比例
     */
    private double useRatio;
    /*****************************合伙人***************************/
    /**
     * 收益总配额
     */
    private double quota;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the raw code string; compare it with the DIVIDE_TYPE constants through equals,
     * because == on Strings compares references and can fail for values built or read elsewhere.
     */
    public String getDivideType() {
        return divideType;
    }

    public void setDivideType(String divideType) {
        this.divideType = divideType;
    }

    public long getDivideObjectId() {
        return divideObjectId;
    }

    public void setDivideObjectId(long divideObjectId) {
        this.divideObjectId = divideObjectId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public long getUseUserId() {
        return useUserId;
    }

    public void setUseUserId(long useUserId) {
        this.useUserId = useUserId;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public void setUseUserName(String useUserName) {
        this.useUserName = useUserName;
    }

    /**
     * Lease times are kept as strings with no parsing or format check, so ordering or duration
     * math needs the caller to parse them first.
     */
    public String getLeaseBeginTime() {
        return leaseBeginTime;
    }

    public void setLeaseBeginTime(String leaseBeginTime) {
        this.leaseBeginTime = leaseBeginTime;
    }

    public String getLeaseEndTime() {
        return leaseEndTime;
    }

    public void setLeaseEndTime(String leaseEndTime) {
        this.leaseEndTime = leaseEndTime;
    }

    public double getActualFee() {
        return actualFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public double getDivideFee() {
        return divideFee;
    }

    /**
     * Stored as given with no rounding; since it is a double, sums over many entries can show
     * binary rounding, such as 0.1 + 0.2 giving 0.30000000000000004.
     */
    public void setDivideFee(double divideFee) {
        this.divideFee = divideFee;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getUseRatio() {
        return useRatio;
    }

    public void setUseRatio(double useRatio) {
        this.useRatio = useRatio;
    }

    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    /**
     * Declared after the accessors, which Java allows; like the other reference fields it stays
     * null until setCreateDate runs.
     */
    private String createDate;


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
