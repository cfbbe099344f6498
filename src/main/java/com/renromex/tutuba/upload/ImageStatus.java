package com.renromex.tutuba.upload;

/**
 * Upload state of an {@link Image}, stored as its int value.
 */
public enum ImageStatus {
    UPLOADING(0), SUCCESS(1), FAILURE(2);

    private final int value;

    ImageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
