/*
 * Pairs a worker id with an amount, both kept as strings, as a small two-field value object.
 */
package com.renromex.tutuba.model;

public class DispatchExtra {
    private String workerId;
    private String money;

    /**
     * Both values are stored as given, with no parsing of money into a number and no null check.
     */
    public DispatchExtra(String workerId, String money) {
        this.workerId = workerId;
        this.money = money;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
