/*
 * Carries a single lease order as mutable state: device facts, lease times, prices and fees,
 * delivery and payment states, and the renter and company behind the order. Every value is a plain
 * field with a matching getter and setter, and nothing validates input, derives one value from
 * another or keeps related fields in step. Field declarations are scattered among the accessors,
 * which Java allows because field order inside a class does not affect access. With no
 * constructor, unset numbers read 0 and unset strings read null, except through getOrderNo, which
 * turns a null into an empty string.
 */
package com.renromex.tutuba.model;

public class LeaseOrder {
    /**
     * orderId and deviceId are long, while renterUserId, addressId, modeId and companyId are int,
     * so ids taken from elsewhere must fit the matching Java width.
     */
    private long orderId;
    private long deviceId;
    private String deviceName;
    private String deviceMode;
    /**
     * Lease begin and end times, like the other dates in this class, are kept as strings exactly
     * as set; no parsing or ordering check is done, so an end earlier than the begin is accepted.
     */
    private String leaseBeginTime;
    private String leaseEndTime;
    /**
     * state, orderState, payState, sendState, receiptState and equipmentState are independent
     * strings; setting one never updates another, so code that moves an order forward must set
     * each one it relies on.
     */
    private String state;//状态
    private String equipmentState;
    private String createTime;
    private String deviceCode;
    /**
     * distance is text while sendDistance is a double; the two are stored separately and nothing
     * converts between them.
     */
    private String distance;
    private double sendDistance;
    private double dayPrice;
    private String sendDate;
    private String companyName;
    private String sendState;
    /**
     * userPhone and contactNumber are separate fields; nothing here copies one into the other.
     */
    private String userPhone;
    /**
     * depositFee and depositPrice, and likewise sendFee and sendPrice, are distinct double fields
     * with their own accessors; filling one member of a pair leaves the other at 0.0.
     */
    private double depositFee;
    private String iotType;
    private String payState;
    private int renterUserId;
    private double depositPrice;
    private double sendFee;

    private String deviceDetails;//商品详情
    private String characteristics;//商品性能
    private double rentalFee; //租赁费
    private String devicePictureAddress;//商品图片路径
    private String deviceRemark; //商品描述
    private double sendPrice;//运费
    private String deviceModeName; //商品型号名称
    private String receiptDate;

    private String sendType;
    private String deviceTypeName; //租赁物类型名称
    private String orderNo; //订单号
    private int addressId;  //地址ID
    private String userName; //租赁人姓名

    /**
     * An int quantity stored as given, with no lower bound, so 0 or negative counts are accepted.
     */
    private int deviceNumber;//订单详情中的租赁件数
    private String orderDate; //订单生效时间
    private String cancleReason;//取消原因
    private double monthPrice;
    private int modeId;
    private String contactNumber;
    /**
     * An int with no unit fixed here; dayPrice and monthPrice sit beside it, and nothing in the
     * class multiplies them together.
     */
    private int retalDuration;
    private String receiptState;//签收状态
    private String advancePayment;
    /**
     * payDate and payState are separate; setting a pay date does not mark the order as paid here.
     */
    private String payDate;//支付时间


    /**
     * Stored only; the class does not compute it from leaseEndTime or remainingTime.
     */
    private double overdueFee;//逾期费


    /**
     * enable and enableName are set independently, so a caller that changes the flag must also
     * change its text to keep the two matching.
     */
    private String enable;//当前是否可租
    private String enableName;//当前是否可租文本
    private String devicePicture;
    /**
     * A long countdown value held as given; this class never decrements it over time, so a shown
     * countdown stays current only if whoever sets it refreshes it.
     */
    private long remainingTime; //归还倒计时时间
    /**
     * Held as a single string; any structure inside it is up to the code that writes and reads it.
     */
    private String equipmentPartsDeploy;
    /**
     * Reads orderState, which is declared below; Java resolves fields by name within the class, so
     * the later declaration does not matter.
     */
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    private String orderState;//订单状态



    /**
     * Kept as an int, not a boolean, so any value may be stored; an unset order reads 0.
     */
    private int renewalCoupon;//是否有续租优惠券


    public int getRenewalCoupon() {
        return renewalCoupon;
    }

    public void setRenewalCoupon(int renewalCoupon) {
        this.renewalCoupon = renewalCoupon;
    }

    public String getEquipmentPartsDeploy() {
        return equipmentPartsDeploy;
    }

    public void setEquipmentPartsDeploy(String equipmentPartsDeploy) {
        this.equipmentPartsDeploy = equipmentPartsDeploy;
    }


    public double getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(double overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getDevicePicture() {
        return devicePicture;
    }

    public void setDevicePicture(String devicePicture) {
        this.devicePicture = devicePicture;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getEnableName() {
        return enableName;
    }

    public void setEnableName(String enableName) {
        this.enableName = enableName;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public double getRentalFee() {
        return rentalFee;
    }

    public void setRentalFee(double rentalFee) {
        this.rentalFee = rentalFee;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getReceiptState() {
        return receiptState;
    }

    public void setReceiptState(String receiptState) {
        this.receiptState = receiptState;
    }

    public double getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(double monthPrice) {
        this.monthPrice = monthPrice;
    }

    /**
     * Returns companyId, declared further down as an int, whereas LeaseReturn keeps it as a long;
     * copying from here to there widens without loss, while the other direction needs a cast.
     */
    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCancleReason() {
        return cancleReason;
    }

    public void setCancleReason(String cancleReason) {
        this.cancleReason = cancleReason;
    }

    private int companyId; //租赁公司ID

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDevicePictureAddress() {
        return devicePictureAddress;
    }

    public void setDevicePictureAddress(String devicePictureAddress) {
        this.devicePictureAddress = devicePictureAddress;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    /**
     * Returns an empty string in place of null, so callers can call string methods or concatenate
     * without a null check; as a result a stored null and a stored empty string read the same. For
     * example, setOrderNo(null) followed by getOrderNo() yields "".
     */
    public String getOrderNo() {
        if (orderNo == null)
            return "";
        else
            return orderNo;
    }

    /**
     * Stores the value as given, null included; the null is replaced only on the way out through
     * getOrderNo.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(double sendPrice) {
        this.sendPrice = sendPrice;
    }

    public String getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(String deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(String characteristics) {
        this.characteristics = characteristics;
    }

    public int getRetalDuration() {
        return retalDuration;
    }

    public void setRetalDuration(int retalDuration) {
        this.retalDuration = retalDuration;
    }

    public String getDeviceRemark() {
        return deviceRemark;
    }

    public void setDeviceRemark(String deviceRemark) {
        this.deviceRemark = deviceRemark;
    }

    public String getDeviceModeName() {
        return deviceModeName;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
    }

    public double getSendFee() {
        return sendFee;
    }

    public void setSendFee(double sendFee) {
        this.sendFee = sendFee;
    }

    public double getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(double depositPrice) {
        this.depositPrice = depositPrice;
    }

    public int getRenterUserId() {
        return renterUserId;
    }

    public void setRenterUserId(int renterUserId) {
        this.renterUserId = renterUserId;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEquipmentState() {
        return equipmentState;
    }

    public void setEquipmentState(String equipmentState) {
        this.equipmentState = equipmentState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public double getSendDistance() {
        return sendDistance;
    }

    public void setSendDistance(double sendDistance) {
        this.sendDistance = sendDistance;
    }

    public double getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(double dayPrice) {
        this.dayPrice = dayPrice;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public double getDepositFee() {
        return depositFee;
    }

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


}
