/*
 * A clock-in setting with a daily wage and daily working hours. It is Serializable, so it can
 * travel as an extra.
 */
package com.renromex.tutuba.model;

import java.io.Serializable;

public class ClockinSet implements Serializable {
    private String id;
    private double dailyWage;
    private int dailyWorkingHours;
    /**
     * isDefault is text and the only mutable field, so a screen can move the default flag between
     * settings.
     */
    private String isDefault;

    public String getId() {
        return id;
    }

    public double getDailyWage() {
        return dailyWage;
    }

    public int getDailyWorkingHours() {
        return dailyWorkingHours;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
