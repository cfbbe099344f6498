/*
 * Carries one reward product shown with adverts: its name, images, list and settlement prices,
 * state and online flag. All of these are set and read through plain accessors without checks.
 * Because the class implements Serializable, renaming or retyping a field changes its serialized
 * form. toString prints every field for logging.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

public class AdvertReward implements Serializable {

    private int id;
    private String productName;
    private String productImg;
    private String createTime;
    private String state;
    //是否在线
    private String isGrounding;
    //产品型号/规格
    private String specs;
    //零售价
    private float listPrice;
    //结算价
    private float settlementPrice;
    //手机端首页显示图片
    private String homePageImg;
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductName() {
        return productName;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }
    public String getProductImg() {
        return productImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setState(String state) {
        this.state = state;
    }
    public String getState() {
        return state;
    }


    /**
     * The online flag is kept as a String, not a boolean, so callers compare its text to decide
     * whether the product is online.
     */
    public void setIsGrounding(String isGrounding) {
        this.isGrounding = isGrounding;
    }
    public String getIsGrounding() {
        return isGrounding;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }
    public String getSpecs() {
        return specs;
    }

    /**
     * Prices are floats, which keep about seven significant digits. For example, 12345.67f is held
     * as 12345.669921875, so format to two decimals before display.
     */
    public float getListPrice() {
        return listPrice;
    }

    public void setListPrice(float listPrice) {
        this.listPrice = listPrice;
    }

    /**
     * The settlement price is stored independently of the list price, and no margin between the
     * two is computed here.
     */
    public float getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(float settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setHomePageImg(String homePageImg) {
        this.homePageImg = homePageImg;
    }
    public String getHomePageImg() {
        return homePageImg;
    }

    /**
     * Strings are wrapped in single quotes and numbers are printed bare. A null field prints as
     * the text null, for example productName='null'.
     */
    @Override
    public String toString() {
        return "AdvertReward{" +
                "id=" + id +
                ", productName='" + productName + '\'' +
                ", productImg='" + productImg + '\'' +
                ", createTime='" + createTime + '\'' +
                ", state='" + state + '\'' +
                ", isGrounding='" + isGrounding + '\'' +
                ", specs='" + specs + '\'' +
                ", listPrice=" + listPrice +
                ", settlementPrice=" + settlementPrice +
                ", homePageImg='" + homePageImg + '\'' +
                '}';
    }
}
