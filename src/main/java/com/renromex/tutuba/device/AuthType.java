package com.renromex.tutuba.device;

/**
 * What the authorise-or-transfer screen does, passed to it as the auth type extra.
 */
public enum AuthType {
    AUTH("auth"),
    TRANSFER("transfer");

    private final String value;

    AuthType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
