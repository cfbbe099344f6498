/*
 * Holds the ID-card fields as plain strings. It is Serializable, so it can travel in an Intent or
 * Bundle, and it has getters only, so its values are set by whatever deserializes it.
 */
package com.renromex.tutuba.ui.activity.more.user;

import java.io.Serializable;

/**
 * The user's real-name record from the ID card; certified is "1" once verified.
 */
public class UserIdCard implements Serializable {
    private String name;
    private String gender;
    private String nation;
    private String birthday;
    private String address;
    private String idCard;
    private String dateOfIssue;
    /**
     * Both dates are kept as the strings given; nothing here parses them.
     */
    private String expirationDate;
    private String frontImage;
    private String backImage;
    private String avatarUrl;
    /**
     * certified is a String, so callers compare it with equals; == against a literal would compare
     * references.
     */
    private String certified;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getBackImage() {
        return backImage;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCertified() {
        return certified;
    }
}
