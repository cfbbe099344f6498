/*
 * Installs itself once as the default uncaught-exception handler. It logs each crash's stack
 * trace, appends it with the time and thread name to crash.log in the cache directory, then passes
 * the exception on to the handler that was installed before it.
 */
package com.util

import android.content.Context
import android.util.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 * 全局异常捕获：把异常写入缓存目录的 crash.log，再交给系统默认的处理
 */
class CrashHandlerUtil private constructor() : Thread.UncaughtExceptionHandler {

    private var context: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        this.context = context
        // The identity check means a repeated init keeps the first saved handler, instead of
        // saving itself and calling itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() !== this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.e("CrashHandlerUtil", writer.toString())
        try {
            // A failure while writing the file is swallowed, so the crash still reaches the
            // previous handler.
            context?.let { File(it.cacheDir, "crash.log").appendText("${Date()} ${t.name}\n$writer\n") }
        } catch (ignored: Exception) {
        }
        // When no handler was installed before, nothing further happens here.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        @JvmStatic
        val instance = CrashHandlerUtil()
    }
}
