/*
 * Read-only record of one shop withdrawal: the creation and payout times as text, the pay state
 * code, and the withdrawn amount and balance as doubles.
 */
package com.renromex.tutuba.ui.activity.team;

/**
 * One withdrawal of a shop. payState: 0 and 1 pending, 2 paid out, 3 failed.
 */
public class ShopWithdrawDetail {
    private String createTime;
    private String paySuccessTime;
    /**
     * This is an int, so a value that was never filled reads as 0, which the class comment counts
     * as pending.
     */
    private int payState;
    private double amount;
    private double balanceAmount;

    public String getCreateTime() {
        return createTime;
    }

    public String getPaySuccessTime() {
        return paySuccessTime;
    }

    public int getPayState() {
        return payState;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }
}
