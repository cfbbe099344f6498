package com.renromex.tutuba.model;

/**
 * The advert list an advertiser browses, sent as the "state" filter.
 */
public enum AdvertStatus {
    WAIT_PAY("0"),
    UPPER_SHELL("1"),
    LOWER_SHELL("2");

    private final String value;

    AdvertStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
