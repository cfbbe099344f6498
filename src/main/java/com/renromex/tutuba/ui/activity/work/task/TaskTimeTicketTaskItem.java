package com.renromex.tutuba.ui.activity.work.task;

public class TaskTimeTicketTaskItem {
    private String taskId;
    private String taskName;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }
}
