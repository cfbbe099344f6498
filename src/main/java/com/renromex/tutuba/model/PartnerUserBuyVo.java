/*
 * One dated purchase record holding a count and a fee.
 */
package com.renromex.tutuba.model;

public class PartnerUserBuyVo {
    private String createDate;
    private int buyNumber;
    private double fee;

    public String getCreateDate() {
        return createDate;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public double getFee() {
        return fee;
    }
}
