package com.renromex.tutuba.event;

/**
 * Posted when the identity check ends: status 1 means certified; gender is "1" for male, "0"
 * for female.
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

    public boolean isCertification() {
        return status == 1;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }
}
