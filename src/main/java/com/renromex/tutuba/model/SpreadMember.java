/*
 * Read-only member entry of a spread list: user and friend user ids, nick name, avatar URL,
 * creation time, partner flag and money.
 */
package com.renromex.tutuba.model;

public class SpreadMember {
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String createTime;
    private String friendUserId;
    /**
     * isPartner and money stay text, not boolean or number, so readers must compare or parse them
     * themselves.
     */
    private String isPartner;
    private String money;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public String getIsPartner() {
        return isPartner;
    }

    public String getMoney() {
        return money;
    }
}
