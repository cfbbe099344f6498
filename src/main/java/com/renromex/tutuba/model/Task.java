/*
 * Serializable, along with each TaskProgress in its list, so a whole task with its progress
 * history can go through Java serialization; all fields are read-only once filled.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;
import java.util.List;

/**
 * A project task. taskFloors and workers are JSON arrays kept as text (floors or facades, and the
 * assigned workers); type is 0 by floor, 1 by facade, 2 budget return.
 */
public class Task implements Serializable {
    private String id;
    private String name;
    private String projectId;
    private String projectName;
    private String approvalId;
    private String coverImg;
    private String craft;
    /**
     * status is text while type is an int code, so the two are compared in different ways.
     */
    private String status;
    private int type;
    private String unitNbr;
    private double area;
    private double unitPrice;
    /**
     * totalMoney is read as given, and this class does not derive it from area times unitPrice.
     */
    private double totalMoney;
    /**
     * The dates and times here are plain text with no parsing, so their format is whatever the
     * server sends.
     */
    private String endDate;
    private String submitCheckTime;
    private String acceptanceTime;
    private String checkFailReason;
    private String taskFloors;
    private String workers;
    /**
     * With no initializer this stays null when the data has no progress list, so readers must
     * check it before iterating.
     */
    private List<TaskProgress> taskProgressList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCraft() {
        return craft;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUnitNbr() {
        return unitNbr;
    }

    public double getArea() {
        return area;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSubmitCheckTime() {
        return submitCheckTime;
    }

    public String getAcceptanceTime() {
        return acceptanceTime;
    }

    public String getCheckFailReason() {
        return checkFailReason;
    }

    /**
     * Returns the raw JSON array text unparsed, and each caller decodes the floors or facades
     * itself.
     */
    public String getTaskFloors() {
        return taskFloors;
    }

    public String getWorkers() {
        return workers;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this task.
     */
    public List<TaskProgress> getTaskProgressList() {
        return taskProgressList;
    }
}
