package com.renromex.tutuba.upload;

/**
 * Kind of an {@link Image}'s media, stored as its int value.
 */
public enum MediaType {
    IMAGE(0), VIDEO(1);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
