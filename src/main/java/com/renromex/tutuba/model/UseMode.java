package com.renromex.tutuba.model;

/**
 * How workers are hired on a project (Project.useMode): by contract, by the day, or both.
 */
public enum UseMode {
    ALL(0, "包工/点工"),
    CONTRACT(1, "包工"),
    SPOT(2, "点工");

    private final int value;
    private final String desc;

    UseMode(int value, String desc) {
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
