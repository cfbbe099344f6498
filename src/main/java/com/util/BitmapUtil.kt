/*
 * Scales a bitmap to a given width while keeping its aspect ratio, and turns any drawable into a
 * bitmap by drawing it at its intrinsic size.
 */
package com.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Bitmap 工具
 */
class BitmapUtil {

    companion object {

        /**
         * 按目标宽度等比缩放
         *
         * @param filter 缩放时是否过滤（平滑）
         */
        @JvmStatic
        fun getBitmap(src: Bitmap, targetWidth: Int, filter: Boolean): Bitmap {
            // Long arithmetic keeps the product from overflowing before the division, e.g.
            // 1000x750 scaled to 400 gives 750*400/1000 = 300; a result of 0 is raised to 1.
            val height = (src.height.toLong() * targetWidth / src.width).toInt().coerceAtLeast(1)
            return Bitmap.createScaledBitmap(src, targetWidth, height, filter)
        }

        @JvmStatic
        fun drawable2Bitmap(drawable: Drawable?): Bitmap {
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                // The drawable's own bitmap is returned as it is, so drawing on it changes the
                // drawable too.
                return drawable.bitmap
            }
            // A drawable with no intrinsic size, such as a colour, gets a 1x1 bitmap; a null
            // drawable gets an empty 1x1 bitmap.
            val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 1
            val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 1
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable?.let {
                val canvas = Canvas(bitmap)
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
            }
            return bitmap
        }
    }
}
