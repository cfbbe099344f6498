package com.renromex.helmetclient.database

/**
 * The service details of a helmet (ComboService.getDeviceServiceDetails). No caller reads its
 * fields.
 */
class DeviceComboDetail
