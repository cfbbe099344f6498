/*
 * Shows a non-cancelable dialog before a runtime permission request, naming the app and the
 * permissions being asked for, and lets the user continue or abort the request.
 * PermissionManager.requestPermission attaches it through rationale(), and the library hands it
 * the pending permission list and a RequestExecutor to resume or stop the request.
 */
package com.renromex.tutuba.permission;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.AppUtils;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.text.MessageFormat;
import java.util.List;

/**
 * 确认动态权限的弹框信息，在获取权限前进行询问与说明。
 */
public final class RuntimeRationale implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission strings are turned into display names so the message shows readable text.
        // MessageFormat fills {0} with the app name and {1} with the list's toString, e.g. two
        // names A and B appear as "[A, B]".
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getResources().getString(R.string.rb_permission_setting_content);
        MessageFormat form = new MessageFormat(message);
        message = form.format(new Object[]{AppUtils.getAppName(), permissionNames});
        new AlertDialog.Builder(context)
                .setCancelable(false)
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
