package com.renromex.tutuba.model;

public class Plant {
    private String collectionTime;
    private int plantNum;

    public String getCollectionTime() {
        return collectionTime;
    }

    public int getPlantNum() {
        return plantNum;
    }
}
