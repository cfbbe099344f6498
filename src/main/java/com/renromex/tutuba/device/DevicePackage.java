package com.renromex.tutuba.device;

import java.util.List;

/**
 * A service package a device uses, with what each of its items has used and has left.
 */
public class DevicePackage {
    private String serviceName;
    private String failureTime;
    private List<DevicePackageStatistics> servicesUseSummaries;

    public String getServiceName() {
        return serviceName;
    }

    public String getFailureTime() {
        return failureTime;
    }

    public List<DevicePackageStatistics> getServicesUseSummaries() {
        return servicesUseSummaries;
    }
}
