package com.renromex.tutuba.ui.activity.work;

/**
 * A complaint reason: the key sent back and the text shown.
 */
public class Complain {
    private String hashKey;
    private String value;

    public String getHashKey() {
        return hashKey;
    }

    public String getValue() {
        return value;
    }
}
