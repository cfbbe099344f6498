/*
 * Writes a Bitmap to a file as JPEG at quality 100, creating parent folders first; it returns what
 * compress returns, or false when anything throws.
 */
package com.util.image

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object ImageUtil {

    /**
     * 以JPEG保存，成功返回true
     */
    @JvmStatic
    fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: Exception) {
        false
    }
}
