/*
 * Holds a set of deduction totals for one project as doubles, plus the project's int id, with
 * plain accessors only.
 */
package com.renromex.tutuba.model;

/**
 * 减免预算总数
 */
public class ReduceToBudgetData {

    /**
     * The four amounts are independent fields; this class does not compute availableDeduction from
     * the others, so callers must set each one themselves.
     */
    private double returnedDeduction;
    private double totalDeduction;
    private double auditingDeduction;
    private double availableDeduction;
    /**
     * An int, while Project.id is a String, so comparing them needs Integer.parseInt or
     * String.valueOf.
     */
    private int projectId;

    public double getReturnedDeduction() {
        return returnedDeduction;
    }

    public void setReturnedDeduction(double returnedDeduction) {
        this.returnedDeduction = returnedDeduction;
    }

    public double getTotalDeduction() {
        return totalDeduction;
    }

    public void setTotalDeduction(double totalDeduction) {
        this.totalDeduction = totalDeduction;
    }

    public double getAuditingDeduction() {
        return auditingDeduction;
    }

    public void setAuditingDeduction(double auditingDeduction) {
        this.auditingDeduction = auditingDeduction;
    }

    public double getAvailableDeduction() {
        return availableDeduction;
    }

    public void setAvailableDeduction(double availableDeduction) {
        this.availableDeduction = availableDeduction;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
