/*
 * A read-only evaluation record with getters and no setters. The manager, the project and the text
 * say who wrote it and about what.
 */
package com.renromex.tutuba.model;

/**
 * A manager's evaluation of a worker; scores are out of 10.
 */
public class Comment {
    private String avatarUrl;
    private String managerName;
    private String projectName;
    private String evaluateContent;
    /**
     * The evaluation time stays text and is never parsed here.
     */
    private String evaluateTime;
    /**
     * Both scores are floats, so fractional ratings such as 7.5 out of 10 fit.
     */
    private float skillScore;
    private float workingAttitudeScore;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public float getSkillScore() {
        return skillScore;
    }

    public float getWorkingAttitudeScore() {
        return workingAttitudeScore;
    }
}
