/*
 * Holds one deduction entry, as a reason, a cause and a device id, and is used as the element type
 * of Deposit's deduction list.
 */
package com.renromex.tutuba.model;

public class DeductionDetailEntity {

    private String reason;

    private String deviceId;

    private String deductionCause;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getReason() {
        return reason;
    }

    public String getDeviceId() {
        // Substitutes an empty string for a null field, so callers can use it without a null
        // check; getReason and getDeductionCause still return null when unset.
        return deviceId == null ? "" : deviceId;
    }

    public String getDeductionCause() {
        return deductionCause;
    }

    public void setDeductionCause(String deductionCause) {
        this.deductionCause = deductionCause;
    }
}
