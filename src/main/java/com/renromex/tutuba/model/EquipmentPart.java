/*
 * Describes one equipment part: name, mode, price, IoT type and mode, state, deletion flag,
 * timestamps, remaining quantity and unit. It implements java.io.Serializable, so it can be passed
 * whole through Java serialization; all its fields are primitives or strings and take part in it.
 * Setters store values unchecked; getUnit alone replaces null with an empty string.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

public class EquipmentPart implements Serializable {

    private String createTime;
    private String isDelete;
    /**
     * A double with no sign or range check.
     */
    private double price;
    private String partsMode;
    private String typeModeName;
    /**
     * An int, not a String as in DeviceMode and DeviceRepair, and it is paired with iotTypeName,
     * which holds the text form.
     */
    private int    iotType;
    private String updateTime;
    private int    id;
    private int    state;
    private String iotTypeName;
    private int    iotMode;
    private String partsName;
    /**
     * An int that starts at 0 and may be set to any value, including a negative one.
     */
    private int    quantityOfAccessories;//配件剩余数量
    private String unit;//主要单位

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPartsMode(String partsMode) {
        this.partsMode = partsMode;
    }

    public void setTypeModeName(String typeModeName) {
        this.typeModeName = typeModeName;
    }

    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIotTypeName(String iotTypeName) {
        this.iotTypeName = iotTypeName;
    }

    public void setIotMode(int iotMode) {
        this.iotMode = iotMode;
    }

    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public double getPrice() {
        return price;
    }

    public String getPartsMode() {
        return partsMode;
    }

    public String getTypeModeName() {
        return typeModeName;
    }

    public int getIotType() {
        return iotType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getIotTypeName() {
        return iotTypeName;
    }

    public int getIotMode() {
        return iotMode;
    }

    public String getPartsName() {
        return partsName;
    }

    public int getQuantityOfAccessories() {
        return quantityOfAccessories;
    }

    public void setQuantityOfAccessories(int quantityOfAccessories) {
        this.quantityOfAccessories = quantityOfAccessories;
    }

    public String getUnit() {
        // Returns an empty string in place of a null unit, so display code can concatenate it
        // directly; setUnit itself keeps null.
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
