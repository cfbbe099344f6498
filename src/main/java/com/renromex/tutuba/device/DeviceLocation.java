package com.renromex.tutuba.device;

/**
 * The last position of an online device; 0, 0 when the device has not reported one.
 */
public class DeviceLocation {
    private String deviceNumber;
    private String avDeviceNote;
    private double latitude;
    private double longitude;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getAvDeviceNote() {
        return avDeviceNote;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
