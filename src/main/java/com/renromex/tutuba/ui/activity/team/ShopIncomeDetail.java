package com.renromex.tutuba.ui.activity.team;

/**
 * One income entry of a shop; type 0 is a sale and other types a refund; amount is numeric text.
 */
public class ShopIncomeDetail {
    private String userName;
    private String orderNo;
    private String createTime;
    private String type;
    private String amount;

    public String getUserName() {
        return userName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
