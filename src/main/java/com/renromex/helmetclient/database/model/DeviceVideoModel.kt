package com.renromex.helmetclient.database.model

/**
 * A page of a helmet's cloud videos (HelmetService.getDeviceVideos). Nothing reads its fields yet.
 */
class DeviceVideoModel
