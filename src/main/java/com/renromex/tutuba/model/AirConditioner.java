/*
 * Maps air conditioning on a project site to an int code and a display label.
 */
package com.renromex.tutuba.model;

/**
 * Whether a project site has air conditioning (Project.airConditioner).
 */
public enum AirConditioner {
    /**
     * The code 1 means present and 0 means absent.
     */
    HAVE(1, "有"),
    NOT_HAVE(0, "无");

    private final int value;
    private final String desc;

    AirConditioner(int value, String desc) {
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
