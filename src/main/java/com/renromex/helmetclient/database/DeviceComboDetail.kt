package com.renromex.helmetclient.database

/**
 * The service details of a helmet (ComboService.getDeviceServiceDetails). Nothing reads its fields yet.
 */
class DeviceComboDetail
