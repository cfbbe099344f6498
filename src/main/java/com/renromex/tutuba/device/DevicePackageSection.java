/*
 * Wraps one row for a sectioned list, either a header carrying a title or a normal row carrying a
 * statistics item.
 */
package com.renromex.tutuba.device;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DevicePackageSection implements SectionEntity {

    private boolean isHeader;

    private String header;

    private DevicePackageStatistics item;

    /**
     * Header rows keep only the title string, and item is left null.
     */
    public DevicePackageSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /**
     * Item rows leave isHeader false, which getItemType maps to the normal row type.
     */
    public DevicePackageSection(DevicePackageStatistics item) {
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

    public DevicePackageStatistics getItem() {
        return item;
    }

    public void setItem(DevicePackageStatistics item) {
        this.item = item;
    }
}
