package com.renromex.tutuba.ui.activity.work;

/**
 * A wage payment waiting for enterprise approval. type is "salary", "advance" or "deduction";
 * state 1 means it was rejected, with rejectReason.
 */
public class AuditSalaryItem {
    private String id;
    private String workerName;
    private String type;
    private double amount;
    private int state;
    private String rejectReason;

    public String getId() {
        return id;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public int getState() {
        return state;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
