/*
 * Holds one event record as plain mutable state: int, long, String and list fields, each reached
 * through its own getter and setter with no checks and no derived values. With no constructor
 * beyond Java's default, an unfilled instance reports 0 for the int fields and timeSecond, and
 * null for the String fields and userHead, so readers must handle null on any text field. The
 * setters can run in any order because no field depends on another.
 */
package com.renromex.tutuba.model;

import java.util.List;

public class LeaseEvent {
    private int activityId;
    private int divideMoney;
    private String effDate;
    private String divideFlag;
    private int joinNum;
    private String popupState;
    private int initId;
    private String createDate;
    /**
     * divideExpDate and joinExpDate are separate strings; nothing here compares them with effDate
     * or with each other.
     */
    private String divideExpDate;
    private String joinExpDate;
    private String state;
    private String couponFlag;
    private int userId;
    /**
     * Kept as a long rather than an int, so it can hold values beyond 2,147,483,647; the getter
     * and setter pass it through unchanged.
     */
    private long timeSecond;
    private String expired;
    private int activityPeopleNum;
    private String activityName;
    /**
     * The list is stored and returned as the same reference, not a copy, so adding to the list
     * that getUserHead returns changes this object's state too.
     */
    private List<String> userHead;
    private String activityPicture;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setDivideMoney(int divideMoney) {
        this.divideMoney = divideMoney;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public void setDivideFlag(String divideFlag) {
        this.divideFlag = divideFlag;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setPopupState(String popupState) {
        this.popupState = popupState;
    }

    public void setInitId(int initId) {
        this.initId = initId;
    }

    public void setDivideExpDate(String divideExpDate) {
        this.divideExpDate = divideExpDate;
    }

    public void setJoinExpDate(String joinExpDate) {
        this.joinExpDate = joinExpDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCouponFlag(String couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getDivideMoney() {
        return divideMoney;
    }

    public String getEffDate() {
        return effDate;
    }

    public String getDivideFlag() {
        return divideFlag;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public String getPopupState() {
        return popupState;
    }

    public int getInitId() {
        return initId;
    }

    public String getDivideExpDate() {
        return divideExpDate;
    }

    public String getJoinExpDate() {
        return joinExpDate;
    }

    public String getState() {
        return state;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public int getUserId() {
        return userId;
    }

    public long getTimeSecond() {
        return timeSecond;
    }

    public void setTimeSecond(long timeSecond) {
        this.timeSecond = timeSecond;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public List<String> getUserHead() {
        return userHead;
    }

    /**
     * Keeps the caller's list itself, so later edits the caller makes to that list show through
     * getUserHead.
     */
    public void setUserHead(List<String> userHead) {
        this.userHead = userHead;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityPeopleNum() {
        return activityPeopleNum;
    }

    public void setActivityPeopleNum(int activityPeopleNum) {
        this.activityPeopleNum = activityPeopleNum;
    }

    public String getActivityPicture() {
        return activityPicture;
    }

    public void setActivityPicture(String activityPicture) {
        this.activityPicture = activityPicture;
    }


}
