/*
 * Serializable worker entry of a project: id, real name, avatar, native place, an int audit state
 * and a join flag, plus a nested User that carries the full profile and is serialized with it.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

public class Worker implements Serializable {
    private String userId;
    private String realName;
    private String avatarUrl;
    private String nativePlace;
    private int auditPass;
    private int isJoin;
    private User user;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public int getAuditPass() {
        return auditPass;
    }

    /**
     * auditPass and isJoin are the only fields with setters, so they are the ones that can change
     * after loading.
     */
    public void setAuditPass(int auditPass) {
        this.auditPass = auditPass;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public User getUser() {
        return user;
    }
}
