/*
 * Wraps either a group header string or a single Device as one row of a sectioned list; isHeader
 * decides whether the adapter treats the row as a header or a normal item.
 */
package com.renromex.tutuba.device;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DeviceSection implements SectionEntity {

    private boolean isHeader;
    private String header;
    private Device item;
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public DeviceSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /**
     * Leaves isHeader false and header null, so a row built this way always reports NORMAL_TYPE.
     */
    public DeviceSection(Device item) {
        this.item = item;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public int getItemType() {
        return isHeader() ? SectionEntity.HEADER_TYPE : SectionEntity.NORMAL_TYPE;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Device getItem() {
        return item;
    }

    public void setItem(Device data) {
        this.item = data;
    }
}
