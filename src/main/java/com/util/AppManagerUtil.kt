/*
 * Exits the app by finishing every Activity that Utils tracks and then killing the current
 * process.
 */
package com.util

import android.content.Context

/**
 * 应用退出：结束所有Activity并结束进程
 */
class AppManagerUtil private constructor() {

    fun AppExit(context: Context) {
        // A copy is iterated, so changes to activityList during the loop cannot disturb it.
        for (activity in Utils.activityList.toList()) {
            activity.finish()
        }
        Utils.activityList.clear()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    companion object {
        private val sInstance = AppManagerUtil()

        @JvmStatic
        fun instance(): AppManagerUtil = sInstance
    }
}
