package com.renromex.tutuba.ui.activity.work.contractor;

/**
 * An SMS package on sale (a deploy entry): values is its price and remake the number of messages;
 * checked is the selection on screen.
 */
public class SmsSetMeal {
    private String deployId;
    private String deployName;
    private String values;
    private String remake;
    private boolean checked;

    public String getDeployId() {
        return deployId;
    }

    public String getDeployName() {
        return deployName;
    }

    public String getValues() {
        return values;
    }

    public String getRemake() {
        return remake;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
