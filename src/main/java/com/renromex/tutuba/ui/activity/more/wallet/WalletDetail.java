/*
 * Plain data holder for one wallet record: a balance change amount, a description, an update time
 * kept as a string, an integer flow type and a contribution user name. There is no logic attached.
 * Each getter returns its field unchanged, and each setter overwrites it without checks.
 */
package com.renromex.tutuba.ui.activity.more.wallet;

public class WalletDetail {

    /**
     * 余额变动
     */
    private double money;

    /**
     * 详情
     */
    private String describe;

    /**
     * 更新时间
     */
    private String updateDt;

    private int flowType;

    private String contributionUserName;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public String getContributionUserName() {
        return contributionUserName;
    }

    public void setContributionUserName(String contributionUserName) {
        this.contributionUserName = contributionUserName;
    }
}
