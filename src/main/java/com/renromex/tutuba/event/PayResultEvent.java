/*
 * Holds an int status fixed at construction; SUCCESS and FAILURE name 0 and -1, but the
 * constructor accepts any int.
 */
package com.renromex.tutuba.event;

public class PayResultEvent {
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;

    private int status;
    public PayResultEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
