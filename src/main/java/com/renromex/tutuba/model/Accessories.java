package com.renromex.tutuba.model;

/**
 * An optional part of a lease device, as the lease order's parts JSON lists it.
 */
public class Accessories {
    private String partsName;
    private double price;
    private int quantityOfAccessories;
    private String unit;

    public String getPartsName() {
        return partsName;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantityOfAccessories() {
        return quantityOfAccessories;
    }

    public String getUnit() {
        return unit;
    }
}
