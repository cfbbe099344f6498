package com.renromex.helmetclient.database

/**
 * A helmet's use on one day of a month (HelmetService.getDurationList). No caller reads its fields.
 */
class DeviceUseDuration
