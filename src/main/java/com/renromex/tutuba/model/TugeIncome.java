/*
 * Read-only income entry of one task: task name, status name, creation time as text and the
 * assigned money as a double; TugeIncomeModel lists these.
 */
package com.renromex.tutuba.model;

public class TugeIncome {
    private String taskName;
    private String statusName;
    private String createTime;
    private double assignmentMoney;

    public String getTaskName() {
        return taskName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getAssignmentMoney() {
        return assignmentMoney;
    }
}
