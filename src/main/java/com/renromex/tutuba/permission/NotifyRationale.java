/*
 * Shows a dialog explaining why the notification permission is needed before the permission
 * library goes on with the request. The message resource is a MessageFormat pattern whose {0}
 * receives the app name. The positive button lets the request proceed through executor.execute(),
 * and the negative button stops it through executor.cancel().
 */
package com.renromex.tutuba.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.AppUtils;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.text.MessageFormat;

/**
 * 显示确认权限的信息。
 */
public class NotifyRationale implements Rationale<Void> {
    @Override
    public void showRationale(Context context, Void data, final RequestExecutor executor)
    {
        String message = context.getResources().getString(R.string.rb_message_notification_rationale);
        MessageFormat form = new MessageFormat(message);
        message = form.format(new Object[]{AppUtils.getAppName()});
        // The dialog is not cancelable, so a back press or an outside touch cannot close it
        // without the executor being told to continue or cancel.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.rb_permission_setting_title)
                .setMessage(message)
                .setPositiveButton(R.string.rb_permission_setting_btn_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
