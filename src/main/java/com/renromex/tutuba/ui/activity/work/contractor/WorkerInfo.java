/*
 * Holds one worker's details: user id, name, phone, avatar URL and eight salary amounts. Each
 * value is stored as a String with a plain getter and setter, with no validation or conversion.
 * Because every amount is text, a caller that sums or compares them must parse each one and decide
 * how to treat null or non-numeric values. Nothing here keeps the amounts consistent with one
 * another; for example, totalSalary is stored as given, not computed from the others. The implicit
 * no-argument constructor and private fields with matching accessors suit reflective JSON mapping
 * such as the Gson decoding used in this package.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

public class WorkerInfo {
    private String userId;
    private String userName;
    private String userPhone;
    /**
     * All eight salary fields below are independent strings; setting one never changes another.
     */
    private String totalSalary;
    private String taskSalary;
    private String spotSalary;
    private String paidSalary;
    private String notPaySalary;
    private String auditingSalary;
    private String advanceSalary;
    private String deductionSalary;
    /**
     * The avatar is kept as URL text only; nothing here loads or checks it.
     */
    private String avatarUrl;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
    }

    public String getTaskSalary() {
        return taskSalary;
    }

    public void setTaskSalary(String taskSalary) {
        this.taskSalary = taskSalary;
    }

    public String getSpotSalary() {
        return spotSalary;
    }

    public void setSpotSalary(String spotSalary) {
        this.spotSalary = spotSalary;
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

    public String getAuditingSalary() {
        return auditingSalary;
    }

    public void setAuditingSalary(String auditingSalary) {
        this.auditingSalary = auditingSalary;
    }

    public String getAdvanceSalary() {
        return advanceSalary;
    }

    public void setAdvanceSalary(String advanceSalary) {
        this.advanceSalary = advanceSalary;
    }

    public String getDeductionSalary() {
        return deductionSalary;
    }

    public void setDeductionSalary(String deductionSalary) {
        this.deductionSalary = deductionSalary;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
