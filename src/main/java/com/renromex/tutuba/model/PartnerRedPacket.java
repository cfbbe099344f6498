/*
 * A read-only record holding an int id and a double currentFee.
 */
package com.renromex.tutuba.model;

public class PartnerRedPacket {
    private int id;
    private double currentFee;

    public int getId() {
        return id;
    }

    public double getCurrentFee() {
        return currentFee;
    }
}
