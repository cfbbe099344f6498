/*
 * Read-only wage total for one worker: the worker's id, name and avatar, plus one amount as a
 * double that reads 0.0 when not filled.
 */
package com.renromex.tutuba.ui.activity.work;

public class SalaryTotal {
    private String workerId;
    private String workerName;
    private String workerAvatarUrl;
    private double amount;

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerAvatarUrl() {
        return workerAvatarUrl;
    }

    public double getAmount() {
        return amount;
    }
}
