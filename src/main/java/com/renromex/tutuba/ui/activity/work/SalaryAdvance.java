/*
 * Read-only row for one worker in the wage-advance lists: the worker's id, name and avatar, the
 * advance amount, and whether an advance is allowed.
 */
package com.renromex.tutuba.ui.activity.work;

public class SalaryAdvance {
    private String workerId;
    private String workerName;
    private String avatarUrl;
    private double advanceAmount;
    /**
     * This is a plain boolean, so it reads false unless it is filled.
     */
    private boolean enableAdvance;

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public double getAdvanceAmount() {
        return advanceAmount;
    }

    public boolean isEnableAdvance() {
        return enableAdvance;
    }
}
