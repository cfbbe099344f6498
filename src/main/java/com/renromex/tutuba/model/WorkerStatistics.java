/*
 * Holds one worker's task counts, scattered work days and wage totals. Each field is a plain value
 * that a caller sets and reads back, and the class computes nothing itself.
 */
package com.renromex.tutuba.model;

/**
 * @Description: 工人信息统计
 */
public class WorkerStatistics {
    /**
     * The four per-status counts are separate fields; nothing here checks that they add up to
     * taskCount, so the caller must keep them consistent.
     */
    private int taskCount;//所有任务
    private int taskReturnCount;//待返工任务数
    private int taskWorkingCount;//施工中任务数
    private int taskCheckingCount;//待验收任务数
    private int taskFinishedCount;//已完成任务数

    /**
     * Whole days are stored as an int, and the setter takes any value, including zero or a
     * negative number.
     */
    private int spotDays;//零散天数

    /**
     * The wage fields are doubles set independently of each other. totalWages is not derived from
     * contractWages plus spotWages, and notPayWages is not derived from totalWages minus
     * paidAllWages, so each must be set explicitly.
     */
    private double contractWages;//合同工资
    private double spotWages;//零散工资
    private double paidAllWages;//已发所有工资
    private double notPayWages;//未发所有工资
    private double totalWages;//总工资


    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getTaskReturnCount() {
        return taskReturnCount;
    }

    public void setTaskReturnCount(int taskReturnCount) {
        this.taskReturnCount = taskReturnCount;
    }

    public int getTaskWorkingCount() {
        return taskWorkingCount;
    }

    public void setTaskWorkingCount(int taskWorkingCount) {
        this.taskWorkingCount = taskWorkingCount;
    }

    public int getTaskCheckingCount() {
        return taskCheckingCount;
    }

    public void setTaskCheckingCount(int taskCheckingCount) {
        this.taskCheckingCount = taskCheckingCount;
    }

    public int getTaskFinishedCount() {
        return taskFinishedCount;
    }

    public void setTaskFinishedCount(int taskFinishedCount) {
        this.taskFinishedCount = taskFinishedCount;
    }

    public int getSpotDays() {
        return spotDays;
    }

    public void setSpotDays(int spotDays) {
        this.spotDays = spotDays;
    }

    public double getContractWages() {
        return contractWages;
    }

    public void setContractWages(double contractWages) {
        this.contractWages = contractWages;
    }

    public double getSpotWages() {
        return spotWages;
    }

    public void setSpotWages(double spotWages) {
        this.spotWages = spotWages;
    }

    public double getPaidAllWages() {
        return paidAllWages;
    }

    public void setPaidAllWages(double paidAllWages) {
        this.paidAllWages = paidAllWages;
    }

    public double getNotPayWages() {
        return notPayWages;
    }

    public void setNotPayWages(double notPayWages) {
        this.notPayWages = notPayWages;
    }

    public double getTotalWages() {
        return totalWages;
    }

    public void setTotalWages(double totalWages) {
        this.totalWages = totalWages;
    }
}
