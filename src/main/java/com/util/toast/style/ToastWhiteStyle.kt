/*
 * Centred, light grey toast style with translucent black text, whose dp sizes become pixels
 * through the screen density.
 */
package com.util.toast.style

import android.content.Context
import android.view.Gravity
import com.util.toast.IToastStyle

/**
 * 白底黑字的圆角Toast
 */
class ToastWhiteStyle(context: Context) : IToastStyle {

    private val density = context.resources.displayMetrics.density

    /**
     * Adding 0.5 before truncating rounds the result: at density 2.75, dp(4) is 11.5, which gives
     * 11 pixels.
     */
    private fun dp(value: Int) = (value * density + 0.5f).toInt()

    override fun getGravity() = Gravity.CENTER

    override fun getYOffset() = 0

    override fun getBackgroundColor() = 0xFFEAEAEA.toInt()

    override fun getCornerRadius() = dp(4)

    override fun getTextColor() = 0xBB000000.toInt()

    override fun getTextSize() = 14f

    override fun getPaddingHorizontal() = dp(24)

    override fun getPaddingVertical() = dp(12)
}
