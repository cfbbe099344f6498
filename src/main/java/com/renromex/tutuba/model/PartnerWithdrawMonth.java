/*
 * A total amount for one year and month, kept as text.
 */
package com.renromex.tutuba.model;

public class PartnerWithdrawMonth {
    private String yearMonth;
    private double amount;

    public String getYearMonth() {
        return yearMonth;
    }

    public double getAmount() {
        return amount;
    }
}
