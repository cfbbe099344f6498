/*
 * Read-only rebate entry with a userName, a collection time as text and a whole-number plantNum,
 * unlike the double in Plant.
 */
package com.renromex.tutuba.model;

public class PlantRebate {
    private String userName;
    private String collectionTime;
    private int plantNum;

    public String getUserName() {
        return userName;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public int getPlantNum() {
        return plantNum;
    }
}
