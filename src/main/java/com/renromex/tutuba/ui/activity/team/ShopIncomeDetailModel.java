package com.renromex.tutuba.ui.activity.team;

/**
 * A row of the shop income list: a month title (time) or an entry.
 */
public class ShopIncomeDetailModel {
    private String time;
    private ShopIncomeDetail shopIncomeDetail;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ShopIncomeDetail getShopIncomeDetail() {
        return shopIncomeDetail;
    }

    public void setShopIncomeDetail(ShopIncomeDetail shopIncomeDetail) {
        this.shopIncomeDetail = shopIncomeDetail;
    }
}
