package com.renromex.tutuba.model;

public class PlantDetail {
    private String remark;
    private String updateTime;
    private int plantPaint;

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getPlantPaint() {
        return plantPaint;
    }
}
