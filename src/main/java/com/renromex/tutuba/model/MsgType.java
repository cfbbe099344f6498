/*
 * Names each message kind with a numeric code string and a Chinese title; the codes run from "1"
 * to "11" in declaration order, so a constant's code equals its ordinal plus one, as with payroll
 * at ordinal 10 and code "11".
 */
package com.renromex.tutuba.model;

public enum MsgType {
    enrollmentProcess("1", "报名项目"),
    inviteFarmers("2", "邀请民工"),
    auditPassed("3", "审核通过"),
    auditNotPassed("4", "审核未通过"),
    invitationPassed("5", "邀请通过"),
    invitationNotPassed("6", "邀请未通过"),
    givenTasks("7", "分配任务包"),
    submissionTasks("8", "提交审核任务包"),
    acceptancePassed("9", "验收通过"),
    acceptanceNotPassed("10", "验收未通过"),
    payroll("11", "工资发放");

    public String getProjectType() {
        return projectType;
    }

    /**
     * Enum constants are single shared instances, so this call changes the code for every user of
     * that constant in the running process.
     */
    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    private String projectType;
    private String projectTitle;

    MsgType(String projectType, String projectTitle) {
        this.projectType = projectType;
        this.projectTitle = projectTitle;
    }
}
