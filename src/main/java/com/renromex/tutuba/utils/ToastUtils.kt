/*
 * Shows toasts on the main thread and keeps a reference to the last shown one so the next can
 * cancel it. Calls from other threads are posted again through a main-looper handler. When init
 * has supplied a style, the toast gets a custom TextView built from that style's colour, text
 * size, padding, background, corner radius, gravity and y offset; otherwise the platform's default
 * look is used. An interceptor set with setToastInterceptor sees each built toast and can suppress
 * it by returning true.
 */
package com.renromex.tutuba.utils

import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.util.Utils
import com.util.toast.IToastInterceptor
import com.util.toast.IToastStyle

/**
 * Toast：init 设置样式后按样式显示，否则用系统样式；拦截器返回true的不显示
 */
object ToastUtils {

    private var style: IToastStyle? = null
    private var interceptor: IToastInterceptor? = null
    private var toast: Toast? = null
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(application: Application, style: IToastStyle) {
        // Registers the application with Utils, which show uses for its context and for string
        // lookups.
        Utils.init(application)
        this.style = style
    }

    @JvmStatic
    fun setToastInterceptor(interceptor: IToastInterceptor?) {
        this.interceptor = interceptor
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        show(text, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(@StringRes id: Int) {
        show(Utils.getApp().getText(id))
    }

    @JvmStatic
    fun showShort(text: CharSequence?) {
        show(text, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showShort(@StringRes id: Int) {
        showShort(Utils.getApp().getText(id))
    }

    @JvmStatic
    fun showLong(text: CharSequence?) {
        show(text, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showLong(@StringRes id: Int) {
        showLong(Utils.getApp().getText(id))
    }

    private fun show(text: CharSequence?, duration: Int) {
        if (text.isNullOrEmpty()) return
        // Toasts must be created on a thread with a looper; the posted call re-enters this method
        // on the main thread with the same text and duration.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { show(text, duration) }
            return
        }
        val context = Utils.getApp()
        val newToast = Toast.makeText(context, text, duration)
        style?.let {
            val view = TextView(context)
            view.text = text
            view.setTextColor(it.getTextColor())
            view.textSize = it.getTextSize()
            view.setPadding(it.getPaddingHorizontal(), it.getPaddingVertical(), it.getPaddingHorizontal(), it.getPaddingVertical())
            view.background = GradientDrawable().apply {
                setColor(it.getBackgroundColor())
                cornerRadius = it.getCornerRadius().toFloat()
            }
            @Suppress("DEPRECATION")
            newToast.view = view
            // The x offset stays 0; only the style's y offset moves the toast.
            newToast.setGravity(it.getGravity(), 0, it.getYOffset())
        }
        // Returning here happens before the cancel, so an intercepted toast leaves the current one
        // on screen.
        if (interceptor?.intercept(newToast, text) == true) return
        toast?.cancel()
        toast = newToast
        newToast.show()
    }
}
