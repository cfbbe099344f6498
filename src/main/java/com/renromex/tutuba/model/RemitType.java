/*
 * Maps two remit kinds to codes; match codes through getValue, since name() yields SPOT or TASK.
 */
package com.renromex.tutuba.model;

/**
 * 汇款类型
 */
public enum RemitType {
    /**
     * 点工工资
     */
    SPOT("0"),
    /**
     * 项目预算
     */
    TASK("1");

    private String value;

    RemitType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
