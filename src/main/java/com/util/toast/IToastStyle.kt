/*
 * Getters for a toast's gravity, vertical offset, background and text colours, corner radius, text
 * size and padding.
 */
package com.util.toast

/**
 * Toast 样式
 */
interface IToastStyle {
    fun getGravity(): Int
    fun getYOffset(): Int
    fun getBackgroundColor(): Int
    fun getCornerRadius(): Int
    fun getTextColor(): Int
    fun getTextSize(): Float
    fun getPaddingHorizontal(): Int
    fun getPaddingVertical(): Int
}
