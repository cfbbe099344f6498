/*
 * Carries one device record as a Serializable bean: its ids and version, battery level, state,
 * owner and current user, times kept as strings, a free-text note, the auto-recording flag and a
 * deletion marker. Callers fill it through setters and read it through getters. Only
 * getAvDeviceNote changes a value on the way out.
 */
package com.renromex.tutuba.device;

import java.io.Serializable;

/**
 * Serializable lets a Device be passed inside an Intent or Bundle. Every field is a String or an
 * int, so default Java serialization covers it with no extra code.
 */
public class Device implements Serializable {
    private String avDeviceId;
    private String avDeviceNum;
    private String avDeviceVersion;
    /**
     * This is a primitive int, so an unset battery reads as 0, not null.
     */
    private int avDeviceBattery;
    private String avDeviceState;
    private String ownerId;
    private String ownerType;
    private String ownerName;
    private String useUserName;
    private String useUserId;
    /**
     * Times are kept as the strings received, with no parsing or format check.
     */
    private String createTime;
    private String latestUseTime;
    private String avDeviceNote;
    private String turnOnRecording;//是否开启了自动录音
    /**
     * This int marker is 0 when never set, and no code here interprets its values.
     */
    private int isDelete;

    public String getAvDeviceId() {
        return avDeviceId;
    }

    public void setAvDeviceId(String avDeviceId) {
        this.avDeviceId = avDeviceId;
    }

    public String getAvDeviceNum() {
        return avDeviceNum;
    }

    public void setAvDeviceNum(String avDeviceNum) {
        this.avDeviceNum = avDeviceNum;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getUseUserId() {
        return useUserId;
    }

    public void setUseUserId(String useUserId) {
        this.useUserId = useUserId;
    }

    public String getAvDeviceVersion() {
        return avDeviceVersion;
    }

    public void setAvDeviceVersion(String avDeviceVersion) {
        this.avDeviceVersion = avDeviceVersion;
    }

    public int getAvDeviceBattery() {
        return avDeviceBattery;
    }

    public void setAvDeviceBattery(int avDeviceBattery) {
        this.avDeviceBattery = avDeviceBattery;
    }

    public String getAvDeviceState() {
        return avDeviceState;
    }

    public void setAvDeviceState(String avDeviceState) {
        this.avDeviceState = avDeviceState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLatestUseTime() {
        return latestUseTime;
    }

    public void setLatestUseTime(String latestUseTime) {
        this.latestUseTime = latestUseTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public void setUseUserName(String useUserName) {
        this.useUserName = useUserName;
    }

    public String getAvDeviceNote() {
        // A null note comes back as "", so callers can show or compare it without a null check,
        // while the field itself still holds null.
        return avDeviceNote == null ? "" : avDeviceNote;
    }

    public void setAvDeviceNote(String avDeviceNote) {
        this.avDeviceNote = avDeviceNote;
    }

    /**
     * 是否开启了自动录音
     */
    public String getTurnOnRecording() {
        return turnOnRecording;
    }

    public void setTurnOnRecording(String turnOnRecording) {
        this.turnOnRecording = turnOnRecording;
    }
}
