/*
 * Creates a new SimpleDateFormat for the given pattern in the device's default locale on each
 * call.
 */
package com.util

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtil {

    @JvmStatic
    fun getSimpleDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
}
