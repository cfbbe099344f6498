package com.renromex.tutuba.model;

/**
 * A lease order's stage. The value is also the row type of the order list and the page index of
 * the order screen, whose tabs are PAY, SEND, BACK, COMPLETE; GET (awaiting receipt) has no tab of
 * its own.
 */
public enum OrderStatus {
    PAY(0),
    SEND(1),
    BACK(2),
    COMPLETE(3),
    GET(4);

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
