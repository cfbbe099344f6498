/*
 * Shows modal alert and confirm dialogs over an activity, with a fixed title and button labels.
 * The two-argument confirm passes a null cancel handler to the full version. Every public call
 * first checks the activity and returns silently, showing nothing, when it is null or already
 * finishing, so callers need no checks of their own.
 */
package com.renromex.tutuba.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    private static AlertDialog dialog;

    private DialogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showAlert(Activity sourceActivity, String msg) {
        if (sourceActivity == null || sourceActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(sourceActivity)
                .setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    public static void showConfirm(Activity sourceActivity, String msg, DialogInterface.OnClickListener onPositive) {
        // A null negative listener still gives a cancel button, which just dismisses the dialog.
        showConfirm(sourceActivity, msg, onPositive, null);
    }

    public static void showConfirm(Activity sourceActivity, String msg, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        if (sourceActivity == null || sourceActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(sourceActivity)
                .setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", onPositive)
                .setNegativeButton("取消", onNegative);
        builder.show();
    }
}
