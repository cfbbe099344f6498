/*
 * Maps the two enrollment states to the int codes 1 and 0, which getValue returns.
 */
package com.renromex.tutuba.model;

public enum EnrollStatus {
    APPLIED(1),
    UNAPPLY(0);

    private int value;

    EnrollStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
