package com.util.toast

import android.widget.Toast

/**
 * Toast 拦截器
 */
interface IToastInterceptor {
    /**
     * @return true 拦截，不显示
     */
    fun intercept(toast: Toast, text: CharSequence): Boolean
}
