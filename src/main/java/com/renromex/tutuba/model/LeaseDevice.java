/*
 * Describes one device offered for lease, with its prices, location, contact details and list of
 * parts, as mutable fields that an Android Parcel can carry between components. writeToParcel and
 * the Parcel constructor walk the fields in the same fixed order, and CREATOR is the entry Android
 * calls to rebuild an instance from that stream. Three getters replace a null field with a
 * fallback when read, while the parcel methods and toString use the raw fields, so a null survives
 * parceling and still gets the fallback on the far side.
 */
package com.renromex.tutuba.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Implementing Parcelable lets instances travel in an Intent or Bundle; this needs the public
 * static CREATOR field alongside writeToParcel, and the two sides must agree on field order.
 */
public class LeaseDevice implements Parcelable {

    /**
     * 发布ID
     */
    private int releaseId;

    /**
     * IOT供应商ID
     */
    private int companyId;

    /**
     * IOT供应商名称
     */
    private String companyName;
    /**
     * 设备类型值
     */
    private String iotType;

    /**
     * 设备型号ID
     */
    private int modeId;

    /**
     * 设备型号
     */
    private String deviceMode;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备图片地址
     */
    private String devicePictureAddress;
    /**
     * 设备备注
     */
    private String deviceRemark;

    /**
     * 设备详情描述
     */
    private String deviceDetails;
    /**
     * 发布类型
     */
    private String releaseType;
    /**
     * 所在区域
     */
    private String addressInfo;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 发布状态
     */
    private String releaseState;
    /**
     * 寄件费
     */
    private double sendPrice;
    /**
     * 距离
     */
    private String distance;

    /**
     * 设备型号名称
     */
    private String deviceModeName;

    /**
     * 设备类型名称
     */
    private String deviceTypeName;
    /**
     * 月租价格
     */
    private double monthPrice;
    /**
     * 日租价格
     */
    private double dayPrice;
    /**
     * 押金价格
     */
    private double depositPrice;
    /**
     * 设备特点
     */
    private String characteristics;
    /**
     * 设备联系电话
     */
    private String contactNumber;
    /**
     * 设备联系人
     */
    private String consignee;
    /**
     * 设备联系人电话
     */
    private String consigneePhone;
    /**
     * 设备位置ID
     */
    private int addressId;
    /**
     * 设备位置名称
     */
    private String addressName;

    /**
     * 设备数量
     */
    private Integer deviceNumber;
    /**
     * 期望配送时间
     */
    private String deliveryTime;
    /**
     * 配送备注
     */
    private String deliveryRemarks;

    /**
     * 配送费用
     */
    private double deliveryFee;

    /**
     * 设备描述图片
     */
    private String textPicturePath;

    /**
     * 配件集合
     */
    private List<EquipmentPart> equipmentPartsDeploys;

    /**
     * Empty constructor for building an instance field by field through the setters; all fields
     * start at Java defaults, including a null parts list.
     */
    public LeaseDevice() {
    }

    public int getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(int releaseId) {
        this.releaseId = releaseId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        // Returns "" in place of null, so callers can use the name without a null check; an empty
        // or non-empty stored value is returned unchanged.
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIotType() {
        return iotType;
    }

    public void setIotType(String iotType) {
        this.iotType = iotType;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getDeviceName() {
        // Same null-to-"" fallback as the company name; the raw null is still what gets written to
        // a Parcel and printed by toString.
        return deviceName == null ? "" : deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePictureAddress() {
        return devicePictureAddress;
    }

    public void setDevicePictureAddress(String devicePictureAddress) {
        this.devicePictureAddress = devicePictureAddress;
    }

    public String getDeviceRemark() {
        return deviceRemark;
    }

    public void setDeviceRemark(String deviceRemark) {
        this.deviceRemark = deviceRemark;
    }

    public String getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(String deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getReleaseState() {
        return releaseState;
    }

    public void setReleaseState(String releaseState) {
        this.releaseState = releaseState;
    }

    public double getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(double sendPrice) {
        this.sendPrice = sendPrice;
    }

    public String getDistance() {
        // Returns "0" only when distance is null; any other stored text, such as "" or "1.5",
        // comes back as is, so an empty string is not turned into "0".
        return distance == null ? "0" : distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDeviceModeName() {
        return deviceModeName;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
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

    public double getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(double depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(String characteristics) {
        this.characteristics = characteristics;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public List<EquipmentPart> getEquipmentPartsDeploys() {
        // Returns null if no list was ever set or a null list was parceled, so callers that
        // iterate need to handle null.
        return equipmentPartsDeploys;
    }

    public void setEquipmentPartsDeploys(List<EquipmentPart> equipmentPartsDeploys) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // through the getter.
        this.equipmentPartsDeploys = equipmentPartsDeploys;
    }

    public String getTextPicturePath() {
        return textPicturePath;
    }

    public void setTextPicturePath(String textPicturePath) {
        this.textPicturePath = textPicturePath;
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild a Parcelable;
     * renaming it would stop LeaseDevice from being read back from a Parcel.
     */
    public static final Creator<LeaseDevice> CREATOR = new Creator<LeaseDevice>() {
        @Override
        public LeaseDevice createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new LeaseDevice(in);
        }

        @Override
        public LeaseDevice[] newArray(int size) {
            // Only allocates the array; its slots start null and are filled by the caller.
            return new LeaseDevice[size];
        }
    };

    /**
     * Reads the values back in exactly the sequence writeToParcel wrote them, because a Parcel
     * stores no field names: reading a double where an int was written, or skipping one String,
     * shifts every later field onto the wrong bytes. Fields not read here, such as deviceNumber,
     * keep their Java defaults in the rebuilt object.
     */
    protected LeaseDevice(Parcel in) {
        releaseId = in.readInt();
        companyId = in.readInt();
        companyName = in.readString();
        iotType = in.readString();
        modeId = in.readInt();
        deviceMode = in.readString();
        deviceName = in.readString();
        devicePictureAddress = in.readString();
        deviceRemark = in.readString();
        deviceDetails = in.readString();
        releaseType = in.readString();
        addressInfo = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        createDate = in.readString();
        releaseState = in.readString();
        sendPrice = in.readDouble();
        distance = in.readString();
        deviceModeName = in.readString();
        deviceTypeName = in.readString();
        monthPrice = in.readDouble();
        dayPrice = in.readDouble();
        depositPrice = in.readDouble();
        characteristics = in.readString();
        contactNumber = in.readString();
        consignee = in.readString();
        consigneePhone = in.readString();
        // addressId is read with readInt because it was written with writeInt; both sides must use
        // the same type at the same position.
        addressId = in.readInt();
        addressName = in.readString();
        deliveryFee = in.readDouble();
        textPicturePath = in.readString();
        // readArrayList rebuilds the list written by writeList, using EquipmentPart's class loader
        // to resolve the element type; a null list written on the other side comes back as null,
        // not empty.
        equipmentPartsDeploys = in.readArrayList(EquipmentPart.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format for the class: any field added or moved here has to
        // be added or moved at the same spot in the Parcel constructor.
        dest.writeInt(releaseId);
        dest.writeInt(companyId);
        // writeString accepts null, so a null companyName is written as null and read back as
        // null; the "" fallback applies only when reading through the getter.
        dest.writeString(companyName);
        dest.writeString(iotType);
        dest.writeInt(modeId);
        dest.writeString(deviceMode);
        dest.writeString(deviceName);
        dest.writeString(devicePictureAddress);
        dest.writeString(deviceRemark);
        dest.writeString(deviceDetails);
        dest.writeString(releaseType);
        dest.writeString(addressInfo);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(createDate);
        dest.writeString(releaseState);
        dest.writeDouble(sendPrice);
        // distance is written raw, so a null distance stays null across the Parcel and only
        // getDistance turns it into "0".
        dest.writeString(distance);
        dest.writeString(deviceModeName);
        dest.writeString(deviceTypeName);
        dest.writeDouble(monthPrice);
        dest.writeDouble(dayPrice);
        dest.writeDouble(depositPrice);
        dest.writeString(characteristics);
        dest.writeString(contactNumber);
        dest.writeString(consignee);
        dest.writeString(consigneePhone);
        dest.writeInt(addressId);
        dest.writeString(addressName);
        dest.writeDouble(deliveryFee);
        dest.writeString(textPicturePath);
        // writeList writes each element with Parcel.writeValue, so each EquipmentPart must be a
        // type Parcel can write, such as a Parcelable, or writing fails at runtime.
        dest.writeList(equipmentPartsDeploys);
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened data holds no file descriptors.
        return 0;
    }


    @Override
    public String toString() {
        // Builds the string from the raw fields, so a null companyName prints as
        // companyName='null' rather than the "" its getter returns; the parts list is printed
        // through its own toString, which calls toString on each EquipmentPart.
        return "LeaseDevice{" +
                "releaseId=" + releaseId +
                ", companyId=" + companyId +
                ", companyName='" + companyName + '\'' +
                ", iotType='" + iotType + '\'' +
                ", modeId=" + modeId +
                ", deviceMode='" + deviceMode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", devicePictureAddress='" + devicePictureAddress + '\'' +
                ", deviceRemark='" + deviceRemark + '\'' +
                ", deviceDetails='" + deviceDetails + '\'' +
                ", releaseType='" + releaseType + '\'' +
                ", addressInfo='" + addressInfo + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", createDate='" + createDate + '\'' +
                ", releaseState='" + releaseState + '\'' +
                ", sendPrice=" + sendPrice +
                ", distance='" + distance + '\'' +
                ", deviceModeName='" + deviceModeName + '\'' +
                ", deviceTypeName='" + deviceTypeName + '\'' +
                ", monthPrice=" + monthPrice +
                ", dayPrice=" + dayPrice +
                ", depositPrice=" + depositPrice +
                ", characteristics='" + characteristics + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", consignee='" + consignee + '\'' +
                ", consigneePhone='" + consigneePhone + '\'' +
                ", addressId=" + addressId +
                ", addressName='" + addressName + '\'' +
                ", deviceNumber=" + deviceNumber +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", deliveryRemarks='" + deliveryRemarks + '\'' +
                ", deliveryFee=" + deliveryFee +
                ", textPicturePath='" + textPicturePath + '\'' +
                ", equipmentPartsDeploys=" + equipmentPartsDeploys +
                '}';
    }
}
