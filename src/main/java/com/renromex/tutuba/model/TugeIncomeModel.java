package com.renromex.tutuba.model;

import java.util.List;

/**
 * A tuge's income entries for a period with the period's totals.
 */
public class TugeIncomeModel {
    private double totalAmount;
    private double amountReceived;
    private List<TugeIncome> task;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getAmountReceived() {
        return amountReceived;
    }

    public List<TugeIncome> getTask() {
        return task;
    }
}
