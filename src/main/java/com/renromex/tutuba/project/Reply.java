/*
 * Read-only reply with a commentId, the author's user id, nick name and avatar, the reply text and
 * its creation time as text. Comment holds these both as its latest reply and in its reply list.
 */
package com.renromex.tutuba.project;

/**
 * A reply under a project comment.
 */
public class Reply {
    private String commentId;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String comment;
    private String createTime;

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

    public String getCreateTime() {
        return createTime;
    }
}
