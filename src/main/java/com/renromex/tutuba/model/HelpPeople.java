/*
 * A read-only record of a helper's avatar URL, nickname and creation time.
 */
package com.renromex.tutuba.model;

public class HelpPeople {
    private String avatarUrl;
    private String nickName;
    private String createTime;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
