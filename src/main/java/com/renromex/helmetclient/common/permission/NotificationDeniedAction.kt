/*
 * Shows a failure message when notification permission is denied: the permission library calls
 * onAction, which loads a localized message from the activity, logs it and shows a toast.
 */
package com.renromex.helmetclient.common.permission

import android.app.Activity
import android.util.Log
import com.renromex.helmetclient.R
import com.renromex.tutuba.utils.ToastUtils
import com.yanzhenjie.permission.Action

/**
 * <que>
 *     通知栏权限拒绝之后的操作
 * </que>
 *
 */
internal class NotificationDeniedAction internal constructor(private val activity: Activity) : Action<Void> {
    /**
     * The library passes no data, so the handler relies only on the activity given at
     * construction.
     */
    override fun onAction(data: Void?) {
        //权限授权失败
        val msg = activity.resources.getString(R.string.rb_message_notification_fail)
        Log.e(PermissionManager.TAG, "[动态权限onDenied]$msg")
        //提示
        ToastUtils.show(msg)

    }

}
