/*
 * Carries one recorded video entry for a device: identifiers, a playable address, start and end
 * time strings and a size. It is Serializable so that DevicePreviewActivity can receive it as an
 * Intent extra and stream avAddress.
 */
package com.renromex.tutuba.device;

import java.io.Serializable;

public class DeviceVideo implements Serializable {

    private String avDeviceId;
    private String avDeviceRecordId;
    private String avAddress;
    private String startTime;
    private String endTime;
    private long size;

    public String getAvDeviceId() {
        return avDeviceId;
    }

    public void setAvDeviceId(String avDeviceId) {
        this.avDeviceId = avDeviceId;
    }

    public String getAvDeviceRecordId() {
        return avDeviceRecordId;
    }

    public void setAvDeviceRecordId(String avDeviceRecordId) {
        this.avDeviceRecordId = avDeviceRecordId;
    }

    /**
     * DevicePreviewActivity parses this directly as a Uri, so it must be a complete address that
     * the VideoView can open.
     */
    public String getAvAddress() {
        return avAddress;
    }

    public void setAvAddress(String avAddress) {
        this.avAddress = avAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
