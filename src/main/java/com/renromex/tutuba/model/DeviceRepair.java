/*
 * Holds one device repair record as plain fields and lets it travel between Android components as
 * a Parcelable. Fields cover the report, the repair work, the device and its model, and the
 * distribution step. Serialization is symmetric: writeToParcel and the Parcel constructor handle
 * all twenty-six fields in one fixed order with matching types. Two getters, for the repairer's
 * name and mobile, turn null into an empty string; the other getters return the raw field.
 */
package com.renromex.tutuba.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceRepair implements Parcelable {

    /**
     * Id fields mix int and long, and each must keep the same width in the Parcel write and read
     * calls, since writeInt and writeLong take a different number of bytes.
     */
    private int mendId;
    private long deviceId;
    private long orderId;
    private String reportDate;
    private long useUserId;
    private String reportRemark;
    private String reportPatch;
    private long mendUserId;
    private String mendDate;
    private String mendItem;
    private String mendItemId;
    private String mendRemark;
    private String mendPatch;
    private String state;
    private long companyId;//修理部门ID
    private String iotTypeName;
    /**
     * A String here, while EquipmentPart stores its iotType as an int, so values cannot be moved
     * between the two without conversion.
     */
    private String iotType;//物联网类型
    private String deviceMode;//设备型号
    private long deviceModeId;
    private String deviceCode;//唯一码
    private int distributeId;
    //配置时间
    private String distributeDate;
    //配置执行人ID
    private int distributeUserId;
    //维修人员姓名
    private String mendName;
    //维修人员电话
    private String mendMobile;
    //维修项目名称
    private String mendItemName;

    /**
     * Used when building a record through setters; primitives start at 0 and strings at null.
     */
    public DeviceRepair() {

    }

    public int getMendId() {
        return mendId;
    }

    public void setMendId(int mendId) {
        this.mendId = mendId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public long getUseUserId() {
        return useUserId;
    }

    public void setUseUserId(long useUserId) {
        this.useUserId = useUserId;
    }

    public String getReportRemark() {
        return reportRemark;
    }

    public void setReportRemark(String reportRemark) {
        this.reportRemark = reportRemark;
    }

    public String getReportPatch() {
        return reportPatch;
    }

    public void setReportPatch(String reportPatch) {
        this.reportPatch = reportPatch;
    }

    public long getMendUserId() {
        return mendUserId;
    }

    public void setMendUserId(long mendUserId) {
        this.mendUserId = mendUserId;
    }

    public String getMendDate() {
        return mendDate;
    }

    public void setMendDate(String mendDate) {
        this.mendDate = mendDate;
    }

    public String getMendItem() {
        return mendItem;
    }

    public void setMendItem(String mendItem) {
        this.mendItem = mendItem;
    }

    public String getMendItemId() {
        return mendItemId;
    }

    public void setMendItemId(String mendItemId) {
        this.mendItemId = mendItemId;
    }

    public String getMendRemark() {
        return mendRemark;
    }

    public void setMendRemark(String mendRemark) {
        this.mendRemark = mendRemark;
    }

    public String getMendPatch() {
        return mendPatch;
    }

    public void setMendPatch(String mendPatch) {
        this.mendPatch = mendPatch;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getIotTypeName() {
        return iotTypeName;
    }

    public void setIotTypeName(String iotTypeName) {
        this.iotTypeName = iotTypeName;
    }

    public String getIotType() {
        return iotType;
    }

    public void setIotType(String iotType) {
        this.iotType = iotType;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public long getDeviceModeId() {
        return deviceModeId;
    }

    public void setDeviceModeId(long deviceModeId) {
        this.deviceModeId = deviceModeId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getDistributeId() {
        return distributeId;
    }

    public void setDistributeId(int distributeId) {
        this.distributeId = distributeId;
    }

    public String getDistributeDate() {
        return distributeDate;
    }

    public void setDistributeDate(String distributeDate) {
        this.distributeDate = distributeDate;
    }

    public int getDistributeUserId() {
        return distributeUserId;
    }

    public void setDistributeUserId(int distributeUserId) {
        this.distributeUserId = distributeUserId;
    }

    public String getMendName() {
        // A null name is written to the Parcel as null and read back as null, because the
        // substitution happens only here. So the getter still returns an empty string after a
        // round trip.
        return mendName == null ? "" : mendName;
    }

    public void setMendName(String mendName) {
        this.mendName = mendName;
    }

    public String getMendMobile() {
        // Same null-to-empty substitution as getMendName; setMendMobile stores whatever it is
        // given.
        return mendMobile == null ? "" : mendMobile;
    }

    public void setMendMobile(String mendMobile) {
        this.mendMobile = mendMobile;
    }

    public String getMendItemName() {
        // Unlike the two getters above, this returns null when unset.
        return mendItemName;
    }

    public void setMendItemName(String mendItemName) {
        this.mendItemName = mendItemName;
    }

    /**
     * Reads every field in the order writeToParcel writes them, and each int, long or string read
     * must match the write at the same position. For example, reading deviceId with readInt
     * instead of readLong would misalign every later field. New fields must be added at the same
     * position on both sides.
     */
    protected DeviceRepair(Parcel in) {
        mendId = in.readInt();
        deviceId = in.readLong();
        orderId = in.readLong();
        reportDate = in.readString();
        useUserId = in.readLong();
        reportRemark = in.readString();
        reportPatch = in.readString();
        mendUserId = in.readLong();
        mendDate = in.readString();
        mendItem = in.readString();
        mendItemId = in.readString();
        mendRemark = in.readString();
        mendPatch = in.readString();
        state = in.readString();
        companyId = in.readLong();
        iotTypeName = in.readString();
        iotType = in.readString();
        deviceMode = in.readString();
        deviceModeId = in.readLong();
        deviceCode = in.readString();
        distributeId = in.readInt();
        distributeDate = in.readString();
        distributeUserId = in.readInt();
        mendName = in.readString();
        mendMobile = in.readString();
        mendItemName = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's
     * marshaled representation. For example, if the object will include a
     * file descriptor in the output of {@link #writeToParcel(Parcel, int)}, the return value of this
     * method must include the {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     *
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the record's Parcel format; the Parcel constructor mirrors it line for
        // line, so any change here needs the same change there.
        dest.writeInt(mendId);
        dest.writeLong(deviceId);
        dest.writeLong(orderId);
        dest.writeString(reportDate);
        dest.writeLong(useUserId);
        dest.writeString(reportRemark);
        dest.writeString(reportPatch);
        dest.writeLong(mendUserId);
        dest.writeString(mendDate);
        dest.writeString(mendItem);
        dest.writeString(mendItemId);
        dest.writeString(mendRemark);
        dest.writeString(mendPatch);
        dest.writeString(state);
        dest.writeLong(companyId);
        dest.writeString(iotTypeName);
        dest.writeString(iotType);
        dest.writeString(deviceMode);
        dest.writeLong(deviceModeId);
        dest.writeString(deviceCode);
        dest.writeInt(distributeId);
        dest.writeString(distributeDate);
        dest.writeInt(distributeUserId);
        dest.writeString(mendName);
        dest.writeString(mendMobile);
        dest.writeString(mendItemName);
    }

    /**
     * Android's Parcelable lookup uses this public static CREATOR to rebuild records and arrays of
     * them, and delegates single records to the Parcel constructor.
     */
    public static final Creator<DeviceRepair> CREATOR = new Creator<DeviceRepair>() {
        @Override
        public DeviceRepair createFromParcel(Parcel in) {
            return new DeviceRepair(in);
        }

        @Override
        public DeviceRepair[] newArray(int size) {
            return new DeviceRepair[size];
        }
    };
}
