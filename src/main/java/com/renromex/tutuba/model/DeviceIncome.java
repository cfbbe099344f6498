package com.renromex.tutuba.model;

/**
 * The compressor earnings summary (AvService.getDeviceIncome). No screen reads a field of it yet.
 */
public class DeviceIncome {
}
