/*
 * Read-only record of one wage payment: when it succeeded, its remark and the amount paid as a
 * double.
 */
package com.renromex.tutuba.model;

public class PayWorkerDetail {
    private String paySuccessTime;
    private String remark;
    private double amount;

    public String getPaySuccessTime() {
        return paySuccessTime;
    }

    public String getRemark() {
        return remark;
    }

    public double getAmount() {
        return amount;
    }
}
