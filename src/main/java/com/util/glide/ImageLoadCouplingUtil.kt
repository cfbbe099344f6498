/*
 * A singleton front for Glide that loads a URL into an ImageView as it is, with a placeholder,
 * cropped to a circle, or center-cropped with rounded corners. Each request is tied to the view's
 * lifecycle through Glide.with(imageView) and replaces any earlier request on that view.
 */
package com.util.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.util.image.GlideRectTransform

/**
 * 图片加载（Glide）
 */
class ImageLoadCouplingUtil private constructor() {

    fun loadImage(url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadImage(url: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
        // The same drawable shows while loading and when the load fails.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun loadCircleImage(url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    /**
     * 圆角矩形
     */
    fun loadRectImage(url: String?, imageView: ImageView) {
        // A new transform is built on each call, but transforms with equal radii compare equal, so
        // cached results are shared.
        Glide.with(imageView).load(url).transform(GlideRectTransform(imageView.context)).into(imageView)
    }

    companion object {
        private var sInstance: ImageLoadCouplingUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ImageLoadCouplingUtil = sInstance ?: ImageLoadCouplingUtil().also { sInstance = it }

        @get:JvmName("instance")
        val instance: ImageLoadCouplingUtil
            get() = getInstance()
    }
}
