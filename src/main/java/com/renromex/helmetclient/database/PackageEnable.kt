package com.renromex.helmetclient.database

/**
 * Whether a helmet may make a call: flowData when flow is left, existPackage when a package exists
 * at all (so only flow must be bought).
 */
data class PackageEnable(
    var flowData: Boolean = false,
    var existPackage: Boolean = false
)
