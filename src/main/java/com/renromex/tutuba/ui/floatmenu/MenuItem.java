package com.renromex.tutuba.ui.floatmenu;

/**
 * One entry of a {@link FloatMenu}: its text and the action id the caller switches on.
 */
public class MenuItem {
    private String item;
    private int itemActionId;

    public String getItem() {
        return item;
    }

    public MenuItem setItem(String item) {
        this.item = item;
        return this;
    }

    public int getItemActionId() {
        return itemActionId;
    }

    public MenuItem setItemActionId(int itemActionId) {
        this.itemActionId = itemActionId;
        return this;
    }
}
