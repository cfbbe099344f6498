/*
 * Carries four money amounts as doubles: last, today, accumulated and account fee. Accessors store
 * and return each one with no check or rounding.
 */
package com.renromex.tutuba.model;

public class DeviceNumberListVo {
    /**
     * None of the four amounts is derived from the others here; each is set on its own and
     * defaults to 0.0.
     */
    private double lastAmount;
    private double todayAmount;
    private double accumulateAmount;
    private double acctFee;

    public double getAcctFee() {
        return acctFee;
    }

    public void setAcctFee(double acctFee) {
        this.acctFee = acctFee;
    }

    public double getLastAmount() {
        return lastAmount;
    }

    public void setLastAmount(double lastAmount) {
        this.lastAmount = lastAmount;
    }

    public double getTodayAmount() {
        return todayAmount;
    }

    public void setTodayAmount(double todayAmount) {
        this.todayAmount = todayAmount;
    }

    public double getAccumulateAmount() {
        return accumulateAmount;
    }

    public void setAccumulateAmount(double accumulateAmount) {
        this.accumulateAmount = accumulateAmount;
    }
}
