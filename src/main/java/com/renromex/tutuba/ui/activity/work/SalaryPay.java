package com.renromex.tutuba.ui.activity.work;

/**
 * A worker with unpaid wages; amount is what is still unpaid.
 */
public class SalaryPay {
    private String workerId;
    private String workerName;
    private String avatarUrl;
    private double amount;

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public double getAmount() {
        return amount;
    }
}
