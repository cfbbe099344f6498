/*
 * Holds one transfer record, filled by Gson from the records array that TransferDetailActivity
 * loads, with a getter and setter for each field.
 */
package com.renromex.tutuba.ui.activity.work;

public class TransferDetail {
    private String projectId;
    private String inWorkerId;
    private String outWorkerId;
    /**
     * Kept as text and shown as received, with a currency suffix added.
     */
    private String money;
    private String inWorkerName;
    private String outWorkerName;
    /**
     * Passed as text to TimeUtils.getFriendlyTimeSpanByNow for display.
     */
    private String createTime;
    /**
     * For a non-manager, the detail list treats 0 as an outgoing transfer and any other value as
     * an incoming one.
     */
    private int transferType;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getInWorkerId() {
        return inWorkerId;
    }

    public void setInWorkerId(String inWorkerId) {
        this.inWorkerId = inWorkerId;
    }

    public String getOutWorkerId() {
        return outWorkerId;
    }

    public void setOutWorkerId(String outWorkerId) {
        this.outWorkerId = outWorkerId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getInWorkerName() {
        return inWorkerName;
    }

    public void setInWorkerName(String inWorkerName) {
        this.inWorkerName = inWorkerName;
    }

    public String getOutWorkerName() {
        return outWorkerName;
    }

    public void setOutWorkerName(String outWorkerName) {
        this.outWorkerName = outWorkerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }
}
