/*
 * Reads screen size and density from the application's current display metrics, and the status-bar
 * height from the platform's own dimension resource.
 */
package com.renromex.tutuba.utils

import android.content.Context
import com.util.Utils

class ScreenUtils {

    companion object {

        @JvmStatic
        fun getScreenWidth(): Int = Utils.getApp().resources.displayMetrics.widthPixels

        @JvmStatic
        fun getScreenHeight(): Int = Utils.getApp().resources.displayMetrics.heightPixels

        @JvmStatic
        fun getScreenDensity(): Float = Utils.getApp().resources.displayMetrics.density

        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when no such resource exists, so the height is then reported
            // as 0.
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
