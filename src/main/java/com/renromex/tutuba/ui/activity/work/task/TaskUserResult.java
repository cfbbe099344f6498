/*
 * A user found for a task, as read-only strings: the id, nickname, avatar reference and mobile
 * number.
 */
package com.renromex.tutuba.ui.activity.work.task;

public class TaskUserResult {
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }
}
