/*
 * Holds one contact's id, avatar, nickname, mobile, state and a selection flag. The object can be
 * passed between screens as a Parcelable and sorts by the pinyin spelling of the nickname. The
 * parcel constructor and writeToParcel must keep the same field order. compareTo orders friends
 * only by the first letter of that spelling.
 */
package com.renromex.tutuba.ui.activity.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renromex.tutuba.utils.CharacterParser;

/**
 * 好友实体对象
 */
public class Friend implements Parcelable, Comparable<Friend> {
    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
    private String userId;
    private String avatarUrl;
    private String nickName;
    private String mobile;
    private String state;
    // 选中 多选使用
    private boolean checked;

    public Friend() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        // Never returns null, so compareTo and display code can call string methods on the result.
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other would put values into the wrong fields.
     */
    protected Friend(Parcel in) {
        userId = in.readString();
        avatarUrl = in.readString();
        nickName = in.readString();
        mobile = in.readString();
        state = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(avatarUrl);
        dest.writeString(nickName);
        dest.writeString(mobile);
        dest.writeString(state);
        // The flag travels as one byte, 1 for true and 0 for false, which matches the readByte()
        // != 0 check when reading.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Friend o) {
        // 现获取当前好友名字的全拼
        String thisPy = CharacterParser.getInstance().
            getSpelling(getNickName()).replace(" ", "");
        String targetPy = CharacterParser.getInstance().
            getSpelling(o.getNickName()).replace(" ", "");
        // An empty spelling sorts before a non-empty one, and two empty spellings compare as
        // equal.
        if (TextUtils.isEmpty(thisPy) && !TextUtils.isEmpty(targetPy)) {
            return -1;
        } else if (!TextUtils.isEmpty(thisPy) && TextUtils.isEmpty(targetPy)) {
            return 1;
        } else if (TextUtils.isEmpty(thisPy) && TextUtils.isEmpty(targetPy)) {
            return 0;
        }
        int thisOrder = 0;
        int targetOrder = 0;
        if (!TextUtils.isEmpty(thisPy) &&
            !CharacterParser.chats.contains(thisPy.toUpperCase().substring(0, 1))) {
            thisOrder = '\u0087';
        }
        if (!TextUtils.isEmpty(targetPy) &&
            !CharacterParser.chats.contains(targetPy.toUpperCase().substring(0, 1))) {
            targetOrder = '\u0087';
        }
        // Only the first character is compared. For example, "li" and "lu" both reduce to 'L' and
        // compare as equal.
        return Integer.compare(thisOrder == '\u0087' ? '\u0087' : thisPy.toUpperCase().charAt(0), targetOrder == '\u0087' ? '\u0087' : targetPy.toUpperCase().charAt(0));
    }
}
