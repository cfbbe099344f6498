package com.renromex.tutuba.ui.activity.work.task;

public class TaskUnit {
    private String unitNbr;

    public String getUnitNbr() {
        return unitNbr;
    }
}
