/*
 * Resolves a colour resource id to its colour int through the application context.
 */
package com.renromex.tutuba.utils

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.util.Utils

object ColorUtils {

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)
}
