package com.renromex.tutuba.model;

/**
 * One tile of a grid menu: a title, an icon, an optional value text (an amount) and an unread
 * count for the badge. The adapters read title, icon and value as fields.
 */
public class Item {
    public String title;
    public int icon;
    public String value;
    private int unReadMsgCount;

    public Item(String title, int icon, int unReadMsgCount) {
        this.title = title;
        this.icon = icon;
        this.unReadMsgCount = unReadMsgCount;
    }

    public Item(String title, String value, int icon, int unReadMsgCount) {
        this(title, icon, unReadMsgCount);
        this.value = value;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }
}
