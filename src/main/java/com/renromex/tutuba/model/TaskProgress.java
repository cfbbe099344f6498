/*
 * Serializable progress note of a task, a remark with a long timestamp, held in Task's progress
 * list so a task serializes with its history.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

public class TaskProgress implements Serializable {
    private String remark;
    private long timestamp;

    public String getRemark() {
        return remark;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
