/*
 * Holds one group record as plain mutable fields, each paired with a setter and a getter that only
 * store or return the value. No method validates, converts or links fields to one another. A
 * getter therefore returns exactly what its setter last stored, and a field that was never set
 * reads as 0 for an int and null for a String.
 */
package com.renromex.tutuba.model;

/**
 * 圈子
 */
public class GroupBean {

    private int createUserId;
    private String gid;
    private int gnoticeUpdateuid;
    /**
     * Nothing here compares this limit with gmemberCount, so a member count above the maximum is
     * stored and returned as given.
     */
    private int maxMemberCount;
    private int gmemberCount;
    /**
     * This time, like forbidTime, createTime and delTime, is kept as a raw String that this class
     * never parses or checks; callers must parse it themselves.
     */
    private String gnoticeUpdatetime;
    private String gnotice;
    private int avatarIncludeCnt;
    private String firbidCause;
    /**
     * User ids here are ints, so an unset id reads as 0, the same as an id explicitly set to 0.
     */
    private int forbidUserId;
    private int gownerUserId;
    private String forbidTime;
    private String gname;
    private int delUserId;
    private String createTime;
    /**
     * Kept as a raw int with no range check; an unset status reads as 0, which callers cannot tell
     * apart from an explicit 0.
     */
    private int gstatus;
    private String delTime;

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGnoticeUpdateuid(int gnoticeUpdateuid) {
        this.gnoticeUpdateuid = gnoticeUpdateuid;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public void setGmemberCount(int gmemberCount) {
        this.gmemberCount = gmemberCount;
    }

    public void setGnoticeUpdatetime(String gnoticeUpdatetime) {
        this.gnoticeUpdatetime = gnoticeUpdatetime;
    }

    public void setGnotice(String gnotice) {
        this.gnotice = gnotice;
    }

    public void setAvatarIncludeCnt(int avatarIncludeCnt) {
        this.avatarIncludeCnt = avatarIncludeCnt;
    }

    public void setFirbidCause(String firbidCause) {
        this.firbidCause = firbidCause;
    }

    public void setForbidUserId(int forbidUserId) {
        this.forbidUserId = forbidUserId;
    }

    public void setGownerUserId(int gownerUserId) {
        this.gownerUserId = gownerUserId;
    }

    public void setForbidTime(String forbidTime) {
        this.forbidTime = forbidTime;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setDelUserId(int delUserId) {
        this.delUserId = delUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGstatus(int gstatus) {
        this.gstatus = gstatus;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    /**
     * From here on, getters return the stored field directly; Strings come back as null, not as an
     * empty String, when never set.
     */
    public int getCreateUserId() {
        return createUserId;
    }

    public String getGid() {
        return gid;
    }

    public int getGnoticeUpdateuid() {
        return gnoticeUpdateuid;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getGmemberCount() {
        return gmemberCount;
    }

    public String getGnoticeUpdatetime() {
        return gnoticeUpdatetime;
    }

    public String getGnotice() {
        return gnotice;
    }

    public int getAvatarIncludeCnt() {
        return avatarIncludeCnt;
    }

    public String getFirbidCause() {
        return firbidCause;
    }

    public int getForbidUserId() {
        return forbidUserId;
    }

    public int getGownerUserId() {
        return gownerUserId;
    }

    public String getForbidTime() {
        return forbidTime;
    }

    public String getGname() {
        return gname;
    }

    public int getDelUserId() {
        return delUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGstatus() {
        return gstatus;
    }

    public String getDelTime() {
        return delTime;
    }

    /**
     * Declared after the accessors but works like every other field: it stays null until
     * setGavatarUrl is called.
     */
    private String gavatarUrl;

    public String getGavatarUrl() {
        return gavatarUrl;
    }

    public void setGavatarUrl(String gavatarUrl) {
        this.gavatarUrl = gavatarUrl;
    }
}
