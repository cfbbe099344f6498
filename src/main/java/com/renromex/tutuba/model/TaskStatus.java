/*
 * Enumerates the states a task or contract can be in, pairing a string code with a display label;
 * PASS and FINISH share code "2".
 */
package com.renromex.tutuba.model;

/**
 * 任务或者合同的状态
 */
public enum TaskStatus {
    BACK("-1","待返工"),
    UNDER("0","施工中"),
    ACCEPT("1","待验收"),
    PASS("2","已完成"),
    FINISH("2","已完成");
    private String value;
    private String desc;
    TaskStatus(String value,String desc){
        this.value = value;
        this.desc = desc;
    }
    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
