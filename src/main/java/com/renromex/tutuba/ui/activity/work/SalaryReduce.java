/*
 * One wage deduction as read-only values: the worker's name, the stated reason, its time as text,
 * and the deducted amount.
 */
package com.renromex.tutuba.ui.activity.work;

public class SalaryReduce {
    private String workerName;
    private String deductionReason;
    private String time;
    private double amount;

    public String getWorkerName() {
        return workerName;
    }

    public String getDeductionReason() {
        return deductionReason;
    }

    public String getTime() {
        return time;
    }

    public double getAmount() {
        return amount;
    }
}
