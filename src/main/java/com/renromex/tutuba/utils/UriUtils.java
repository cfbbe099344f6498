/*
 * Maps a Uri to a File using its path, only when the Uri has the file scheme or no scheme at all;
 * content and other schemes give null.
 */
package com.renromex.tutuba.utils;

import android.net.Uri;

import java.io.File;

public class UriUtils {

    /**
     * file:// 或本地路径的Uri转为File，其他返回null
     */
    public static File uri2File(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri without a scheme, such as one parsed from /sdcard/a.jpg, is treated as a plain
        // path.
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            return path == null ? null : new File(path);
        }
        return null;
    }
}
