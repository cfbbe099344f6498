/*
 * Holds one project's salary figures: deducted, unaudited, total, paid and unpaid amounts as
 * strings, plus a numeric rebate. It has only getters and setters, with no checks or arithmetic
 * between the fields.
 */
package com.renromex.tutuba.ui.activity.work;

public class SpotSalary {
    // projectId	项目id
    // deductionSalary	扣款工资

    private String projectId;

    // notAuditSalary	未审核工资
    // totalSalary	总工资
    // paidSalary	已付工资
    // notPaySalary	未付工资
    // rebate	回扣
    private String deductionSalary;

    /**
     * Each amount is kept as a string, so any sum or comparison must parse it first; a field that
     * was never set reads as null.
     */
    private String notAuditSalary;

    private String totalSalary;

    private String paidSalary;

    private String notPaySalary;

    /**
     * Unlike the string amounts, a rebate that was never set reads as 0.0 rather than null.
     */
    private double rebate;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getDeductionSalary() {
        return deductionSalary;
    }

    public void setDeductionSalary(String deductionSalary) {
        this.deductionSalary = deductionSalary;
    }

    public String getNotAuditSalary() {
        return notAuditSalary;
    }

    public void setNotAuditSalary(String notAuditSalary) {
        this.notAuditSalary = notAuditSalary;
    }

    public String getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
    }

    public String getPaidSalary() {
        return paidSalary;
    }

    public void setPaidSalary(String paidSalary) {
        this.paidSalary = paidSalary;
    }

    public String getNotPaySalary() {
        return notPaySalary;
    }

    public void setNotPaySalary(String notPaySalary) {
        this.notPaySalary = notPaySalary;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }
}
