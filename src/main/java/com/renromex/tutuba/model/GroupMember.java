/*
 * Models one group member that Android can pass between components inside a Parcel. writeToParcel
 * flattens the four fields, and the protected constructor, reached through CREATOR, reads them
 * back in the same order. The two must always change together.
 */
package com.renromex.tutuba.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 圈子成员
 */

public class GroupMember implements Parcelable{

    private String avatarUrl;
    private String nickName;
    private String mobile;
    private int userId;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Reads must follow the order in writeToParcel, three Strings and then the int, or values land
     * in the wrong fields.
     */
    protected GroupMember(Parcel in) {
        avatarUrl = in.readString();
        nickName = in.readString();
        mobile = in.readString();
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarUrl);
        dest.writeString(nickName);
        dest.writeString(mobile);
        dest.writeInt(userId);
    }

    /**
     * Lets callers build an empty member and fill it through the setters; fields stay null or 0
     * until then.
     */
    public GroupMember() {
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild members, and arrays of them, from a Parcel.
     */
    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
