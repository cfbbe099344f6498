package com.renromex.tutuba.database;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A push message pulled from the server and kept in the local table t_message: its type, the user
 * it is for, when it was sent, and whether it was read (1) or deleted (1, a soft delete).
 */
@Table(name = "t_message")
public class Message {
    @Id(column = "_id")
    private int id;
    @Column(column = "msgType")
    private String msgType;
    @Column(column = "userId")
    private String userId;
    @Column(column = "isRead")
    private int isRead;
    @Column(column = "isDeleted")
    private int isDeleted;
    @Column(column = "msgTime")
    private String msgTime;
    @Column(column = "createTime")
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
