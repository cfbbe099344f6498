/*
 * Read-only entry of a plantPaint amount with its remark and update time; the fields have getters
 * and no setters.
 */
package com.renromex.tutuba.model;

public class PlantDetail {
    private String remark;
    private String updateTime;
    private double plantPaint;

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getPlantPaint() {
        return plantPaint;
    }
}
