/*
 * Stores one partner record that ties a worker id to a project id, along with the linked User, int
 * audit and position fields, and free-text fields such as a letter, money and notes. Values pass
 * through unchanged except through getUser, which never returns null.
 */
package com.renromex.tutuba.model;

public class Partner {
    private String workerId;
    private String projectId;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * When no User was set, this builds a fresh empty User on every call without storing it, so
     * edits to that returned object are lost and two calls give different instances; call setUser
     * first if changes must stick.
     */
    public User getUser() {
        return user == null ? new User() : user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private User user;
    private int auditPass;
    private String letter;
    /**
     * Money is kept as text, not a number, so any arithmetic needs parsing by the caller.
     */
    private String money;
    private String personalNotes;
    private String createTime;
    private int positionStatus;
    private String nativePlace;    //地区

    public int getAuditPass() {
        return auditPass;
    }

    public void setAuditPass(int auditPass) {
        this.auditPass = auditPass;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPersonalNotes() {
        return personalNotes;
    }

    public void setPersonalNotes(String personalNotes) {
        this.personalNotes = personalNotes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPositionStatus() {
        return positionStatus;
    }

    public void setPositionStatus(int positionStatus) {
        this.positionStatus = positionStatus;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }
}
