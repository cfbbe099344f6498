package com.renromex.tutuba.device;

/**
 * A device authorisation's state, as AuthUser.empowerState holds it and the "empowerState"
 * parameter sends it: AUTHED is granted, FORBIDE revoked.
 */
public enum AuthStatus {
    AUTHED("1"),
    FORBIDE("2");

    private final String value;

    AuthStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
