package com.renromex.tutuba.ui.activity.work.task;

import java.io.Serializable;

/**
 * A facade of a building that a task can cover. checked and enable are the selection state on the
 * add and delete screens.
 */
public class TaskFacade implements Serializable {
    private String id;
    private String direction;
    private String directionName;
    private double area;
    private boolean checked;
    private boolean enable;

    public String getId() {
        return id;
    }

    public String getDirection() {
        return direction;
    }

    public String getDirectionName() {
        return directionName;
    }

    public double getArea() {
        return area;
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
