package com.renromex.helmetclient.database

/**
 * A helmet's use on one day of a month (HelmetService.getDurationList). Nothing reads its fields yet.
 */
class DeviceUseDuration
