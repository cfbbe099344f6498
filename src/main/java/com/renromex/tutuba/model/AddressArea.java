/*
 * Describes one area in an address hierarchy, together with a selection flag for UI lists.
 * parentId and level place the area in the tree, sort gives its order, and latitude and longitude
 * locate it. Plain setters and getters store and return each value without checks.
 */
package com.renromex.tutuba.model;

public class AddressArea {

    private String areaName;
    /**
     * Holds another area's id to link this one to its parent; it is 0 on a new instance.
     */
    private int parentId;
    private int level;
    private int sort;
    private double latitude;
    private String position;
    private int id;
    private double longitude;
    private String shortName;
    /**
     * Selection state, false on a new instance. Its accessors use the boolean pattern isChecked
     * and setChecked rather than getIsChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getLevel() {
        return level;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public int getSort() {
        return sort;
    }

    public String getShortName() {
        return shortName;
    }

    public int getParentId() {
        return parentId;
    }

    public double getLongitude() {
        return longitude;
    }
}
