/*
 * Holds a user's deposit figures as three double amounts and an int user id, with plain getters
 * and setters and no logic.
 */
package com.renromex.tutuba.model;

public class LeaseDeposit {

    private double deductedDepositMoney;
    private double depositMoney;
    private int userId;

    /**
     * returnDepositMoney is not derived from the other two amounts: with depositMoney 100 and
     * deductedDepositMoney 30 it stays 0 until set, rather than becoming 70.
     */
    private double returnDepositMoney;

    public double getDeductedDepositMoney() {
        return deductedDepositMoney;
    }

    public void setDeductedDepositMoney(double deductedDepositMoney) {
        this.deductedDepositMoney = deductedDepositMoney;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getReturnDepositMoney() {
        return returnDepositMoney;
    }

    public void setReturnDepositMoney(double returnDepositMoney) {
        this.returnDepositMoney = returnDepositMoney;
    }
}
