package com.renromex.tutuba.ui.activity.school;

import java.util.List;

/**
 * A comment on a course. businessSchoolReplyVo is the latest reply the list comes with; replies
 * holds the replies shown so far and replyNumber counts all of them.
 */
public class BusinessSchoolComment {
    private String commentId;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String comment;
    private String creatTime;
    private BusinessSchoolReply businessSchoolReplyVo;
    private List<BusinessSchoolReply> replies;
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

    public String getCreatTime() {
        return creatTime;
    }

    public BusinessSchoolReply getBusinessSchoolReplyVo() {
        return businessSchoolReplyVo;
    }

    public List<BusinessSchoolReply> getReplies() {
        return replies;
    }

    public void setReplies(List<BusinessSchoolReply> replies) {
        this.replies = replies;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(int replyNumber) {
        this.replyNumber = replyNumber;
    }
}
