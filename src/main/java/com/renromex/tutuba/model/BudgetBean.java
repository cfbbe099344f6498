/*
 * Holds one budget record and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the amount, two time strings and five ints in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. The plain setters
 * and getters store values without checks.
 */
package com.renromex.tutuba.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BudgetBean implements Parcelable {
    /**
     * 预算费用
     */
    private double amount;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * id
     */
    private int id;
    /**
     * 经理ID
     */
    private int managerId;
    /**
     * 状态
     */
    private int state;
    /**
     * 项目ID
     */
    private int projectId;
    /**
     * 流水准则ID
     */
    private int flowId;

    /**
     * Reads the fields in the same order writeToParcel writes them: the double, two Strings, then
     * id, managerId, state, projectId and flowId. Changing either method alone shifts every later
     * value; for example, id would be read from the managerId slot.
     */
    protected BudgetBean(Parcel in) {
        amount = in.readDouble();
        createTime = in.readString();
        updateTime = in.readString();
        id = in.readInt();
        managerId = in.readInt();
        state = in.readInt();
        projectId = in.readInt();
        flowId = in.readInt();
    }

    /**
     * Android requires this public static field named CREATOR to rebuild instances from a Parcel.
     * newArray only allocates an array filled with nulls.
     */
    public static final Creator<BudgetBean> CREATOR = new Creator<BudgetBean>() {
        @Override
        public BudgetBean createFromParcel(Parcel in) {
            return new BudgetBean(in);
        }

        @Override
        public BudgetBean[] newArray(int size) {
            return new BudgetBean[size];
        }
    };

    /**
     * Empty constructor for building an instance field by field with the setters.
     */
    public BudgetBean() {

    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getId() {
        return id;
    }

    public int getManagerId() {
        return managerId;
    }

    public int getState() {
        return state;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getFlowId() {
        return flowId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(id);
        dest.writeInt(managerId);
        dest.writeInt(state);
        dest.writeInt(projectId);
        dest.writeInt(flowId);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
