/*
 * Carries four salary figures, all as Strings, with plain accessors that neither parse nor check
 * them. Callers must convert before arithmetic, for example Double.parseDouble("8.5"), and a null
 * or non-numeric value fails at that conversion.
 */
package com.renromex.tutuba.model;

public class SpotSalaryItem {

    private String wages;
    private String spotDays;
    private String dailyHour;
    private String dailyWage;

    public String getWages() {
        return wages;
    }

    public void setWages(String wages) {
        this.wages = wages;
    }

    public String getSpotDays() {
        return spotDays;
    }

    public void setSpotDays(String spotDays) {
        this.spotDays = spotDays;
    }

    public String getDailyHour() {
        return dailyHour;
    }

    public void setDailyHour(String dailyHour) {
        this.dailyHour = dailyHour;
    }

    public String getDailyWage() {
        return dailyWage;
    }

    public void setDailyWage(String dailyWage) {
        this.dailyWage = dailyWage;
    }
}
