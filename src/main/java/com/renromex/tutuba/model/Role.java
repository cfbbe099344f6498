package com.renromex.tutuba.model;

/**
 * The user's role in a project, passed between the work screens as the role extra.
 */
public enum Role {
    MANAGER("manager"),
    WORKER("worker");

    private final String value;

    Role(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
