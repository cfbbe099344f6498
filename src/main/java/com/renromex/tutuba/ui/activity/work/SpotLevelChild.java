package com.renromex.tutuba.ui.activity.work;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One clock-in day under a daily-wage group (SpotLevelParent) of the spot-work statistics. A leaf
 * of the tree: it has no child nodes.
 */
public class SpotLevelChild extends BaseNode {
    private String clockDate;
    private String workDay;
    private String amount;

    public String getClockDate() {
        return clockDate;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
