/*
 * Holds one device record as plain mutable fields, with all setters first and then all getters,
 * and no logic. Values are kept exactly as set: flag-like and date fields are Strings whose
 * contents are not checked, and unset fields read back as null or 0.
 */
package com.renromex.tutuba.model;

/**
 * No constructor is declared, so the implicit no-argument one leaves each String null and each int
 * 0 until a setter runs.
 */
public class LeaseDeviceDetail {
    private String createDate ;
    private String offlineState ;
    private String enable ;
    private String loseWarning ;
    /**
     * deviceBattery is an int with no range check; a value like 150 or -1 is stored and returned
     * unchanged.
     */
    private int deviceBattery ;
    private String boundDate ;
    /**
     * Flag-like fields such as isLock, isGuarantee, isUpkeep and enable are Strings, not booleans,
     * so tests on them compare text, and both "" and null are possible values.
     */
    private String isLock ;
    private String iccid ;
    private String warningUpdateDate ;
    private String ownerType ;
    private String loseWarningDate ;
    private String deviceModeName ;
    private String runState ;
    private int outputStaffId ;
    private String imei ;
    private int pid ;
    private String state ;
    private String updateTime ;
    private String deviceCode ;
    /**
     * runDuration is an int with no unit defined here; an int holds at most 2147483647, and
     * arithmetic past that wraps to a negative number.
     */
    private int runDuration ;
    private int outputCompany ;
    private int ownerId ;
    private String qrCode ;
    private String deviceState ;
    private String iotType ;
    private String ownerName ;
    private int deviceId ;
    private String deviceTypeName ;
    private String outputDate ;
    private String isUpkeep ;
    /**
     * deviceMode is an int here, while the lease device model keeps deviceMode as a String and a
     * separate int modeId, so values cannot be copied across without conversion.
     */
    private int deviceMode ;
    private String isGuarantee ;

    /**
     * Setters store the argument as given; a second call overwrites the first, and null is
     * accepted for String fields.
     */
    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public void setIsGuarantee(String isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public void setOutputDate(String outputDate) {
        this.outputDate = outputDate;
    }

    public void setIotType(String iotType) {
        this.iotType = iotType;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setOutputCompany(int outputCompany) {
        this.outputCompany = outputCompany;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setRunDuration(int runDuration) {
        this.runDuration = runDuration;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * setDeviceMode does not update deviceModeName; the two are set separately, and nothing keeps
     * them consistent.
     */
    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIsUpkeep(String isUpkeep) {
        this.isUpkeep = isUpkeep;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setOfflineState(String offlineState) {
        this.offlineState = offlineState;
    }

    public void setLoseWarning(String loseWarning) {
        this.loseWarning = loseWarning;
    }

    public void setBoundDate(String boundDate) {
        this.boundDate = boundDate;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setWarningUpdateDate(String warningUpdateDate) {
        this.warningUpdateDate = warningUpdateDate;
    }

    public void setOutputStaffId(int outputStaffId) {
        this.outputStaffId = outputStaffId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setLoseWarningDate(String loseWarningDate) {
        this.loseWarningDate = loseWarningDate;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public void setRunState(String runState) {
        this.runState = runState;
    }

    /**
     * Getters return the raw field with no fallback for null, unlike the "" and "0" fallbacks in
     * the lease device model.
     */
    public String getOwnerType() {
        return ownerType;
    }

    public int getDeviceBattery() {
        return deviceBattery;
    }

    public String getIsGuarantee() {
        return isGuarantee;
    }

    public String getOutputDate() {
        return outputDate;
    }

    public String getIotType() {
        return iotType;
    }

    public int getPid() {
        return pid;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getOutputCompany() {
        return outputCompany;
    }

    public String getIsLock() {
        return isLock;
    }

    public int getRunDuration() {
        return runDuration;
    }

    public String getIccid() {
        return iccid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public String getDeviceModeName() {
        return deviceModeName;
    }

    public String getEnable() {
        return enable;
    }

    public String getIsUpkeep() {
        return isUpkeep;
    }

    public String getState() {
        return state;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOfflineState() {
        return offlineState;
    }

    public String getLoseWarning() {
        return loseWarning;
    }

    public String getBoundDate() {
        return boundDate;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getWarningUpdateDate() {
        return warningUpdateDate;
    }

    public int getOutputStaffId() {
        return outputStaffId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getLoseWarningDate() {
        return loseWarningDate;
    }

    /**
     * getImei returns the String as set; no length or digit check is applied.
     */
    public String getImei() {
        return imei;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public String getRunState() {
        // runState is returned as stored and is not tied in code to runDuration or deviceState;
        // each one is set by its own setter.
        return runState;
    }
}
