/*
 * A read-only record pairing a user name and a creation time with an integer number and a double
 * amount.
 */
package com.renromex.tutuba.model;

public class DeviceNumberVo {
    private String userName;
    private String createTime;
    private int number;
    private double amount;

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNumber() {
        return number;
    }

    public double getAmount() {
        return amount;
    }
}
