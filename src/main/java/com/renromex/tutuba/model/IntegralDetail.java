/*
 * One entry of an industrious-count history, with a remark and an update time.
 */
package com.renromex.tutuba.model;

public class IntegralDetail {
    private String remark;
    private String updateTime;
    private int industrious;

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getIndustrious() {
        return industrious;
    }
}
