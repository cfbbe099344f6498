/*
 * Carries the detail view of one job posting: the same posting fields as Job plus age and
 * friendState, without implementing RecommendImp. Several getters turn raw values into display
 * values. getGender maps the stored code to a Chinese label, and getAvatarUrl, getUserName and
 * getState return an empty String in place of null. The other String getters pass null through, so
 * only those four never return null.
 */
package com.renromex.tutuba.model;

public class JobDetail  {
    /**
     * Defaults to false until setFriendState is called, so an unset value reads the same as an
     * explicit false.
     */
    private boolean friendState;
    /**
     * An int that defaults to 0, with no range check; an unset age cannot be told apart from 0.
     */
    private int age;
    private String approvalDate;
    /**
     * As in Job, the coordinates default to 0.0, so an unset location reads as the point 0, 0.
     */
    private double latitude;
    private int workingYears;
    private String mobile;
    private int postId;
    private String type;
    private String userName;
    private int userId;
    private String skillId;
    private String workingCity;
    private String approvalRemark;
    private String showPicture;
    private String workingLocation;
    private String jobRemark;
    private int teamNumber;
    private String state;
    private int approvalUserId;
    private int wage;
    private String createDate;
    private double longitude;
    /**
     * Holds the raw value given to setGender; only the getter turns it into a label.
     */
    private String gender;
    private String avatarUrl;

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setWorkingYears(int workingYears) {
        this.workingYears = workingYears;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setWorkingCity(String workingCity) {
        this.workingCity = workingCity;
    }

    public void setApprovalRemark(String approvalRemark) {
        this.approvalRemark = approvalRemark;
    }

    public void setShowPicture(String showPicture) {
        this.showPicture = showPicture;
    }

    public void setWorkingLocation(String workingLocation) {
        this.workingLocation = workingLocation;
    }

    public void setJobRemark(String jobRemark) {
        this.jobRemark = jobRemark;
    }

    public void setTeamNumber(int teamNumber) {
        this.teamNumber = teamNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setApprovalUserId(int approvalUserId) {
        this.approvalUserId = approvalUserId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setWage(int wage) {
        this.wage = wage;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public String getGender() {
        // Returns "男" (male) only when the stored value is exactly "1"; anything else, such as
        // "2", "0", an empty String or null, yields "女" (female). Because the setter stores raw
        // codes, setting "男" and reading it back gives "女".
        return "1".equals(gender)?"男":"女";
    }

    public String getAvatarUrl() {
        // Null becomes "", so callers can pass the result on without a null check; a non-null
        // value, even a blank one, is returned unchanged.
        return avatarUrl==null?"":avatarUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getWorkingYears() {
        return workingYears;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPostId() {
        return postId;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        // Uses the same null-to-empty fallback as getAvatarUrl, so an unset name reads as "".
        return userName==null?"":userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getWorkingCity() {
        return workingCity;
    }

    public String getApprovalRemark() {
        return approvalRemark;
    }

    public String getShowPicture() {
        return showPicture;
    }

    public String getWorkingLocation() {
        return workingLocation;
    }

    public String getJobRemark() {
        return jobRemark;
    }

    public int getTeamNumber() {
        return teamNumber;
    }

    public String getState() {
        // Null becomes "", so this getter never returns null, unlike getType or getMobile.
        return state==null?"":state;
    }

    public int getApprovalUserId() {
        return approvalUserId;
    }

    public int getAge() {
        return age;
    }

    public int getWage() {
        return wage;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A boolean getter named with the is prefix that returns the raw flag unchanged.
     */
    public boolean isFriendState() {
        return friendState;
    }

    public void setFriendState(boolean friendState) {
        this.friendState = friendState;
    }
}
