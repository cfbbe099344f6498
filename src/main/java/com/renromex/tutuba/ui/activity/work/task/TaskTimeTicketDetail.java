package com.renromex.tutuba.ui.activity.work.task;

/**
 * A change to a worker's time ticket; recordType 0 adds, other values correct; workingTime is in
 * working days.
 */
public class TaskTimeTicketDetail {
    private String workerName;
    private String workDate;
    private String recorderName;
    private String updateTime;
    private int recordType;
    private double workingTime;

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getRecorderName() {
        return recorderName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public double getWorkingTime() {
        return workingTime;
    }
}
