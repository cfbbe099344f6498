/*
 * Holds one task's name, working time and pay amount, with plain getters and setters.
 */
package com.renromex.tutuba.ui.activity.work;

public class TaskSalaryItem {

    private String taskName;
    /**
     * Stored as a double, so an unset working time reads as 0.0, while an unset amount string
     * reads as null.
     */
    private double workingTime;
    private String amount;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public double getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(double workingTime) {
        this.workingTime = workingTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
