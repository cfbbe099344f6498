/*
 * Holds one job posting together with its poster's profile as plain fields, and implements
 * RecommendImp so a posting can be used wherever that type is expected. Accessors store and return
 * values unchanged, with one exception: getNation returns a fixed Chinese text meaning unknown
 * when no nation was set. Unset numeric fields read as 0 and every other unset String reads as
 * null, so callers must check for null on all of them except nation.
 */
package com.renromex.tutuba.model;

public class Job implements RecommendImp{

    private String approvalDate;
    /**
     * Coordinates are doubles that default to 0.0, so an unset location cannot be told apart from
     * a real point at latitude 0, longitude 0.
     */
    private double latitude;
    private int workingYears;
    private String mobile;
    /**
     * Ids such as postId and userId are ints that read as 0 when unset; nothing checks that they
     * are positive.
     */
    private int postId;
    private String type;
    private String userName;
    private int userId;
    /**
     * Unlike the other ids, this one is kept as a String and stored as given, with no parsing.
     */
    private String skillId;
    private String workingCity;
    private String approvalRemark;
    private String showPicture;
    private String workingLocation;
    private String jobRemark;
    private int teamNumber;
    private String state;
    private int approvalUserId;
    /**
     * A whole-number int with no unit or range enforced here; an unset wage reads as 0.
     */
    private int wage;
    private String createDate;
    private double longitude;
    private String avatarUrl;//头像
    /**
     * Kept as a String rather than a boolean, so callers compare text instead of testing a flag.
     */
    private String certified;  //是否认证
    /**
     * A float that defaults to 0.0f, so an unset score reads the same as a real score of 0.
     */
    private float evaluateScore;//平均评分
    /**
     * Returned exactly as stored; unlike JobDetail, this class does not map the value to display
     * text.
     */
    private String gender; //性别
    private String nation; //民族

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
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
        return userName;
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
        return state;
    }

    public int getApprovalUserId() {
        return approvalUserId;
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public float getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(float evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        // A null nation comes back as "未知" (unknown). An empty String is returned as is, because
        // only null triggers the fallback.
        return nation==null?"未知":nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }
}
