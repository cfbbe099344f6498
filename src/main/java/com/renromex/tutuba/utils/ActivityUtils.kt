/*
 * Starts and finishes activities through the Activity list and Application kept by com.util.Utils.
 * Each start goes through the newest tracked Activity while it is alive.
 */
package com.renromex.tutuba.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.util.Utils

/**
 * Activity 工具（存活的Activity由 com.util.Utils 记录）
 */
class ActivityUtils {

    companion object {

        /**
         * 启动页（LAUNCHER）的类名，找不到时为空
         */
        @JvmStatic
        fun getLauncherActivity(): String {
            val app = Utils.getApp()
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // Takes the first launcher entry of this package, or an empty string when there is
            // none.
            return app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.name ?: ""
        }

        @JvmStatic
        fun startActivity(className: String) {
            // An empty name, which getLauncherActivity returns when nothing matches, starts
            // nothing.
            if (className.isEmpty()) return
            val app = Utils.getApp()
            startActivity(Intent().setClassName(app.packageName, className))
        }

        @JvmStatic
        fun startActivity(intent: Intent) {
            val top = Utils.activityList.lastOrNull()
            // Without a live Activity the Application starts it, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (top != null && !top.isFinishing) {
                top.startActivity(intent)
            } else {
                Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        @JvmStatic
        fun finishActivity(activity: Activity, isLoadAnim: Boolean) {
            activity.finish()
            if (!isLoadAnim) {
                activity.overridePendingTransition(0, 0)
            }
        }

        @JvmStatic
        fun finishAllActivities() {
            // Loops over a copy, so changes to the tracked list do not disturb the iteration.
            for (activity in Utils.activityList.toList()) {
                activity.finish()
            }
        }

        /**
         * 只保留最新的Activity
         */
        @JvmStatic
        fun finishAllActivitiesExceptNewest() {
            val list = Utils.activityList.toList()
            // The last entry is kept as the newest; a list of one or none finishes nothing.
            for (activity in list.dropLast(1)) {
                activity.finish()
            }
        }

        /**
         * 打开拨号界面
         */
        @JvmStatic
        fun callPhone(phoneNumber: String?) {
            // ACTION_DIAL only fills in the dialler; a null number opens it empty.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNumber ?: ""))))
        }
    }
}
