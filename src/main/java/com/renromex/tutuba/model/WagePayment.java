package com.renromex.tutuba.model;

/**
 * How wages are settled (Project.wagePayment). The filter sends position + 1 in
 * settlement_method_items, so that array lists PROGRESS, REALTIME in this order.
 */
public enum WagePayment {
    PROGRESS(1, "按进度结算"),
    REALTIME(2, "实时结算");

    private final int value;
    private final String desc;

    WagePayment(int value, String desc) {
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
