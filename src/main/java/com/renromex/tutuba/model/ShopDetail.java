/*
 * Read-only account figures of a shop: an int id with total, frozen and cash amounts, all as
 * doubles.
 */
package com.renromex.tutuba.model;

public class ShopDetail {
    private int id;
    private double amount;
    private double frozenAmount;
    private double cashAmount;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public double getFrozenAmount() {
        return frozenAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }
}
