/*
 * Holds one worker's time-ticket row for a task: id, phone, avatar URL, name and total working
 * time, all kept as strings. TaskTimeTicketActivity fills a list of these from a JSON array with
 * Gson and shows each one as a list row.
 */
package com.renromex.tutuba.ui.activity.work.task;

public class TaskTimeTicket {

    /**
     * Gson can create instances through this no-argument constructor and then set fields by
     * reflection, so with a plain Gson the field names must match the JSON keys.
     */
    public TaskTimeTicket() {
    }

    /**
     * 用户
     */
    private String workerId;
    /**
     * 联系电话
     */
    private String workerMobile;
    /**
     * 用户头像
     */
    private String workerAvatarUrl;
    /**
     * 用户名称
     */
    private String workerName;
    /**
     * 总共工作时间
     */
    private String totalWorkingTime;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerMobile() {
        return workerMobile;
    }

    public void setWorkerMobile(String workerMobile) {
        this.workerMobile = workerMobile;
    }

    public String getWorkerAvatarUrl() {
        return workerAvatarUrl;
    }

    public void setWorkerAvatarUrl(String workerAvatarUrl) {
        this.workerAvatarUrl = workerAvatarUrl;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    /**
     * This is returned as text and shown between two fixed labels in the row, so whatever format
     * the server sends appears unchanged.
     */
    public String getTotalWorkingTime() {
        return totalWorkingTime;
    }

    public void setTotalWorkingTime(String totalWorkingTime) {
        this.totalWorkingTime = totalWorkingTime;
    }
}
