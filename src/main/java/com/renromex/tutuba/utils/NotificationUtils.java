/*
 * Posts, groups and cancels status-bar notifications, checks whether the app may post them, and
 * sets up the single channel rc_notification_id that every post here uses.
 * createNotificationChannel registers that channel once. On newer releases it calls
 * setNotificationImportance, which raises the channel to high importance through hidden
 * notification service methods reached by reflection. showSetNotification later looks up the same
 * channel and, if its importance is still default, offers to open its settings. The enable checks
 * also rely on reflection and turn failures into false. The private constructor throws, so all use
 * goes through the static methods.
 */
package com.renromex.tutuba.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Throwing here stops even reflective construction from producing an instance.
     */
    private NotificationUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 在通知栏创建tag通知
     *
     * @param context     上下文
     * @param notify_id   通知id
     * @param intent      跳转的意图
     * @param iconId      icon图标
     * @param contentText 标题
     * @param ticker      内容
     */
    public static void create(Context context, int notify_id, Intent intent, int iconId, String contentText, String ticker) {
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed request code 0 and FLAG_UPDATE_CURRENT, intents that compare equal under
        // Intent.filterEquals share one PendingIntent. The latest call's extras then replace those
        // seen by earlier notifications still showing.
        int requestCode = 0;
        //跳转的目标地址，具体intent由调用方提供
        PendingIntent pIntent = PendingIntent.getActivity(Utils.getApp(), requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // notify without a tag posts under a null tag, so reusing notify_id replaces the previous
        // notification with that id. On Android 8.0 and later it shows only once
        // createNotificationChannel has created rc_notification_id.
        mNotificationManager.notify(notify_id,
                new NotificationCompat.Builder(context, "rc_notification_id")
                        .setContentIntent(pIntent)
                        .setContentTitle(contentText)
                        .setContentText(ticker)
                        .setSmallIcon(iconId).setAutoCancel(true)
                        .build());
    }

    public static void createStackNotification(Context context, int notify_id, String pgroup, Intent intent, int iconId, String contentText, String ticker) {
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null intent leaves pIntent null, so the notification is posted without any tap action.
        PendingIntent pIntent = null;
        if (intent != null) {
            int requestCode = 0;
            //跳转的目标地址，具体intent由调用方提供
            pIntent = PendingIntent.getActivity(Utils.getApp(), requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // setGroup bundles notifications that share the pgroup key, and the request-code rule
        // described in create applies here too.
        mNotificationManager.notify(notify_id,
                new NotificationCompat.Builder(context, "rc_notification_id")
                        .setContentIntent(pIntent)
                        .setContentTitle(contentText)
                        .setContentText(ticker)
                        .setSmallIcon(iconId).setGroup(pgroup).setAutoCancel(true)
                        .build());
    }

    /**
     * 在通知栏创建通知
     *
     * @param iconId      icon图标
     * @param contentText 标题
     * @param ticker      内容
     */
    public static void create(int iconId, String contentText, String ticker) {
        // The id is always 0 with no tag, so every call replaces the notification from the
        // previous call. No content intent is set, so tapping does nothing.
        NotificationManager mNotificationManager = (NotificationManager)
                Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, new NotificationCompat.Builder(Utils.getApp(), "rc_notification_id")
                .setContentTitle(contentText)
                .setContentText(ticker)
                .setSmallIcon(iconId)
                .setAutoCancel(true)
                .build());
    }

    /**
     * 通过tag和id取消通知
     *
     * @param tag tag
     * @param id  id标识
     */
    public static void cancel(String tag, int id) {
        // Matches on both tag and id. The create methods here post with a null tag, so their
        // notifications are removed only when tag is null.
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(Utils.getApp());
        mNotificationManager.cancel(tag, id);
    }

    /**
     * 通过id取消通知
     *
     * @param id id标识
     */
    public static void cancel(int id) {
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(Utils.getApp());
        mNotificationManager.cancel(id);
    }

    /**
     * 取消所有通知
     */
    public static void cancelAll() {
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(Utils.getApp());
        mNotificationManager.cancelAll();
    }

    /**
     * 通知设置是否开启了。
     *
     * @param context 上下文
     * @return : 返回true表示通知权限已开启；
     * : 返回false表示通知权限未开启；
     */
    public static boolean isNotificationEnabled(Context context) {
        // Android 8.0 (API 26) and later go through the notification service check, and older
        // releases use the AppOps check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? isEnableV26(context) : isEnableV19(context);
    }

    /**
     * Names looked up by reflection on AppOpsManager: the hidden checkOpNoThrow method and the
     * constant holding the post-notification op code.
     */
    private final static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private final static String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public static boolean isEnableV19(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // Class.forName on the class's own name resolves the same AppOpsManager class already
            // imported.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object argument to get is ignored, and the boxed value
            // is cast to the int op code.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // checkOpNoThrow returns a mode without throwing. Only MODE_ALLOWED counts as enabled,
            // so ignored, errored or default modes all give false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            LogUtils.d( "e" + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtils.d( "e" + e.getMessage());
        } catch (NoSuchFieldException e) {
            LogUtils.d( "e" + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.d( "e" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.d( "e" + e.getMessage());
        }
        // Reached after any of the five caught reflection failures is logged, so a failed lookup
        // reads as disabled. Other runtime exceptions are not caught here and propagate.
        return false;
    }

    public static boolean isEnableV26(Context context) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Class mINotificationManagerClass;
            // getService is not public API; setAccessible allows the call, and it returns the
            // underlying notification service object used below.
            Method mGetService = mNotificationManager.getClass().getDeclaredMethod("getService");
            mGetService.setAccessible(true);
            Object mINotificationManager = mGetService.invoke(mNotificationManager);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            mINotificationManagerClass = mINotificationManager.getClass();
            // The method is looked up on the service object's runtime class and called with this
            // app's package name and uid.
            Method areNotificationsEnabledForPackage = mINotificationManagerClass.getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            areNotificationsEnabledForPackage.setAccessible(true);
            return (boolean) areNotificationsEnabledForPackage.invoke(mINotificationManager, pkg, uid);
        } catch (Exception e) {
            LogUtils.d( "e" + e.getMessage());
        }
        // Any exception in the reflective chain ends here, so a blocked or missing hidden method
        // is reported as notifications disabled.
        return false;
    }

    public static void setNotificationImportance(Context context, NotificationChannel notificationChannel) {
        try {
            //安卓9之后可以设置app张弛状态（悬浮/横幅）
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                //通过底层通知服务的方法设置
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Class mINotificationManagerClass;
                Method mGetService = mNotificationManager.getClass().getDeclaredMethod("getService");
                mGetService.setAccessible(true);
                Object mINotificationManager = mGetService.invoke(mNotificationManager);
                ApplicationInfo appInfo = context.getApplicationInfo();
                // The importance is set on the caller's channel object before the service calls,
                // so the object keeps IMPORTANCE_HIGH even if a later reflective step throws.
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                mINotificationManagerClass = mINotificationManager.getClass();
                Method updateChannelMethod = mINotificationManagerClass.getDeclaredMethod("updateNotificationChannelForPackage", String.class, int.class, NotificationChannel.class);
                updateChannelMethod.setAccessible(true);
                // Pushes the updated channel to the service for this package and uid before
                // notifications are turned on for the whole package.
                updateChannelMethod.invoke(mINotificationManager, pkg, uid, notificationChannel);

                // Runs only if the channel update above did not throw; an exception there skips
                // this step.
                Method setNotificationsEnabledForPackage = mINotificationManagerClass.getDeclaredMethod("setNotificationsEnabledForPackage", String.class, int.class, boolean.class);
                setNotificationsEnabledForPackage.setAccessible(true);
                setNotificationsEnabledForPackage.invoke(mINotificationManager, pkg, uid, true);

            }
        } catch (Exception e) {
            // Appending the empty string turns a null exception message into the text null, since
            // Log.d does not accept a null message.
            Log.d("cdq", e.getMessage() + "");
        }
    }

    public static void showSetNotification(Context context) {
        //安卓执行该代码段后可以提示app设置页面打开通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Looks up the channel created by createNotificationChannel; null means it does not
            // exist yet, and then no dialog is shown.
            NotificationChannel mChannel = mNotificationManager.getNotificationChannel("rc_notification_id");
            //通知渠道重要性为默认（未开启横幅/悬浮）时提示
            if (mChannel != null && mChannel.getImportance() == NotificationManager.IMPORTANCE_DEFAULT) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
                normalDialog.setTitle("提示");
                normalDialog.setMessage("涂信消息通知需要横幅/悬浮通知权限,请开启.");
                normalDialog.setPositiveButton("确定",
                        (dialog, which) -> {
                            //进入通知渠道设置页面
                            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                            // Together with the channel id, this targets the system settings
                            // screen for this one channel of this package. The negative button
                            // only closes the dialog.
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, mChannel.getId());
                            context.startActivity(intent);
                        });
                normalDialog.setNegativeButton("取消", null);
                normalDialog.create().show();
            }
        }
    }

    public static void createNotificationChannel(Context context) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //channel已创建过则不再创建
            if (mNotificationManager.getNotificationChannel("rc_notification_id") != null) {
                return;
            }
            // The name is resolved by resource name at run time. If rc_notification_channel_name
            // is missing, getIdentifier yields 0, getString throws, and the catch below leaves no
            // channel created.
            String name = context.getResources().getString(context.getResources().getIdentifier("rc_notification_channel_name", "string", context.getPackageName()));
            //适配Android8.0及以上创建notification方式
            NotificationChannel mRC_Notification = new NotificationChannel("rc_notification_id", name, NotificationManager.IMPORTANCE_HIGH);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // The reflective update runs before the channel is registered below, and it
                // catches its own exceptions, so a failure there does not stop creation.
                setNotificationImportance(context, mRC_Notification);
            }
            mRC_Notification.enableLights(true);
            mRC_Notification.setLightColor(Color.GREEN);
            mRC_Notification.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Registers the channel with the importance, green lights and public lock-screen
            // visibility set above; these channel APIs exist only from Android 8.0 (API 26).
            mNotificationManager.createNotificationChannel(mRC_Notification);
        } catch (Exception e) {
            Log.d("cdq", e.getMessage() + "");
        }
    }

}
