/*
 * An enrolment in a project, holding its id, name, thumbnail and creation time.
 */
package com.renromex.tutuba.model;

public class Enroll {
    private String projectId;
    private String projectName;
    private String thumb;
    private String createTime;
    /**
     * auditPass is an int code whose values this class does not define.
     */
    private int auditPass;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAuditPass() {
        return auditPass;
    }
}
