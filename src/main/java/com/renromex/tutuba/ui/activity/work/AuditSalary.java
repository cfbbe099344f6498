/*
 * Plain holder for an audit summary: two totals kept as strings and a list of AuditSalaryItem
 * details. Each setter stores the given value as is, with no checks and no copying, and each
 * getter returns the stored value.
 */
package com.renromex.tutuba.ui.activity.work;

import java.util.List;

public class AuditSalary {
    private String totalNotAudit;
    private String totalReject;

    private List<AuditSalaryItem> details;

    public String getTotalNotAudit() {
        return totalNotAudit;
    }

    public void setTotalNotAudit(String totalNotAudit) {
        this.totalNotAudit = totalNotAudit;
    }

    public String getTotalReject() {
        return totalReject;
    }

    public void setTotalReject(String totalReject) {
        this.totalReject = totalReject;
    }

    public List<AuditSalaryItem> getDetails() {
        return details;
    }

    public void setDetails(List<AuditSalaryItem> details) {
        this.details = details;
    }
}
