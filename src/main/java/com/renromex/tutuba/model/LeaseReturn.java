/*
 * Carries the return and settlement view of one lease order: the device and its lease times, the
 * actual return date and day count, prices, the deposit and what is taken from it, the fee
 * actually spent, the amount due, and an attached RentTime. Setters store values as given and
 * getters hand them back; getEnableName is the only getter that replaces null, returning an empty
 * string instead. No amount is computed here, so whatever fills the object must keep amountDue,
 * actualFee, depositPrice and deductionDeposit consistent with each other.
 */
package com.renromex.tutuba.model;

public class LeaseReturn {
    private long orderId;
    private long deviceId;
    private String deviceName;
    private String deviceCode;//租赁物编号
    private String deviceMode;//租赁物型号
    private String leaseBeginTime;
    private String leaseEndTime;
    /**
     * checkReturnDate and returnDate are two separate strings, and neither is compared with
     * leaseEndTime here; both are stored as set.
     */
    private String checkReturnDate;//实际归还日期
    /**
     * An int day count stored as given; this class does not work it out from leaseBeginTime and
     * checkReturnDate.
     */
    private int actualDays;//实际天数
    private String createTime;//下单时间
    /**
     * A long countdown held as set; this class never changes it over time.
     */
    private long remainingTime;//归还倒计时
    private String state;//状态
    private String equipmentState;
    /**
     * enable and enableName are stored separately, and changing one does not change the other.
     */
    private String enable;//租赁物状态
    private String enableName;//租赁物状态名称
    /**
     * A long here, while LeaseOrder keeps companyId as an int, so moving a value from LeaseOrder
     * into this field widens without loss.
     */
    private long companyId; //租赁公司ID
    private String companyName;//租赁公司名
    /**
     * retalDuration is an int and releaseType a string beside it; nothing here checks that the
     * pair agrees or turns it into days.
     */
    private int retalDuration;//租赁周期
    private String releaseType;//租赁周期类型
    private double dayPrice;
    private double monthPrice;
    private String contactNumber;//租赁人联系电话
    private String devicePictureAddress;//租赁物图片地址
    private double depositPrice;//押金
    /**
     * actualFee, deductionDeposit and amountDue stay independent; for example, setting
     * depositPrice to 500 and deductionDeposit to 100 leaves amountDue at 0.0 until a caller sets
     * it.
     */
    private double actualFee;//实际花费
    private double deductionDeposit;//扣除押金
    private String deductionCause;//扣除押金原因
    private String returnDate;
    private String orderNo;
    /**
     * Holds a reference to a RentTime object; the getter returns that same object, so changes made
     * through it show up here.
     */
    private RentTime rentTime;
    private double amountDue;//应结算金额

    /**
     * Unlike LeaseOrder.getOrderNo, this returns null when no order number was set.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public RentTime getRentTime() {
        return rentTime;
    }

    public void setRentTime(RentTime rentTime) {
        this.rentTime = rentTime;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getDeductionCause() {
        return deductionCause;
    }

    public void setDeductionCause(String deductionCause) {
        this.deductionCause = deductionCause;
    }

    public double getDeductionDeposit() {
        return deductionDeposit;
    }

    public void setDeductionDeposit(double deductionDeposit) {
        this.deductionDeposit = deductionDeposit;
    }

    public double getActualFee() {
        return actualFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public double getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(double depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getDevicePictureAddress() {
        return devicePictureAddress;
    }

    public void setDevicePictureAddress(String devicePictureAddress) {
        this.devicePictureAddress = devicePictureAddress;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public double getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(double monthPrice) {
        this.monthPrice = monthPrice;
    }

    public double getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(double dayPrice) {
        this.dayPrice = dayPrice;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public int getRetalDuration() {
        return retalDuration;
    }

    public void setRetalDuration(int retalDuration) {
        this.retalDuration = retalDuration;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getEnableName() {
        // Turns a missing name into an empty string so display code can use it directly; getEnable
        // beside it still returns null when unset, so the two getters differ on empty input.
        if (enableName == null)
            return "";
        else
            return enableName;
    }

    /**
     * Stores null as given; the empty-string substitution happens only when reading.
     */
    public void setEnableName(String enableName) {
        this.enableName = enableName;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getEquipmentState() {
        return equipmentState;
    }

    public void setEquipmentState(String equipmentState) {
        this.equipmentState = equipmentState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getActualDays() {
        return actualDays;
    }

    public void setActualDays(int actualDays) {
        this.actualDays = actualDays;
    }

    public String getCheckReturnDate() {
        return checkReturnDate;
    }

    public void setCheckReturnDate(String checkReturnDate) {
        this.checkReturnDate = checkReturnDate;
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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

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


}
