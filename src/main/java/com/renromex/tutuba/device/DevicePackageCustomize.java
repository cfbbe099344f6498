package com.renromex.tutuba.device;

/**
 * One item of a service package and its amount, as shown text.
 */
public class DevicePackageCustomize {
    private String itemName;
    private String itemValue;

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
