/*
 * Application entry point that installs MultiDex and a StrictMode VM policy while attaching. In
 * onCreate it sets up the database, messaging, utilities, crash handler, toasts and the Baidu map
 * SDK. It also publishes the app context, the main thread id and a main-thread Handler as static
 * fields.
 */
package com.renromex.helmetclient

import android.content.Context
import android.os.Handler
import android.os.Process
import android.os.StrictMode
import android.widget.Toast
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.renromex.helmetclient.database.dao.AppDatabase
import com.renromex.helmetclient.rongcloud.IMManager
import com.util.CrashHandlerUtil
import com.util.Utils
import com.util.toast.IToastInterceptor
import com.renromex.tutuba.utils.ToastUtils
import com.util.toast.style.ToastWhiteStyle

open class HelmetApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        val builder = StrictMode.VmPolicy.Builder()
        // A policy built with no detections replaces the one in force, which on API 24 and later
        // drops the platform's file-URI exposure check.
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    override fun onCreate() {
        super.onCreate()
        AppDatabase.init(this)
        IMManager.instance().init(this)
        Utils.init(this)
        // 全局异常捕获
        CrashHandlerUtil.instance.init(applicationContext)
        context = applicationContext
        // onCreate runs on the main thread, so this is the main thread's id and the Handler binds
        // to its Looper.
        mainThreadId = Process.myTid().toLong()
        handler = Handler()

        ToastUtils.setToastInterceptor(object : IToastInterceptor {
            override fun intercept(toast: Toast, text: CharSequence): Boolean = false
        })
        ToastUtils.init(this, ToastWhiteStyle(this))

        // Privacy consent is set before initialize, and a BaiduMapSDKException from initialize is
        // swallowed so startup goes on.
        SDKInitializer.setAgreePrivacy(this, true)
        try {
            SDKInitializer.initialize(this)
        } catch (e: BaiduMapSDKException) {
            // ignore
        }
    }

    companion object {
        /**
         * Null until onCreate runs.
         */
        var context: Context? = null
        var mainThreadId: Long = 0
        var handler: Handler? = null
    }
}
