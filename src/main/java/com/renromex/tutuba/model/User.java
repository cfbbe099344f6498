/*
 * Serializable user record with setters only for user id, real name, avatar and mobile, so those
 * four can be changed after loading while every other field stays as read. Numbers and flags are
 * kept in mixed forms: some are text, some int codes and some boolean.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

/**
 * The signed-in user or a user found by search. bindIdCard is the real-name status code (0 not
 * started, 1 in review, 2 verified, other values failed); callers read it as getBindIdCard and
 * as isBindIdCard.
 */
public class User implements Serializable {
    private String userId;
    private String nickName;
    private String realName;
    private String avatarUrl;
    private String mobile;
    private String gender;
    /**
     * Age is text, not a number, so it must be parsed before any comparison.
     */
    private String age;
    private String idCard;
    private String province;
    private String currentResidential;
    private String baseSkill;
    private String otherSkill;
    /**
     * The skill fields are all kept as text, and nothing here splits or decodes them.
     */
    private String baseSkillValues;
    /**
     * The float score is kept as given, and no range is checked here.
     */
    private float evaluateScore;
    private int industrious;
    private int bindIdCard;
    /**
     * isStore is an int code rather than a boolean, unlike the three flags below.
     */
    private int isStore;
    /**
     * These three are true booleans, read through the is getters.
     */
    private boolean bindBankCard;
    private boolean brotherTu;
    private boolean partner;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getProvince() {
        return province;
    }

    public String getCurrentResidential() {
        return currentResidential;
    }

    public String getBaseSkill() {
        return baseSkill;
    }

    public String getOtherSkill() {
        return otherSkill;
    }

    public String getBaseSkillValues() {
        return baseSkillValues;
    }

    public float getEvaluateScore() {
        return evaluateScore;
    }

    public int getIndustrious() {
        return industrious;
    }

    public int getBindIdCard() {
        return bindIdCard;
    }

    public int getIsStore() {
        return isStore;
    }

    public boolean isBindBankCard() {
        return bindBankCard;
    }

    public boolean isBrotherTu() {
        return brotherTu;
    }

    public boolean isPartner() {
        return partner;
    }

    /**
     * Despite the is prefix this returns the int code, the same value as getBindIdCard, not a
     * boolean, so a check for verified must test the value against 2 rather than treat it as true.
     */
    public int isBindIdCard() {
        return bindIdCard;
    }
}
