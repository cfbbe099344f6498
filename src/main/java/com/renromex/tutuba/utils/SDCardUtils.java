/*
 * Chooses a directory for app files. It uses a folder under the external storage root only when
 * the card is mounted and write permission is granted, and falls back to the internal cache
 * directory otherwise. isCardExist logs why the card is unusable, hasExternalStoragePermission
 * checks the granted permission, and delete removes a single path.
 */
package com.renromex.tutuba.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * SD卡操作utils
 */

public class SDCardUtils {

    public static boolean isCardExist() {
        String sdStatus = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as usable; a read-only card also returns false.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return true;
        } else if (sdStatus.equals(Environment.MEDIA_REMOVED)) {
            LogUtils.d("SD卡已经移除或不存在");
        } else if (sdStatus.equals(Environment.MEDIA_SHARED)) {
            LogUtils.d("SD卡正在使用中");
        } else if (sdStatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            LogUtils.d("SD卡只能读，不能写");
        } else {
            LogUtils.d("SD卡已经移除或不存在");
        }
        return false;

    }

    public static File buildFileDirectory(Context context, String path) {
        // Both checks run here for logging and run again in the condition below.
        LogUtils.d("isCardExist() = " + isCardExist());
        LogUtils.d("hasExternalStoragePermission(context) = " + hasExternalStoragePermission(context));
        File fileDirectory = null;
        if (isCardExist() && hasExternalStoragePermission(context)) {
            // The path is <external root>/<package name>/<path>/, e.g. path "images" gives
            // ".../com.renromex.tutuba/images/".
            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context
                    .getPackageName() + "/" + path + "/";
            LogUtils.d("buildFileDirectory path = " + baseDir);
            fileDirectory = new File(baseDir);
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
        }
        if (fileDirectory == null) {
            // Reached when the card is absent or unwritable or permission is denied.
            fileDirectory = context.getCacheDir();
        }
        if (fileDirectory == null) {
            LogUtils.w("Can't define system cache directory! The app should be re-installed.");
        }
        return fileDirectory;
    }

    public static boolean delete(String path) {
        File file = new File(path);
        if (file.exists()) {
            // A non-empty directory is not removed; File.delete returns false for it.
            return file.delete();
        } else {
            // A missing path counts as a failed delete.
            return false;
        }
    }


    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
