package com.renromex.tutuba.model;

/**
 * The compressor earnings summary (AvService.getDeviceIncome). No caller reads its fields.
 */
public class DeviceIncome {
}
