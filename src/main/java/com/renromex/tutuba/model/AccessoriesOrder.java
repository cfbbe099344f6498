/*
 * Holds one accessories rental order as a plain mutable record. Each field is private and is
 * reached only through a getter and setter pair that does no validation and fills in no defaults.
 * Ids, counts and the duration are ints that read 0 until set, and the fee, unit price and deposit
 * are doubles. Every state, type and date is kept as a String exactly as supplied, so callers
 * parse or compare those values themselves.
 */
package com.renromex.tutuba.model;

/**
 * 配件订单
 */
public class AccessoriesOrder {
    /**
     * 订单编号
     * "orderId":"订单编号"
     */
    private int orderId;
    /**
     * "orderNo":"订单号",
     */
    private String orderNo;
    /**
     * "userName":"用户名",
     */
    private String userName;
    /**
     * "deviceMode":"设备型号",
     */
    private String deviceMode;
    /**
     * "companyId":"承租公司id",
     */
    private int companyId;
    /**
     * "receiptState":"收件状态",
     */
    private String  receiptState;
    /**
     *  "createTime":"下单时间",
     */
    private String createTime;
    /**
     * "sendType":"配送方式"
     */
    private String sendType;
    /**
     * "rentalFee":"租金",
     */
    private double rentalFee;
    /**
     * "rentalUnitPrice":"租金单价",
     */
    private double rentalUnitPrice;
    /**
     * "thirdAppName":"第三方应用名称",
     */
    private String thirdAppName;
    /**
     *  "payDate":"支付日期",
     */
    private String payDate;
    /**
     * "equipmentPartsDeploy":"设备配件部署",
     */
    private String equipmentPartsDeploy;
    /**
     * "orderState":"下单状态",
     */
   private String orderState;
    /**
     * "payType":"支付类型",
     */
    private String payType;
    /**
     * "releaseId":"发布id",
     */
    private int releaseId;
    /**
     * "modeId":"设备型号id",
     */
    private int modeId;
    /**
     * "releaseType":"发布类型",
     */
    private String releaseType;
    /**
     * "advancePayment":"首付款",
     */
    private String advancePayment;
    /**
     * "renterUserId":"租方经纪人id",
     */
    private int renterUserId;
    /**
     *  "thirdType":"第三方类型",
     */
    private String thirdType;
    /**
     * "wechatNo":"微信号",
     */
    private String wechatNo;
    /**
     * "retalDuration":"租期",
     */
    private int retalDuration;
    /**
     * "sendDate":"寄件日期",
     */
    private String sendDate;
    /**
     * "sendState":"寄件状态",
     */
    private String sendState;
    /**
     * "userPhone":"用户电话"
     */
    private String userPhone;

    /**
     * "thirdAppType":"第三方应用类型",
     */
    private String thirdAppType;

    /**
     * "iotType":"物联网类型",
     */
    private String iotType;

    /**
     * "depositFee":"保证金"
     */
    private double depositFee;

    /**
     * "payState":"支付状态"
     */
    private String payState;

    /**
     * "deviceName":"设备名称"
     */
    private String deviceName;

    /**
     * "deviceNumber":"设备号"
     */
    private int deviceNumber;

    /**
     * Returns the numeric order id, which is separate from the String order number from
     * getOrderNo. A new instance reports 0 here until setOrderId is called.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the send date as the raw String last stored, or null if never set. No format is
     * enforced, so sorting or comparing dates means parsing the text first.
     */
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

    /**
     * Stores the phone text as given, with no trimming or format check. An empty string and null
     * are both kept and returned unchanged.
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getThirdAppType() {
        return thirdAppType;
    }

    public void setThirdAppType(String thirdAppType) {
        this.thirdAppType = thirdAppType;
    }

    public String getIotType() {
        return iotType;
    }

    public void setIotType(String iotType) {
        this.iotType = iotType;
    }

    /**
     * The deposit is a double, like rentalFee and rentalUnitPrice, so sums of amounts carry binary
     * rounding. For example, 0.1 + 0.2 gives 0.30000000000000004, so round before display.
     */
    public double getDepositFee() {
        return depositFee;
    }

    public void setDepositFee(double depositFee) {
        this.depositFee = depositFee;
    }

    /**
     * Pay state and pay type are separate Strings, and setting one leaves the other untouched. A
     * change of payment needs both updated by the caller.
     */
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

    /**
     * The device number is an int, so it holds at most 2147483647 and keeps no leading zeros a
     * textual number might have carried.
     */
    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Order state is one of several independent String states, alongside receipt, send and pay
     * state. Nothing here keeps them consistent with one another.
     */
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

    public int getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(int releaseId) {
        this.releaseId = releaseId;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    /**
     * The model name here and the model id from getModeId are stored independently. Changing one
     * does not update the other.
     */
    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    /**
     * The advance payment is a String, unlike the double fee fields. Arithmetic with it needs
     * Double.parseDouble, which throws on null or on non-numeric text.
     */
    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public int getRenterUserId() {
        return renterUserId;
    }

    public void setRenterUserId(int renterUserId) {
        this.renterUserId = renterUserId;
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

    /**
     * The rental term is a whole int with no unit stated here. A value of 0 can mean either never
     * set or set to zero, and this class cannot tell them apart.
     */
    public int getRetalDuration() {
        return retalDuration;
    }

    public void setRetalDuration(int retalDuration) {
        this.retalDuration = retalDuration;
    }

    /**
     * The order number text, null until set; unlike orderId it is not limited to digits.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getReceiptState() {
        return receiptState;
    }

    public void setReceiptState(String receiptState) {
        this.receiptState = receiptState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * Rental fee and unit price are stored separately, and no product of unit price and duration
     * is computed here. Callers keep the total in step when either value changes.
     */
    public double getRentalFee() {
        return rentalFee;
    }

    public void setRentalFee(double rentalFee) {
        this.rentalFee = rentalFee;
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

    /**
     * Returns the parts deployment text as stored, with no parsing; null until set.
     */
    public String getEquipmentPartsDeploy() {
        return equipmentPartsDeploy;
    }

    public void setEquipmentPartsDeploy(String equipmentPartsDeploy) {
        this.equipmentPartsDeploy = equipmentPartsDeploy;
    }
}
