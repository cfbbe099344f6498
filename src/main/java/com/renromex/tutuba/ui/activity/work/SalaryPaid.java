/*
 * One wage payment as read-only values: who paid, who received it, the pay time as text, and the
 * amount as a double.
 */
package com.renromex.tutuba.ui.activity.work;

public class SalaryPaid {
    private String payerName;
    private String receiverName;
    private String payTime;
    private double amount;

    public String getPayerName() {
        return payerName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getAmount() {
        return amount;
    }
}
