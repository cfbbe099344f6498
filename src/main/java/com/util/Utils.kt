package com.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/**
 * 持有Application，并记录当前存活的Activity（最新的在最后），供其他工具类使用
 */
class Utils private constructor() {

    companion object {
        private var app: Application? = null

        /** 存活的Activity，按创建顺序 */
        @JvmStatic
        val activityList = LinkedList<Activity>()

        @JvmStatic
        fun init(application: Application) {
            if (app === application) return
            app = application
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    activityList.add(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    activityList.remove(activity)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            })
        }

        /**
         * 未调用init时取当前进程的Application
         */
        @JvmStatic
        fun getApp(): Application {
            app?.let { return it }
            val current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null)
            return (current as Application).also { init(it) }
        }
    }
}
