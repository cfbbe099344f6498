/*
 * A serializable record of one project worker, used by the task member picker. Gson fills it from
 * the partner list, and it is passed between screens in Intent extras. Besides the server fields
 * it carries two list flags, checked and enable, and an item type that defaults to USER. Two
 * instances count as equal when their workerIds match, whatever their other fields hold.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.text.TextUtils;

import com.renromex.tutuba.model.User;

import java.io.Serializable;

public class TaskUser implements Serializable {

    private String workerId;
    private String projectId;
    private User user;
    private int auditPass;
    private String letter;
    private String money;
    private String nativePlace;
    private String personalNotes;
    private String createTime;
    private int positionStatus;
    /**
     * Gson builds this class through its no-argument constructor, so this default stays when the
     * JSON has no itemType.
     */
    private TaskUserItemType itemType = TaskUserItemType.USER;

    private boolean checked;    // selected in the list
    private boolean enable;     // selectable in the list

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
     * This never returns null. When no user is set, each call returns a new empty User, so changes
     * made to that object are not kept.
     */
    public User getUser() {
        return user == null ? new User() : user;
    }

    public void setUser(User user) {
        this.user = user;
    }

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

    public TaskUserItemType getItemType() {
        return itemType;
    }

    public void setItemType(TaskUserItemType itemType) {
        this.itemType = itemType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Equality looks only at workerId through TextUtils.equals. Two records whose workerIds are
     * both null therefore count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof TaskUser) {
            return TextUtils.equals(((TaskUser) o).getWorkerId(), this.getWorkerId());
        } else {
            return false;
        }
    }
}
