package com.renromex.tutuba.device;

/**
 * One point of a device's track; createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class DeviceLatLng {
    private String createTime;
    private double latitude;
    private double longitude;

    public String getCreateTime() {
        return createTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
