package io.rong.push.notification;

import android.app.NotificationManager;
import android.content.Context;

/** Stand-in for RongCloud push's notification helper (not served). */
public class RongNotificationInterface {
    public static void removeNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
