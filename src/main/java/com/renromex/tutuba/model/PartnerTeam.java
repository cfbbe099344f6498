/*
 * A team member's name, picture and time, with an integer deviceNumber count.
 */
package com.renromex.tutuba.model;

public class PartnerTeam {
    private String userName;
    private String picture;
    private String time;
    private int deviceNumber;

    public String getUserName() {
        return userName;
    }

    public String getPicture() {
        return picture;
    }

    public String getTime() {
        return time;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }
}
