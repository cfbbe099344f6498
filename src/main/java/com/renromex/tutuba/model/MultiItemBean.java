package com.renromex.tutuba.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a multi-type list: the item type picks the row layout, firstChar is the group title
 * (an index letter or a section name) and data the row's bean, null for a title row.
 */
public class MultiItemBean<T> implements MultiItemEntity {
    private final T data;
    private final String firstChar;
    private final int itemType;
    private boolean checked;

    public MultiItemBean(T data, int itemType) {
        this(data, null, itemType);
    }

    public MultiItemBean(T data, String firstChar, int itemType) {
        this.data = data;
        this.firstChar = firstChar;
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    public String getFirstChar() {
        return firstChar;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
