package com.renromex.tutuba.ui.activity.work.task;

import java.io.Serializable;

/**
 * A floor of a building unit that a task can cover. checked and enable are the selection state on
 * the add and delete screens.
 */
public class TaskFloor implements Serializable {
    private String id;
    private String editName;
    private double usable;
    private double size;
    private String remarks;
    private boolean checked;
    private boolean enable;

    public String getId() {
        return id;
    }

    public String getEditName() {
        return editName;
    }

    public double getUsable() {
        return usable;
    }

    public double getSize() {
        return size;
    }

    public String getRemarks() {
        return remarks;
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
}
