/*
 * Carries an amount and config id as wrapper types, so either may be null; unboxing null throws
 * NullPointerException.
 */
package com.renromex.tutuba.model;

public class PartnerUserPayData {
    private Double amount;
    private Long configId;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }
}
