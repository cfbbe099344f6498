/*
 * Holds one reply as read-only strings: the reply and user ids, the user's nickname and avatar,
 * the reply text and its creation time. There are no setters, so the values come from outside, for
 * instance by reflection.
 */
package com.renromex.tutuba.ui.activity.school;

/**
 * A reply under a course comment.
 */
public class BusinessSchoolReply {
    private String commentId;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String comment;
    /**
     * creatTime is plain text; nothing here parses or checks its format.
     */
    private String creatTime;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatTime() {
        return creatTime;
    }
}
