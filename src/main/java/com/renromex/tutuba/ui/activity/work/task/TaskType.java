package com.renromex.tutuba.ui.activity.work.task;

/**
 * How an enterprise task is measured, the same codes as Task.type: by floor, by facade, or a
 * budget return.
 */
public enum TaskType {
    FLOOR(0),
    FACADE(1),
    BUDGET(2);

    private final int value;

    TaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
