/*
 * Holds one authorization record for a device as plain mutable properties: the authorization id,
 * the device id, and the authorized user's avatar URL, state, real name and mobile number. Every
 * field is a String that starts as null and is read or replaced only through its getter and
 * setter, with no checks or conversion.
 */
package com.renromex.tutuba.device;

public class AuthUser {
    private String avDeviceEmpowerId;
    private String avDeviceId;
    private String avatarUrl;
    private String empowerState;
    private String realName;
    private String mobile;

    public String getAvDeviceEmpowerId() {
        return avDeviceEmpowerId;
    }

    public void setAvDeviceEmpowerId(String avDeviceEmpowerId) {
        this.avDeviceEmpowerId = avDeviceEmpowerId;
    }

    public String getAvDeviceId() {
        return avDeviceId;
    }

    public void setAvDeviceId(String avDeviceId) {
        this.avDeviceId = avDeviceId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmpowerState() {
        return empowerState;
    }

    public void setEmpowerState(String empowerState) {
        this.empowerState = empowerState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
