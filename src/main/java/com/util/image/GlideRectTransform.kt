/*
 * A Glide transformation that center-crops to the requested size, then rounds the corners by 4 dp
 * converted to pixels. equals, hashCode and the disk-cache key all depend only on the radius, so
 * transforms with the same radius share memory and disk cache entries.
 */
package com.util.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 居中裁剪后切成圆角矩形（圆角4dp）
 */
class GlideRectTransform(context: Context) : BitmapTransformation() {

    /**
     * Example: a density of 2.75 gives 11 px; the radius is never below 1 px.
     */
    private val radius = (4 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun equals(other: Any?): Boolean = other is GlideRectTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key bytes are the class id followed by the radius, so a different screen density
        // gives a different cache entry.
        messageDigest.update((ID + radius).toByteArray(CHARSET))
    }

    companion object {
        private const val ID = "com.util.image.GlideRectTransform"
    }
}
