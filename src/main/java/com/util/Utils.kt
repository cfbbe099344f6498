/*
 * Holds the process's Application and keeps activityList in sync through lifecycle callbacks: an
 * activity is added when created and removed when destroyed. getApp looks up the current
 * Application through ActivityThread.currentApplication by reflection and runs init again if it
 * differs from the stored one, so the helpers work even before an explicit init. Other helpers
 * read both the Application and the list from here.
 */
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
            // Calling init again with the same Application does nothing, so its callbacks are
            // registered only once.
            if (app === application) return
            app = application
            // Switching to a different Application drops the activities tracked for the previous
            // one.
            activityList.clear()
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
         * The Method is looked up once and then invoked as a static call on every getApp.
         */
        private val currentApplication by lazy { Class.forName("android.app.ActivityThread").getMethod("currentApplication") }

        /**
         * 当前进程的Application（换了Application时重新init）
         */
        @JvmStatic
        fun getApp(): Application {
            val current = currentApplication.invoke(null) as Application?
            if (current != null && current !== app) init(current)
            // Throws only when no current Application exists and init was never called.
            return app ?: throw IllegalStateException("Utils is not initialized")
        }
    }
}
