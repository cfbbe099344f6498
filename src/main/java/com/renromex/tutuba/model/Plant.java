/*
 * Read-only pair of a collection time kept as text and a plantNum amount as a double.
 */
package com.renromex.tutuba.model;

public class Plant {
    private String collectionTime;
    private double plantNum;

    public String getCollectionTime() {
        return collectionTime;
    }

    public double getPlantNum() {
        return plantNum;
    }
}
