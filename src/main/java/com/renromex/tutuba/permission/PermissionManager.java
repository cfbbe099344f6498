/*
 * Central entry point for runtime permission requests built on the AndPermission library. Each
 * requestPermission_* helper fixes a set of permission strings and forwards to requestPermission.
 * That method runs the request with a RuntimeRationale dialog and reports results to
 * caller-supplied Observer objects, passing the readable permission names as the update argument
 * and null as the Observable. When a denial is permanent and showSettingIfDenied is set,
 * showSettingDialog offers to open the app's permission settings through setPermission.
 * Notification permission goes through a separate path that uses NotifyRationale.
 */
package com.renromex.tutuba.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.AppUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 动态权限管理类
 * 所有权限均调用这里的静态方法来处理。
 */
public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();
    /**
     * Request code passed to start() when setPermission launches the settings page.
     */
    private static final int REQUEST_CODE_SETTING = 7001;

    /**
     * 请求读写外存权限。
     *
     * @param activity            Activity
     * @param obsOnGranted        当获取权限成功后通知观察者的方法体，obsOnGranted.update()
     * @param obsOnDenied         当获取权限失败后通知观察者的方法体，obsOnDenied.update()
     * @param showSettingIfDenied 当已经拒绝再次确认时，是否弹框转向应用设置以手动开启权限
     */
    public static void requestPermission_STORAGE(Activity activity, Observer obsOnGranted, Observer obsOnDenied, boolean showSettingIfDenied) {
        // The storage request passes obsOnDenied through unchanged, so a null observer here means
        // a denial is only logged, without the default toast the other helpers supply.
        requestPermission(activity, obsOnGranted, obsOnDenied, showSettingIfDenied, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求定位权限。
     *
     * @param activity     Activity
     * @param obsOnGranted 当获取权限成功后通知观察者的方法体，obsOnGranted.update()
     * @param obsOnDenied  当获取权限失败后通知观察者的方法体，obsOnDenied.update()
     */
    public static void requestPermission_Location(final Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] permissions = new String[]{
                Permission.ACCESS_COARSE_LOCATION
                , Permission.ACCESS_FINE_LOCATION
        };

        // When the caller gives no denial observer, a default one formats the denied names into
        // the rb_permission_fail_to_cancel pattern, logs the text and shows it as a long toast.
        // showSettingIfDenied is passed as true, so a permanent denial also brings up the settings
        // dialog.
        requestPermission(activity, obsOnGranted, obsOnDenied == null ? new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The cast relies on requestPermission passing the List<String> of display names
                // as arg.
                List<String> permissionNames = (List<String>) arg;
                String cancel = activity.getResources().getString(R.string.rb_permission_fail_to_cancel);
                MessageFormat form = new MessageFormat(cancel);
                cancel = form.format(new Object[]{permissionNames});
                Log.w(TAG, "[动态权限onDenied]" + cancel);
                ToastUtils.showLong(cancel);
            }
        } : obsOnDenied, true, permissions);

    }

    /**
     * 请求相机/录音权限。
     *
     * @param activity     Activity
     * @param obsOnGranted 当获取权限成功后通知观察者的方法体，obsOnGranted.update()
     * @param obsOnDenied  当获取权限失败后通知观察者的方法体，obsOnDenied.update()
     */
    public static void requestPermission_CAMERA_and_RECORD_AUDIO(final Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] permissions = new String[]{
                Permission.CAMERA
                , Permission.RECORD_AUDIO
        };

        // Same default denial handling as the location request, for camera and audio requested in
        // a single call.
        requestPermission(activity, obsOnGranted, obsOnDenied == null ? new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                List<String> permissionNames = (List<String>) arg;
                String cancel = activity.getResources().getString(R.string.rb_permission_fail_to_cancel);
                MessageFormat form = new MessageFormat(cancel);
                cancel = form.format(new Object[]{permissionNames});
                Log.w(TAG, "[动态权限onDenied]" + cancel);
                ToastUtils.showLong(cancel);
            }
        } : obsOnDenied, true, permissions);
    }

    /**
     * 请求相机权限。
     *
     * @param activity     Activity
     * @param obsOnGranted 当获取权限成功后通知观察者的方法体，obsOnGranted.update()
     * @param obsOnDenied  当获取权限失败后通知观察者的方法体，obsOnDenied.update()
     */
    public static void requestPermission_CARMERA(Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] permissions = new String[]{
                Permission.CAMERA
        };

        // Camera-only variant with the same default denial observer.
        requestPermission(activity, obsOnGranted, obsOnDenied == null ? new Observer() {

            @Override
            public void update(Observable o, Object arg) {
                List<String> permissionNames = (List<String>) arg;
                String cancel = activity.getResources().getString(R.string.rb_permission_fail_to_cancel);
                MessageFormat form = new MessageFormat(cancel);
                cancel = form.format(new Object[]{permissionNames});
                Log.w(TAG, "[动态权限onDenied]" + cancel);
                ToastUtils.showLong(cancel);
            }
        } : obsOnDenied, true, permissions);

    }

    /**
     * 请求录音权限。
     *
     * @param activity     Activity
     * @param obsOnGranted 当获取权限成功后通知观察者的方法体，obsOnGranted.update()
     * @param obsOnDenied  当获取权限失败后通知观察者的方法体，obsOnDenied.update()
     */
    public static void requestPermission_RECORD_AUDIO(Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] permissions = new String[]{
                Permission.RECORD_AUDIO,
        };

        // Audio-only variant; the trailing comma in the array literal still yields a
        // single-element array.
        requestPermission(activity, obsOnGranted, obsOnDenied == null ? new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                List<String> permissionNames = (List<String>) arg;
                String cancel = activity.getResources().getString(R.string.rb_permission_fail_to_cancel);
                MessageFormat form = new MessageFormat(cancel);
                cancel = form.format(new Object[]{permissionNames});
                Log.w(TAG, "[动态权限onDenied]" + cancel);
                ToastUtils.showLong(cancel);
            }
        } : obsOnDenied, true, permissions);

    }

    /**
     * 请求权限。
     *
     * @param activity            Activity
     * @param obsOnGranted        当获取权限成功后通知观察者的方法体，obsOnGranted.update()
     * @param obsOnDenied         当获取权限失败后通知观察者的方法体，obsOnDenied.update()
     * @param showSettingIfDenied 当已经拒绝再次确认时，是否弹框转向应用设置以手动开启权限
     * @param permissions         String... 权限字符串，可用 Permission.STRING_NAME 代替，如
     *                            requestPermission_STORAGE 方法里的
     */
    public static void requestPermission(final Activity activity, final Observer obsOnGranted, final Observer obsOnDenied, final boolean showSettingIfDenied, String... permissions) {
        // 转换文字。
        final List<String> permissionNames = Permission.transformText(activity, permissions);

        // The library checks the permissions, may show RuntimeRationale first, and then reports
        // the outcome through onGranted or onDenied once start() runs. permissionNames is computed
        // once up front and used only for logging.
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Logs the full requested set from permissionNames, while the observer
                        // receives names built from the list this callback supplies.
                        Log.i(TAG, "[动态权限onGranted]" + "权限" + Arrays.toString(permissionNames.toArray()) + "获取成功。");

                        List<String> names = Permission.transformText(activity, permissions);
                        // Observers are optional, and update receives a null Observable, so
                        // implementations must read only arg.
                        if (obsOnGranted != null)
                            obsOnGranted.update(null, names);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.e(TAG, "[动态权限onDenied]" + "权限" + Arrays.toString(permissionNames.toArray()) + "获取失败！");

                        List<String> names = Permission.transformText(activity, permissions);
                        // The observer is notified before any settings dialog is shown, so for a
                        // permanent denial both the caller's handling and the dialog take place.
                        if (obsOnDenied != null)
                            obsOnDenied.update(null, names);

                        // 用户拒绝并勾选了“不再提醒”时，引导用户到设置中手动开启。
                        if (showSettingIfDenied && AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            // Passes the raw permission strings; showSettingDialog converts them
                            // to names itself.
                            showSettingDialog(activity, permissions);
                        }
                    }
                })
                .start();

    }

    /**
     * Builds a message from rb_permission_setting_content, with {0} as the app name and {1} as the
     * denied names list. It then shows a dialog whose positive button opens the app's permission
     * settings and whose negative button only dismisses it. Unlike the rationale dialogs, this
     * dialog stays cancelable.
     */
    public static void showSettingDialog(final Activity context, List<String> denyPermissions) {
        List<String> denyNames = Permission.transformText(context, denyPermissions);

        String message = context.getResources().getString(R.string.rb_permission_setting_content);
        MessageFormat form = new MessageFormat(message);
        message = form.format(new Object[]{AppUtils.getAppName(), denyNames});

        new AlertDialog.Builder(context)
                .setTitle(R.string.rb_permission_setting_title)
                .setMessage(message)
                .setPositiveButton(R.string.rb_permission_setting_btn_go, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission(context);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 打开应用的权限设置页面。
     *
     * @param activity Activity
     */
    public static void setPermission(final Activity activity) {
        // Launches the app's settings page through the library; nothing here checks whether the
        // user enabled anything there.
        AndPermission.with(activity)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    /**
     * 请求通知权限。
     *
     * @param activity Activity
     */
    public static void requestNotification(final Activity activity) {
        // Notification permission uses the library's notification() path rather than runtime(),
        // with NotifyRationale as the pre-request dialog. A grant is only logged, while a denial
        // is logged and shown as a long toast built from rb_message_notification_fail.
        AndPermission.with(activity)
                .notification()
                .permission()
                .rationale(new NotifyRationale())
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        Log.i(TAG, "[动态权限onGranted]" + "系统通知权限获取成功。");
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        String cancel = activity.getResources().getString(R.string.rb_message_notification_fail);
                        Log.e(TAG, "[动态权限onDenied]" + cancel);
                        ToastUtils.showLong(cancel);
                    }
                })
                .start();
    }
}
