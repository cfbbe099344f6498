/*
 * A checkable option with an id and a name that can cross Android component boundaries as a
 * Parcelable and can be sorted by the first character of firstChat.
 */
package com.renromex.tutuba.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionItem implements Parcelable, Comparable<OptionItem> {
    public int id;
    public String name;
    public String firstChat;
    public boolean isChecked;

    public OptionItem(int id, String name, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.isChecked = isChecked;
    }

    public OptionItem(int id, String name, String firstChat, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.firstChat = firstChat;
        this.isChecked = isChecked;
    }

    /**
     * Reads fields in the same order writeToParcel writes them (int, string, string, byte);
     * changing one order without the other corrupts every field after the change.
     */
    protected OptionItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        firstChat = in.readString();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<OptionItem> CREATOR = new Creator<OptionItem>() {
        @Override
        public OptionItem createFromParcel(Parcel in) {
            return new OptionItem(in);
        }

        @Override
        public OptionItem[] newArray(int size) {
            return new OptionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(firstChat);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * Compares only the first char of firstChat, so firstChat must be non-null and non-empty on
     * both items or charAt throws; the three-argument constructor leaves it null. For example,
     * "B..." against "A..." gives 1, and items sharing a first letter compare as 0 whatever their
     * names.
     */
    @Override
    public int compareTo(OptionItem o) {
        if (this.firstChat.charAt(0)==o.firstChat.charAt(0)){
            return 0;
        }else if (this.firstChat.charAt(0)>o.firstChat.charAt(0)){
            return 1;
        }else {
            return -1;
        }
    }
}
