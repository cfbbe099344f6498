/*
 * Holds one project's salary totals, filled by Gson in SalaryActivity from the salary-total
 * response, which matches JSON keys to these field names. Every amount is kept as a String and
 * passed unchanged into the list rows and the chart script. Because the chart script inserts the
 * amounts without quotes, they must be numeric text.
 */
package com.renromex.tutuba.ui.activity.work;

/**
 * 有关总工资相关数据
 */
public class Salary {
    private String budgetAmount; // 工资预算
    private String remainAmount; // 剩余预算
    private String totalAmount; // 总工资
    private String paidAmount; // 已支付工资
    private String notPayAmount; // 未支付工资
    private String auditingAmount; // 待审核金额
    private String deductionAmount; // 扣款金额
    private String advanceAmount; // 开工预支金额
    /**
     * Value of the transfer-detail row, which SalaryActivity shows only to users who did not
     * create the project.
     */
    private String transferMoney;

    public String getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(String budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getNotPayAmount() {
        return notPayAmount;
    }

    public void setNotPayAmount(String notPayAmount) {
        this.notPayAmount = notPayAmount;
    }

    public String getAuditingAmount() {
        return auditingAmount;
    }

    public void setAuditingAmount(String auditingAmount) {
        this.auditingAmount = auditingAmount;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }
}
