/*
 * Holds one business-school course record as plain fields with getters and setters, so it can be
 * filled in, read and passed around as a single value. No setter validates or converts its input.
 * The only logic is in two count getters, which return "0" for a count that was never set. Most
 * counts and amounts are kept as strings, so any arithmetic is left to callers.
 */
package com.renromex.tutuba.ui.activity.school;

import java.io.Serializable;

/**
 *    商学院课程
 */
public class BusinessSchoolCourse implements Serializable {

    /**
     * Unlike the two count fields further down, this and the other String fields come back from
     * their getters as null until set.
     */
    private String id;//课程id

    private String coursePicture;//课程图片

    private String courseName;//课程名称

    /**
     * An int defaults to 0 when never set, and no values for it are defined in this class.
     */
    private int courseTabel;//课程表

    private String courseTypeId;//课程分类id

    private String courseTypeName;//课程分类名称

    private String teacherId;//讲师id

    private String businessId;//所属商家id

    private String courseIntroduction;//课程简介

    /**
     * Defaults to 0 if the setter is never called. Any mapping from numbers to payment modes lives
     * outside this class.
     */
    private int payType;//付费模式

    /**
     * Kept as text, so a charge such as "9.90" stays exactly as received. Callers must parse it
     * before doing any math.
     */
    private String payQuota;//收费额度

    private String marketingActivities;//营销活动

    private String init;

    private String initRewardMoney;//初始化打赏金额

    private String initPlantNumber;

    private String initEnrollNumber;//初始化报名人数

    private String courseType;//课程类型

    private String initCommentNumber;//初始化评论人数

    private String initCollectionNumber;//初始化收藏人数

    /**
     * Defaults to 0 when unset, as do courseState, courseTabel and giveUp.
     */
    private int fileType;//文件类型

    private String createTime;//创建时间

    private String updateTime;//修改时间

    private int courseState;//课程状态

    /**
     * Both flags default to false, so a course whose flags were never set reads as not enrolled
     * and not collected.
     */
    private boolean enroll;//是否报名

    private boolean collection;//是否收藏

    /**
     * Stays null until set. The getter, not the field, supplies the "0" fallback.
     */
    private String pageViewsNumber;//浏览量

    private String enrollNumber;//报名量

    /**
     * giveUp and giveUpAll are set on their own, and nothing here keeps one in step with the
     * other.
     */
    private int giveUp;

    private boolean giveUpAll;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoursePicture() {
        return coursePicture;
    }

    public void setCoursePicture(String coursePicture) {
        this.coursePicture = coursePicture;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseTabel() {
        return courseTabel;
    }

    public void setCourseTabel(int courseTabel) {
        this.courseTabel = courseTabel;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCourseIntroduction() {
        return courseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        this.courseIntroduction = courseIntroduction;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayQuota() {
        return payQuota;
    }

    public void setPayQuota(String payQuota) {
        this.payQuota = payQuota;
    }

    public String getMarketingActivities() {
        return marketingActivities;
    }

    public void setMarketingActivities(String marketingActivities) {
        this.marketingActivities = marketingActivities;
    }

    public String getInit() {
        return init;
    }

    public void setInit(String init) {
        this.init = init;
    }

    public String getInitRewardMoney() {
        return initRewardMoney;
    }

    public void setInitRewardMoney(String initRewardMoney) {
        this.initRewardMoney = initRewardMoney;
    }

    public String getInitPlantNumber() {
        return initPlantNumber;
    }

    public void setInitPlantNumber(String initPlantNumber) {
        this.initPlantNumber = initPlantNumber;
    }

    public String getInitEnrollNumber() {
        return initEnrollNumber;
    }

    public void setInitEnrollNumber(String initEnrollNumber) {
        this.initEnrollNumber = initEnrollNumber;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getInitCommentNumber() {
        return initCommentNumber;
    }

    public void setInitCommentNumber(String initCommentNumber) {
        this.initCommentNumber = initCommentNumber;
    }

    public String getInitCollectionNumber() {
        return initCollectionNumber;
    }

    public void setInitCollectionNumber(String initCollectionNumber) {
        this.initCollectionNumber = initCollectionNumber;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    /**
     * Turns a missing value into "0", so a page-view count can be shown or parsed without a null
     * check. For example, never set gives "0", and a value set to "128" gives "128". Only null is
     * replaced; any other string, including a non-numeric one, is returned as stored.
     */
    public String getPageViewsNumber() {
        return pageViewsNumber == null ? "0" : pageViewsNumber;
    }

    /**
     * Accepts null, which the getter will then report as "0", so clearing a count and never
     * setting it read the same.
     */
    public void setPageViewsNumber(String pageViewsNumber) {
        this.pageViewsNumber = pageViewsNumber;
    }

    /**
     * Same null-to-"0" fallback as the page-view getter. An enroll count set to "42" returns "42",
     * and an unset one returns "0".
     */
    public String getEnrollNumber() {
        return enrollNumber == null ? "0" : enrollNumber;
    }

    public void setEnrollNumber(String enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    /**
     * Boolean getters use the is- prefix, while the int count giveUp uses get-.
     */
    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isGiveUpAll() {
        return giveUpAll;
    }

    public void setGiveUpAll(boolean giveUpAll) {
        this.giveUpAll = giveUpAll;
    }

    public boolean isEnroll() {
        return enroll;
    }

    public void setEnroll(boolean enroll) {
        this.enroll = enroll;
    }

    public int getGiveUp() {
        return giveUp;
    }

    public void setGiveUp(int giveUp) {
        this.giveUp = giveUp;
    }
}
