package com.renromex.tutuba.ui.activity.team;

/**
 * A row of the shop withdrawal list: a month title (time) or a withdrawal.
 */
public class ShopWithdrawDetailModel {
    private String time;
    private ShopWithdrawDetail shopWithdrawDetail;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ShopWithdrawDetail getShopWithdrawDetail() {
        return shopWithdrawDetail;
    }

    public void setShopWithdrawDetail(ShopWithdrawDetail shopWithdrawDetail) {
        this.shopWithdrawDetail = shopWithdrawDetail;
    }
}
