/*
 * Renders text as a square black-and-white QR code bitmap through ZXing, encoded as UTF-8 with a
 * one-module margin.
 */
package com.zxing.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * 二维码生成
 */
object QrUtils {

    /**
     * 黑白二维码，边长 size 像素
     */
    @JvmStatic
    @JvmOverloads
    fun createCode(content: String, size: Int = 240): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        // Pixels are row-major: index i is column i % size and row i / size, so with size 240,
        // index 241 is x 1, y 1.
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
