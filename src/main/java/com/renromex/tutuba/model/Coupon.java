/*
 * Holds one coupon record as plain fields with getters and setters, and lets it cross Android
 * component boundaries as a Parcelable. Writing and reading go through writeToParcel and the
 * Parcel constructor, which must handle the same fields in the same order with the same types.
 * Thirteen fields travel through the Parcel; the selection flag isSelect does not. After a round
 * trip through a Parcel, isSelect is therefore false, while every other field keeps its value.
 */
package com.renromex.tutuba.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 *
 */
public class Coupon implements Parcelable {

    private String transferFlag;
    private String couponName;
    private String effDate;
    private String couponType;
    //优惠券面值
    private double faceValue;
    private int initId;
    private String state;
    private int couponId;
    private String isExpire;
    private int userId;
    private String expDate;
    private String createDate;
    private String updateDate;
    /**
     * Local state only: it is neither written to nor read from the Parcel, and it defaults to
     * false on both constructors.
     */
    private boolean isSelect;//是否已经被选择

    /**
     * Lets callers build an instance empty and fill it through the setters; every field starts at
     * null, 0, 0.0 or false.
     */
    public Coupon() {

    }

    public void setTransferFlag(String transferFlag) {
        this.transferFlag = transferFlag;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public void setInitId(int initId) {
        this.initId = initId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTransferFlag() {
        return transferFlag;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getEffDate() {
        return effDate;
    }

    public String getCouponType() {
        return couponType;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public int getInitId() {
        return initId;
    }

    public String getState() {
        return state;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public int getUserId() {
        return userId;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them, using the matching typed
     * reads. Adding, removing or reordering a field on one side only shifts every later read and
     * corrupts the object.
     */
    protected Coupon(Parcel in) {
        transferFlag = in.readString();
        couponName = in.readString();
        effDate = in.readString();
        couponType = in.readString();
        faceValue = in.readDouble();
        initId = in.readInt();
        state = in.readString();
        couponId = in.readInt();
        isExpire = in.readString();
        userId = in.readInt();
        expDate = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
    }

    /**
     * Android's Parcelable mechanism uses this static instance to rebuild coupons and arrays of
     * them; it must stay public, static and named CREATOR.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format the Parcel constructor expects, down to the mix of string,
        // double and int writes.
        dest.writeString(transferFlag);
        dest.writeString(couponName);
        dest.writeString(effDate);
        dest.writeString(couponType);
        dest.writeDouble(faceValue);
        dest.writeInt(initId);
        dest.writeString(state);
        dest.writeInt(couponId);
        dest.writeString(isExpire);
        dest.writeInt(userId);
        dest.writeString(expDate);
        dest.writeString(createDate);
        dest.writeString(updateDate);
    }
}
