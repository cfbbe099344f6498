/*
 * Writes debug, warning and error log lines under one fixed tag, joining all arguments with single
 * spaces; a null argument appears as the text null.
 */
package com.renromex.tutuba.utils

import android.util.Log

/**
 * 日志，内容以空格连接
 */
object LogUtils {

    private const val TAG = "LogUtils"

    @JvmStatic
    fun d(vararg contents: Any?) {
        Log.d(TAG, contents.joinToString(" "))
    }

    @JvmStatic
    fun w(vararg contents: Any?) {
        Log.w(TAG, contents.joinToString(" "))
    }

    @JvmStatic
    fun e(vararg contents: Any?) {
        Log.e(TAG, contents.joinToString(" "))
    }
}
