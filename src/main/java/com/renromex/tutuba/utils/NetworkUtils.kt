/*
 * Scans network interfaces for the first address of the requested family, on an interface that is
 * up and not loopback, and returns an empty string when none is found or the scan throws.
 */
package com.renromex.tutuba.utils

import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {

    /**
     * 本机第一个非回环地址，没有时为空
     */
    @JvmStatic
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            for (ni in NetworkInterface.getNetworkInterfaces()?.toList() ?: emptyList()) {
                if (!ni.isUp || ni.isLoopback) continue
                for (address in ni.inetAddresses.toList()) {
                    if (address.isLoopbackAddress || (address is Inet4Address) != useIPv4) continue
                    val host = address.hostAddress ?: continue
                    // IPv6 text loses its scope suffix and is upper-cased, e.g. fe80::1%wlan0
                    // becomes FE80::1.
                    return if (useIPv4) host else host.substringBefore('%').uppercase()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
