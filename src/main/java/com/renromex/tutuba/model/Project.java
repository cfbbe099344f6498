/*
 * Mutable, serializable description of a project: identity and naming, contact and image fields,
 * location, budget and staffing values, numeric codes, audit and payment fields, and flags such as
 * selection and creator status. Data moves in and out only through setters and getters, with no
 * validation between fields; the one accessor with logic is getCoverImg, while toString prints a
 * fixed subset of fields. Every field is a String or a primitive, so default Java serialization
 * can write the whole object; because no serialVersionUID is declared, the runtime computes one
 * from the class shape, and adding or removing members changes it.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

/**
 * 项目
 */
public class Project implements Serializable {

    /**
     * The id is a String here, while ReduceToBudgetData keeps projectId as an int, so matching the
     * two needs a conversion.
     */
    private String id;
    private String projectName;
    private String projectPhone; // 项目经理电话
    private String coverImg;
    private String managerImg;
    private String manageMobile;
    private String name;  // 发起人
    private String website; //项目网址

    /**
     * This and the other int code fields (grade, taskAmbient, useMode, wagePayment, isJoin,
     * auditPass, isDelete) are plain ints with no constants or checks in this class; 0 is both the
     * unset default and a storable value.
     */
    private int airConditioner;
    /**
     * scaleBudget and workers are Strings, matching the start and end bounds in ProjectScreenBean,
     * so numeric comparison requires parsing first.
     */
    private String scaleBudget;
    private String workers;
    private String location;
    private String accommodationImg;
    private String skillRequirements;

    private int grade;
    private int taskAmbient;
    private int useMode;
    private int wagePayment;
    /**
     * Held as a String, unlike the double ratio fields in PartnerDivide; the class does not parse
     * or range-check it.
     */
    private String settlementRatio;
    private String projectIntro;
    private String type;
    private String craftDescription; //工种介绍
    private String projectImg;
    private String projectVideo;
    /**
     * status, auditState and auditPass are independent fields; setting one never updates the
     * others.
     */
    private String status;
    private int isJoin;
    private int auditPass;
    private int vacancy;
    /**
     * avgScore is stored as given and is not computed from evaluateScore or evaluateCount.
     */
    private float evaluateScore;
    private float avgScore;
    private int evaluateCount;
    /**
     * createTime, startTime, endTime and auditTime are all Strings, so date comparison needs
     * parsing; no format is enforced here.
     */
    private String createTime;
    private String creatorName;
    /**
     * Accessors isSelected and setSelected expose this as the bean property selected, not
     * isSelected.
     */
    private boolean isSelected;
    /**
     * The String creator and the boolean isCreator share one property name: getCreator, isCreator
     * and both setCreator overloads all map to creator, so tools that bind by property name meet
     * two types for one name, while a Java call picks the overload by its argument type.
     */
    private String creator;
    private boolean isCreator;
    /**
     * Coordinates default to 0.0, which is a valid position, so an unset location cannot be told
     * apart from one at zero latitude and longitude.
     */
    private double latitude;
    private double longitude;
    /**
     * paymentNumber is a String and merchantId an int; the class keeps both without linking or
     * checking them against each other.
     */
    private String paymentNumber; //第三方支付分配的商家号
    /**
     * A plain int with no link to vacancy or workers; nothing in this class updates it.
     */
    private int participantNumber; //参与者数量（实名制用）
    private String approvalId; //审批id
    private String provincesCities; //省市区

    private String companyName; //公司名称
    private String craft; //参与工种(逗号分割)
    private String endTime; //预计结束时间
    private String groupBaseId; //微信公众号标识
    private String remark; //备注
    private String startTime; //开始时间
    private int merchantId; //支付商户号
    private int isDelete; //是否删除

    /**
     * These accessors precede the enableSpotWork declaration below, which Java allows since
     * methods may use fields declared later in the class.
     */
    public boolean isEnableSpotWork() {
        return enableSpotWork;
    }

    public void setEnableSpotWork(boolean enableSpotWork) {
        this.enableSpotWork = enableSpotWork;
    }

    private boolean enableSpotWork;//是否开启点工

    /**
     * Same layout as enableSpotWork: the auditNumber field is declared just after its accessors
     * and defaults to 0.
     */
    public int getAuditNumber() {
        return auditNumber;
    }

    public void setAuditNumber(int auditNumber) {
        this.auditNumber = auditNumber;
    }

    private int auditNumber;//审核数量

    /**
     * Leaves every String null, numbers at zero and booleans false; no other constructor exists,
     * so all state is filled through setters.
     */
    public Project() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Appends "?" and the current time in milliseconds on every call. For example, "a.jpg" becomes
     * "a.jpg?<millis>", and two calls rarely return the same string. A null coverImg yields
     * null. Read the field directly, as toString does, when a stable value is needed.
     */
    public String getCoverImg() {
        return coverImg == null ? null : coverImg + "?" + System.currentTimeMillis();
    }

    public void setCoverImg(String coverImg) {
        // Stores the value without a timestamp. Feeding getCoverImg's result back in here stacks
        // suffixes: set "a.jpg", read "a.jpg?100", set that, and the next read gives
        // "a.jpg?100?200".
        this.coverImg = coverImg;
    }

    public String getManagerImg() {
        return managerImg;
    }

    public void setManagerImg(String managerImg) {
        this.managerImg = managerImg;
    }

    public int getAirConditioner() {
        return airConditioner;
    }

    public String getSkillRequirements() {
        return skillRequirements;
    }

    public void setSkillRequirements(String skillRequirements) {
        this.skillRequirements = skillRequirements;
    }

    public void setAirConditioner(int airConditioner) {
        this.airConditioner = airConditioner;
    }

    public String getScaleBudget() {
        return scaleBudget;
    }

    public void setScaleBudget(String scaleBudget) {
        this.scaleBudget = scaleBudget;
    }

    public String getWorkers() {
        return workers;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAccommodationImg() {
        return accommodationImg;
    }

    public void setAccommodationImg(String accommodationImg) {
        this.accommodationImg = accommodationImg;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTaskAmbient() {
        return taskAmbient;
    }

    public void setTaskAmbient(int taskAmbient) {
        this.taskAmbient = taskAmbient;
    }

    public int getUseMode() {
        return useMode;
    }

    public void setUseMode(int useMode) {
        this.useMode = useMode;
    }

    public int getWagePayment() {
        return wagePayment;
    }

    public void setWagePayment(int wagePayment) {
        this.wagePayment = wagePayment;
    }

    public String getSettlementRatio() {
        return settlementRatio;
    }

    public void setSettlementRatio(String settlementRatio) {
        this.settlementRatio = settlementRatio;
    }

    public String getProjectIntro() {
        return projectIntro;
    }

    public void setProjectIntro(String projectIntro) {
        this.projectIntro = projectIntro;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCraftDescription() {
        return craftDescription;
    }

    public void setCraftDescription(String craftDescription) {
        this.craftDescription = craftDescription;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    public String getProjectVideo() {
        return projectVideo;
    }

    public void setProjectVideo(String projectVideo) {
        this.projectVideo = projectVideo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getVacancy() {
        return vacancy;
    }

    public void setVacancy(int vacancy) {
        this.vacancy = vacancy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the field isSelected; the parameter name selected differs from the field, so no this
     * prefix is needed.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getAuditPass() {
        return auditPass;
    }

    public void setAuditPass(int auditPass) {
        this.auditPass = auditPass;
    }

    public float getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(float evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getManageMobile() {
        return manageMobile;
    }

    public void setManageMobile(String manageMobile) {
        this.manageMobile = manageMobile;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public int getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(int participantNumber) {
        this.participantNumber = participantNumber;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isCreator() {
        return isCreator;
    }

    /**
     * Sets the boolean isCreator, not the String creator written by the other setCreator overload.
     */
    public void setCreator(boolean creator) {
        isCreator = creator;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public String getProjectPhone() {
        return projectPhone;
    }

    public void setProjectPhone(String projectPhone) {
        this.projectPhone = projectPhone;
    }

    /**
     * Audit and browse fields are declared mid-class after earlier accessors; they start as null
     * or 0 like the rest.
     */
    private String auditRemarks; //审批备注
    private String auditState; //审批状态
    private String auditTime; //审批时间
    private int browseNum; //浏览次数

    public String getAuditRemarks() {
        return auditRemarks;
    }

    public void setAuditRemarks(String auditRemarks) {
        this.auditRemarks = auditRemarks;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * Returns the stored count; nothing in this class increments it, so callers must set any new
     * value explicitly.
     */
    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGroupBaseId() {
        return groupBaseId;
    }

    public void setGroupBaseId(String groupBaseId) {
        this.groupBaseId = groupBaseId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getProvincesCities() {
        return provincesCities;
    }

    public void setProvincesCities(String provincesCities) {
        this.provincesCities = provincesCities;
    }


    @Override
    public String toString() {
        // Reads fields directly, and null Strings print as null inside the quotes, e.g.
        // name='null'. It leaves out companyName, craft, startTime, endTime, groupBaseId, remark,
        // merchantId, isDelete, enableSpotWork, auditNumber, auditRemarks, auditState, auditTime
        // and browseNum, so those never appear in output built from it.
        return "Project{" +
                "id='" + id + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectPhone='" + projectPhone + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", managerImg='" + managerImg + '\'' +
                ", manageMobile='" + manageMobile + '\'' +
                ", name='" + name + '\'' +
                ", website='" + website + '\'' +
                ", airConditioner=" + airConditioner +
                ", scaleBudget='" + scaleBudget + '\'' +
                ", workers='" + workers + '\'' +
                ", location='" + location + '\'' +
                ", accommodationImg='" + accommodationImg + '\'' +
                ", skillRequirements='" + skillRequirements + '\'' +
                ", grade=" + grade +
                ", taskAmbient=" + taskAmbient +
                ", useMode=" + useMode +
                ", wagePayment=" + wagePayment +
                ", settlementRatio='" + settlementRatio + '\'' +
                ", projectIntro='" + projectIntro + '\'' +
                ", type='" + type + '\'' +
                ", craftDescription='" + craftDescription + '\'' +
                ", projectImg='" + projectImg + '\'' +
                ", projectVideo='" + projectVideo + '\'' +
                ", status='" + status + '\'' +
                ", isJoin=" + isJoin +
                ", auditPass=" + auditPass +
                ", vacancy=" + vacancy +
                ", evaluateScore=" + evaluateScore +
                ", avgScore=" + avgScore +
                ", evaluateCount=" + evaluateCount +
                ", createTime='" + createTime + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", creator='" + creator + '\'' +
                ", isCreator=" + isCreator +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", paymentNumber='" + paymentNumber + '\'' +
                ", participantNumber='" + participantNumber + '\'' +
                ", approvalId='" + approvalId + '\'' +
                ", provincesCities='" + provincesCities + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
