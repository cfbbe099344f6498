/*
 * Parent node of an expandable list built on the BaseQuickAdapter node model. It holds a daily
 * wage, daily hours, a total amount and total work days as strings, plus two separate child lists.
 * Only childs is exposed through getChildNode.
 */
package com.renromex.tutuba.ui.activity.work;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SpotLevelParent extends BaseExpandNode {
    private String dailyWage;
    private String dailyHour;
    private String totalAmount;
    private String totalWorkDay;
    /**
     * Typed child entries; nothing in this class copies them into childs, so they are not what the
     * adapter expands.
     */
    private List<SpotLevelChild> details;
    private List<BaseNode> childs;

    public String getDailyWage() {
        return dailyWage;
    }

    public void setDailyWage(String dailyWage) {
        this.dailyWage = dailyWage;
    }

    public String getDailyHour() {
        return dailyHour;
    }

    public void setDailyHour(String dailyHour) {
        this.dailyHour = dailyHour;
    }

    public String getTotalWorkDay() {
        return totalWorkDay;
    }

    public void setTotalWorkDay(String totalWorkDay) {
        this.totalWorkDay = totalWorkDay;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<SpotLevelChild> getDetails() {
        return details;
    }

    public void setDetails(List<SpotLevelChild> details) {
        this.details = details;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childs;
    }

    public List<BaseNode> getChilds() {
        return childs;
    }

    public void setChilds(List<BaseNode> childs) {
        this.childs = childs;
    }

    /**
     * Always returns TYPE_LEVEL_PARENT, so the adapter can tell this row from child rows.
     */
    public int getItemType() {
        return SpotLevelType.TYPE_LEVEL_PARENT;
    }
}
