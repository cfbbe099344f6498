/*
 * Carries one entry's data as plain fields with paired setters and getters and no other logic. An
 * appUrl and a wechatUrl are stored side by side, and nothing here chooses between them. The ints
 * read as 0 when unset, while dates, state and the other Strings are unparsed and read as null.
 */
package com.renromex.tutuba.model;

public class IndexItem {

    /**
     * Stored as raw text with no parsing, like createDate; any date handling happens in the
     * caller.
     */
    private String updateDate;
    private int createStaffId;
    private String pictureUrl;
    private int updateStaffId;
    private String appUrl;
    private String remark;
    private int id;
    /**
     * Kept as a free String; this class enforces no set of allowed values.
     */
    private String state;
    /**
     * No ordering is applied here; sorting by this value, if any, happens outside this class.
     */
    private int sort;
    private String wechatUrl;
    private String funName;
    private String createDate;

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setCreateStaffId(int createStaffId) {
        this.createStaffId = createStaffId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setUpdateStaffId(int updateStaffId) {
        this.updateStaffId = updateStaffId;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Ids are plain ints with no uniqueness or range check; two entries with the same id are both
     * accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getCreateStaffId() {
        return createStaffId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getUpdateStaffId() {
        return updateStaffId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public int getSort() {
        return sort;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getFunName() {
        return funName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
