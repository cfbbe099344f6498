/*
 * One withdrawal entry with its date, a state text and an amount.
 */
package com.renromex.tutuba.model;

public class PartnerWithdrawLog {
    private String createDate;
    private String state;
    private double withdrawFree;

    public String getCreateDate() {
        return createDate;
    }

    public String getState() {
        return state;
    }

    public double getWithdrawFree() {
        return withdrawFree;
    }
}
