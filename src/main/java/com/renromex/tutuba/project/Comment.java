package com.renromex.tutuba.project;

import java.util.List;

/**
 * A comment on a project. projectReplyVo is the latest reply the list comes with; replies holds
 * the replies shown so far and replyNumber counts all of them.
 */
public class Comment {
    private String commentId;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String comment;
    private String createTime;
    private Reply projectReplyVo;
    private List<Reply> replies;
    private int replyNumber;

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

    public Reply getProjectReplyVo() {
        return projectReplyVo;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(int replyNumber) {
        this.replyNumber = replyNumber;
    }
}
