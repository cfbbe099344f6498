/*
 * Maps the three audit outcomes to the int codes 0, 1 and -1, exposed through getValue.
 */
package com.renromex.tutuba.model;

public enum AuditStatus {
    REJECT(0),//拒绝
    PASS(1),//通过
    UNTREATED(-1);//待处理
    private int value;

    AuditStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
