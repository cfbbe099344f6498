/*
 * Gathers what is submitted when a worker signs in for a day: the project, contractor and worker
 * ids, date, wage, hours and labour cost. It also holds running totals, the worker's User and a
 * signed flag. Accessors store and return values directly, except getUser, which never returns
 * null. toString prints most fields, including the user.
 */
package com.renromex.tutuba.model;

/*
 * 签到入库的实体类
 * */
public class ClockinItem {

    private String projectId;
    private String contractorId;
    private String workerId;
    private String clockDate;
    private double dayWage;
    private int workHour;
    private double labourCost;
    private double actualDayWage;

    /**
     * Total wages and total working hours are set by callers; nothing here adds the daily wages or
     * hours into them.
     */
    private double totalWages;

    private int totalWorkingHours;

    private User user;

    /**
     * Whether the worker has signed in; false on a new instance.
     */
    private boolean isSigned;

    public int getTotalWorkingHours() {
        return totalWorkingHours;
    }

    public void setTotalWorkingHours(int totalWorkingHours) {
        this.totalWorkingHours = totalWorkingHours;
    }

    public double getTotalWages() {
        return totalWages;
    }

    public void setTotalWages(double totalWages) {
        this.totalWages = totalWages;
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

    public double getLabourCost() {
        return labourCost;
    }

    public void setLabourCost(double labourCost) {
        this.labourCost = labourCost;
    }

    public double getActualDayWage() {
        return actualDayWage;
    }

    public void setActualDayWage(double actualDayWage) {
        this.actualDayWage = actualDayWage;
    }

    /**
     * When no user is set, this returns a new empty User on each call and does not store it, so
     * changes made to that object are lost. Call setUser first to keep edits.
     */
    public User getUser() {
        return user == null ? new User() : user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    /**
     * totalWages and totalWorkingHours are not printed. The user field is printed directly, so an
     * unset user shows as null rather than as the empty User that getUser would return.
     */
    @Override
    public String toString() {
        return "ClockinItem{" +
                "projectId='" + projectId + '\'' +
                ", contractorId='" + contractorId + '\'' +
                ", workerId='" + workerId + '\'' +
                ", clockDate='" + clockDate + '\'' +
                ", dayWage=" + dayWage +
                ", workHour=" + workHour +
                ", labourCost=" + labourCost +
                ", actualDayWage=" + actualDayWage +
                ", user=" + user +
                ", isSigned=" + isSigned +
                '}';
    }
}
