package com.renromex.tutuba.event;

/**
 * Posted when the identity check changes: the status as the profile reads it (0 not started, 1 in
 * progress, 2 verified, other values failed); gender is "1" for male, "0" for female.
 */
public class CertificationEvent {
    private final int status;
    private final String name;
    private final String gender;

    public CertificationEvent(int status, String name, String gender) {
        this.status = status;
        this.name = name;
        this.gender = gender;
    }

    public int isCertification() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }
}
