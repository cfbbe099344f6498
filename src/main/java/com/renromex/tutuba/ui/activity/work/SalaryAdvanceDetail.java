/*
 * One advance payment: its pay time as text and its amount.
 */
package com.renromex.tutuba.ui.activity.work;

public class SalaryAdvanceDetail {
    private String payTime;
    private double amount;

    public String getPayTime() {
        return payTime;
    }

    public double getAmount() {
        return amount;
    }
}
