/*
 * An advert record that is Serializable, so it can be carried whole as a Serializable extra.
 * Almost every field is read-only through getters. setPicturePath is the one setter, so a caller
 * can replace the picture path after the record is built.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

public class Advert implements Serializable {
    private String id;
    private String advertiserId;
    private String keyword;
    private String picturePath;
    private String jumpUrl;
    private String extensionArea;
    private String putOnWay;
    /**
     * price is a double, while playNum and clicks are whole-number counters.
     */
    private double price;
    private int playNum;
    private int clicks;
    /**
     * Both times are kept as text and are never parsed here.
     */
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getExtensionArea() {
        return extensionArea;
    }

    public String getPutOnWay() {
        return putOnWay;
    }

    public double getPrice() {
        return price;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getClicks() {
        return clicks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
