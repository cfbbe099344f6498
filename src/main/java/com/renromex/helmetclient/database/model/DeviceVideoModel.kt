package com.renromex.helmetclient.database.model

/**
 * A page of a helmet's cloud videos (HelmetService.getDeviceVideos). No caller reads its fields.
 */
class DeviceVideoModel
