package com.renromex.tutuba.model;

import java.util.List;

/**
 * A page of a tuge's task orders with the period's totals.
 */
public class TugeOrderModel {
    private double totalAmount;
    private double amountReceived;
    private List<TugeOrder> task;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getAmountReceived() {
        return amountReceived;
    }

    public List<TugeOrder> getTask() {
        return task;
    }
}
