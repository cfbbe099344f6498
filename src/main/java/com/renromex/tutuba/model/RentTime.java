package com.renromex.tutuba.model;

/**
 * How long a returned device was leased, split into whole years, months and days.
 */
public class RentTime {
    private int years;
    private int months;
    private int days;

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }

    public int getDays() {
        return days;
    }
}
