/*
 * Groups three things a user has published: an enterprise Project, a personal Project and a
 * JobDetail posting, each with a plain getter and setter; any part left unset reads null, so
 * callers must check each one before use.
 */
package com.renromex.tutuba.model;

public class MyPublishModel {

    private Project enterprise;

    private Project personal;

    private JobDetail postJob;

    public Project getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Project enterprise) {
        this.enterprise = enterprise;
    }

    public Project getPersonal() {
        return personal;
    }

    public void setPersonal(Project personal) {
        this.personal = personal;
    }

    public JobDetail getPostJob() {
        return postJob;
    }

    public void setPostJob(JobDetail postJob) {
        this.postJob = postJob;
    }
}
