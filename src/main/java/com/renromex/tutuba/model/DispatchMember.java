/*
 * A worker's salary summary with totals for all, paid and unpaid salary. Nothing here checks that
 * paid plus unpaid equals the total.
 */
package com.renromex.tutuba.model;

public class DispatchMember {
    private String workerId;
    private String workName;
    private String workerAvatarUrl;
    private double totalSalary;
    private double paidSalary;
    private double notPaySalary;
    /**
     * amount starts at 0.0 and is the only mutable field, set through setAmount.
     */
    private double amount;

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkName() {
        return workName;
    }

    public String getWorkerAvatarUrl() {
        return workerAvatarUrl;
    }

    public double getTotalSalary() {
        return totalSalary;
    }

    public double getPaidSalary() {
        return paidSalary;
    }

    public double getNotPaySalary() {
        return notPaySalary;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
