/*
 * Holds filter criteria for projects as Strings: skill requirements, start and end bounds for
 * budget and workers, and task and wage codes. Every value passes through plain accessors with no
 * parsing or bound checking.
 */
package com.renromex.tutuba.model;

public class ProjectScreenBean {

    private String skillRequirements;
    /**
     * Start and end are kept separately and never compared here, so a start larger than its end is
     * stored as given.
     */
    private String startScaleBudget;
    private String endScaleBudget;
    private String startWorkers;
    private String endWorkers;
    /**
     * taskAmbient and wagePayment are Strings here but ints in Project, so filtering against a
     * Project needs conversion, e.g. "2" parsed to 2.
     */
    private String taskAmbient;
    private String wagePayment;

    public String getEndScaleBudget() {
        return endScaleBudget;
    }

    public void setEndScaleBudget(String endScaleBudget) {
        this.endScaleBudget = endScaleBudget;
    }

    public String getStartScaleBudget() {
        return startScaleBudget;
    }

    public void setStartScaleBudget(String startScaleBudget) {
        this.startScaleBudget = startScaleBudget;
    }

    public String getStartWorkers() {
        return startWorkers;
    }

    public void setStartWorkers(String startWorkers) {
        this.startWorkers = startWorkers;
    }

    public String getEndWorkers() {
        return endWorkers;
    }

    public void setEndWorkers(String endWorkers) {
        this.endWorkers = endWorkers;
    }

    public String getSkillRequirements() {
        return skillRequirements;
    }

    public void setSkillRequirements(String skillRequirements) {
        this.skillRequirements = skillRequirements;
    }

    public String getTaskAmbient() {
        return taskAmbient;
    }

    public void setTaskAmbient(String taskAmbient) {
        this.taskAmbient = taskAmbient;
    }

    public String getWagePayment() {
        return wagePayment;
    }

    public void setWagePayment(String wagePayment) {
        this.wagePayment = wagePayment;
    }

}
