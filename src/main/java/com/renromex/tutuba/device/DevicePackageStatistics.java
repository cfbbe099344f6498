package com.renromex.tutuba.device;

/**
 * How much of one package item is used and left; the balance is numeric text and below 0 when
 * overdrawn.
 */
public class DevicePackageStatistics {
    private String itemName;
    private String useValue;
    private String balanceValue;

    public String getItemName() {
        return itemName;
    }

    public String getUseValue() {
        return useValue;
    }

    public String getBalanceValue() {
        return balanceValue;
    }
}
