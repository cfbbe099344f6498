/*
 * Describes one device model: day and month prices, a deposit price, and an int maintenance time.
 * It also has model id, code and name, an IoT type string and a remark. Setters store arguments
 * unchecked, and getters return them unchanged.
 */
package com.renromex.tutuba.model;

public class DeviceMode {

    /**
     * An int with no unit shown here; it defaults to 0 until set.
     */
    private int    maintenanceTime;
    /**
     * Prices are doubles and are not checked for sign or range, so zero or negative values pass
     * through as given.
     */
    private double monthPrice;
    private double dayPrice;
    private int    modeId;
    private String deviceMode;
    private String deviceModeName;
    private String iotType;
    private double depositPrice;
    private String remark;

    public void setMaintenanceTime(int maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public void setMonthPrice(double monthPrice) {
        this.monthPrice = monthPrice;
    }

    public void setDayPrice(double dayPrice) {
        this.dayPrice = dayPrice;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
    }

    public void setIotType(String iotType) {
        this.iotType = iotType;
    }

    public void setDepositPrice(double depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMaintenanceTime() {
        return maintenanceTime;
    }

    public double getMonthPrice() {
        return monthPrice;
    }

    public double getDayPrice() {
        return dayPrice;
    }

    public int getModeId() {
        return modeId;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public String getDeviceModeName() {
        return deviceModeName;
    }

    public String getIotType() {
        return iotType;
    }

    public double getDepositPrice() {
        return depositPrice;
    }

    public String getRemark() {
        return remark;
    }
}
