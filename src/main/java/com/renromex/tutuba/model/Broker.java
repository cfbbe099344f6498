package com.renromex.tutuba.model;

/**
 * Counts and ids arrive as text (the home list re-serialises them from a map, so "3.0" is
 * possible).
 */
public class Broker {
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String firstNum;
    private String totalMoney;
    private String higherLevelName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFirstNum() {
        return firstNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getHigherLevelName() {
        return higherLevelName;
    }
}
