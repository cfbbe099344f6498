package com.renromex.tutuba.device;

/**
 * A fixed service package on sale: its id, name and unit price.
 */
public class DevicePackageFixed {
    private String serviceId;
    private String serviceName;
    private double totalPrice;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
