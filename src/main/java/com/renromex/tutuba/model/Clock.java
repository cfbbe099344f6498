/*
 * Records one clock-in entry for a worker on a project under a contractor. It holds the date, day
 * wage, hours worked, actual day wage and creation time, each in a private field with a plain
 * getter and setter.
 */
package com.renromex.tutuba.model;

/*
* 打卡记录
* */
public class Clock {

    private String id;
    /**
     * Ids and dates are Strings, null until set.
     */
    private String projectId;
    private String contractorId;
    private String workerId;
    private String clockDate;
    /**
     * The agreed day wage. actualDayWage is stored separately and is never computed here from this
     * value or from workHour.
     */
    private double dayWage;
    /**
     * Whole hours only, since this is an int; it is 0 on a new instance.
     */
    private int workHour;
    private double actualDayWage;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getContractorId() {
        return contractorId;
    }

    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getClockDate() {
        return clockDate;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public double getDayWage() {
        return dayWage;
    }

    public void setDayWage(double dayWage) {
        this.dayWage = dayWage;
    }

    public int getWorkHour() {
        return workHour;
    }

    public void setWorkHour(int workHour) {
        this.workHour = workHour;
    }

    public double getActualDayWage() {
        return actualDayWage;
    }

    public void setActualDayWage(double actualDayWage) {
        this.actualDayWage = actualDayWage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
