package com.renromex.tutuba.model;

/**
 * One task order of a tuge; createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class TugeOrder {
    private String name;
    private String statusName;
    private String createTime;
    private double assignmentMoney;

    public String getName() {
        return name;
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
