/*
 * Checks a server for a newer Android build, asks the user, then downloads and opens the new
 * package. check sends the merchant id to the address stored by setUrl and compares the returned
 * androidVersion with the installed version name. When the server version is newer it shows a
 * dialog whose confirm button calls download. setUrl must run before any check. An automatic check
 * stays silent unless an update is found, while a manual one reports every outcome as a toast.
 */
package com.renromex.tutuba.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.http.download.APKDownloadManager;
import com.http.download.DownloadListener;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.AppUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.constant.FileConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新：向 setUrl 的地址查询商户的安卓版本 {androidVersion, androidUrl, forceUpgrade}，
 * 比当前版本新时提示，确认后下载安装包并打开安装
 */
public class UpdateManager {
    private static String sUrl;
    private static boolean sWifiOnly;

    public static void setUrl(String url, String channel) {
        sUrl = url;
    }

    public static void setWifiOnly(boolean wifiOnly) {
        sWifiOnly = wifiOnly;
    }

    /**
     * 自动检查，没有新版本时不提示
     */
    public static void check(Context context) {
        check(context, false);
    }

    /**
     * 手动检查，结果都会提示
     */
    public static void checkManual(Context context) {
        check(context, true);
    }

    private static void check(final Context context, final boolean manual) {
        // With the Wi-Fi-only flag set, no request is made on any other network.
        if (sWifiOnly && !isWifi(context)) {
            if (manual) ToastUtils.showShort("当前不是WiFi网络");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", AppConstants.MERCHANT_ID);
        OkHttpManager.startGet(sUrl, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // A non-zero code means the server refused; its message is shown only for manual
                // checks.
                if (result.code != 0) {
                    if (manual) ToastUtils.showShort(result.message);
                    return;
                }
                String version = JsonUtils.getString(result.body, "androidVersion");
                String url = JsonUtils.getString(result.body, "androidUrl");
                // An empty download URL, or a version not newer than the installed one, ends the
                // check. A missing androidVersion reads as an empty string, which parses to 0 and
                // so never counts as newer.
                if (TextUtils.isEmpty(url) || compareVersion(version, AppUtils.getAppVersionName()) <= 0) {
                    if (manual) ToastUtils.showShort("已是最新版本");
                    return;
                }
                showUpdateDialog(context, version, url, JsonUtils.getBoolean(result.body, "forceUpgrade"));
            }

            @Override
            public void onError(String message) {
                if (manual) ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 按"."分段比较数字，如 3.10.0 > 3.9.1
     */
    static int compareVersion(String a, String b) {
        // A null side has no segments, and missing segments compare as 0, so 1.2 equals 1.2.0. For
        // 3.10.0 against 3.9.1 the loop stops at the second segment, where 10 > 9, and returns 1.
        String[] as = a == null ? new String[0] : a.split("\\.");
        String[] bs = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? parse(as[i]) : 0;
            int y = i < bs.length ? parse(bs[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-digits are stripped first, so 2-beta reads as 2; a segment with no digits, or
            // one too large for an int, throws and counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only for a connected network of Wi-Fi type; having no active network counts as not
        // Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static void showUpdateDialog(final Context context, String version, final String url, boolean force) {
        // A dialog on a finishing Activity has no window to attach to, so the prompt is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 V" + version + "，是否立即更新？")
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> download(context, url, version));
        // When forceUpgrade is true the dialog has no dismiss button, and setCancelable(false)
        // blocks closing it by back or by an outside tap.
        if (!force) builder.setNegativeButton("以后再说", null);
        builder.show();
    }

    private static void download(final Context context, String url, String version) {
        // The callbacks keep the application context rather than the Activity. They post to the
        // main looper, so the install intent and the toast run on the UI thread whichever thread
        // the downloader calls from.
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        // The file name carries the version: version 3.10.0 saves as tutuba_3.10.0.apk in the
        // download directory.
        String path = FileConstants.INSTANCE.getDOWNLOAD() + "tutuba_" + version + ".apk";
        ToastUtils.showShort("正在下载新版本");
        APKDownloadManager.Companion.instance().download(url, path, new DownloadListener() {
            @Override
            public void onStartDownload() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinishDownload(File file) {
                // The authority, package name plus .fileprovider, has to match a FileProvider
                // declared for this package, or getUriForFile throws.
                main.post(() -> {
                    // from Android 7 a file URI may not leave the app: the installer reads it through the FileProvider
                    Uri apk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file)
                            : Uri.fromFile(file);
                    // NEW_TASK is required because the installer is started from the application
                    // context; the read grant lets it open the content URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(apk, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    app.startActivity(intent);
                });
            }

            @Override
            public void onFail(String errorInfo) {
                main.post(() -> ToastUtils.showShort("下载失败：" + errorInfo));
            }
        });
    }
}
