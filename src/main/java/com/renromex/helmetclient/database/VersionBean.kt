package com.renromex.helmetclient.database

/**
 * The latest app version: where to download it and whether the update is forced.
 */
data class VersionBean(
    var androidUrl: String = "",
    var forceUpgrade: Boolean = false
)
