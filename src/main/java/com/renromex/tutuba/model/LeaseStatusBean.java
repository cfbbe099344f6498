package com.renromex.tutuba.model;

/**
 * One order-status shortcut of the lease screens: a label, an icon and an unread count.
 */
public class LeaseStatusBean {
    private int nameId;
    private int imgId;
    private int nuReadNum;

    public int getNameId() {
        return nameId;
    }

    public int getImgId() {
        return imgId;
    }

    public int getNuReadNum() {
        return nuReadNum;
    }

    public void setNuReadNum(int nuReadNum) {
        this.nuReadNum = nuReadNum;
    }

    public LeaseStatusBean(int nameId, int imgId) {
        this.nameId = nameId;
        this.imgId = imgId;
    }
}
