/*
 * A rejected wage payment as read-only values: the worker's name and avatar, the rejection reason,
 * the last update time as text, and the amount involved.
 */
package com.renromex.tutuba.ui.activity.work;

public class SalaryReject {
    private String workerName;
    private String workerAvatarUrl;
    private String rejectReason;
    private String updateTime;
    private double amount;

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerAvatarUrl() {
        return workerAvatarUrl;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getAmount() {
        return amount;
    }
}
