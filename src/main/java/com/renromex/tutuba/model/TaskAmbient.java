package com.renromex.tutuba.model;

/**
 * Where the painting is done (Project.taskAmbient). The values are the positions in the filter's
 * working_environment_items, so that array lists ALL, EXTERIOR, INTERIOR in this order.
 */
public enum TaskAmbient {
    ALL(0, "内外墙"),
    EXTERIOR(1, "外墙"),
    INTERIOR(2, "内墙");

    private final int value;
    private final String desc;

    TaskAmbient(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
