/*
 * Uploads a local file to Qiniu storage in two steps. upload first asks the app's file-token
 * endpoint for an upload token for a random UUID-based key, and stores the returned bucket
 * serverUrl through SPUtils under "qiniu_domain". postFile then sends the file with that key and
 * token through a Qiniu UploadManager set up for resumable, chunked uploads. The caller's
 * UpCompletionHandler gets Qiniu's own result, or complete(null, null, null) when the token
 * request or the recorder setup fails.
 */
package com.renromex.tutuba.utils;

import android.content.Context;

import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.util.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QiniuUtils {


    public static void upload(final Context context, final File file, final UpCompletionHandler
            handler) {
        // If any argument is null, nothing is sent and the handler is never called.
        if (context != null && file != null && handler != null) {
            int dotIndex = file.getName().lastIndexOf(".");
            // The suffix keeps the dot, so "photo.jpg" gives ".jpg" and a key like "<uuid>.jpg"; a
            // name with no dot gives an empty suffix.
            String suffix = dotIndex >= 0 ? file.getName().substring(dotIndex) : "";
            final String key = UUID.randomUUID().toString() + suffix;
            Map<String, String> map = new HashMap<>();
            map.put("fileName", key);
            OkHttpManager.startGet(RequestUrl.FileService.FILE_TOKEN, map, new
                    OkHttpCallBack() {

                        @Override
                        public void onSuccess(OkHttpResult result) {
                            if (result.code == 0) {
                                String token = JsonUtils.getString(result.body, "uptoken");
                                String res = JsonUtils.getString(result.body, "bucket");
                                // serverUrl is read from the "bucket" object nested in the
                                // response body, not from the body itself.
                                String url = JsonUtils.getString(res, "serverUrl");
                                SPUtils.Companion.getInstance().put("qiniu_domain", url);
                                postFile(context, file, key, token, handler);
                            } else {
                                LogUtils.d("文件上传失败：" + result.message);
                                // All-null arguments are how the handler is told that no upload
                                // took place.
                                handler.complete(null, null, null);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            LogUtils.d("文件上传失败：" + error);
                            handler.complete(null, null, null);
                        }
                    });

        }
    }

    private static void postFile(Context context, File file, String key, String token,
                                 UpCompletionHandler handler) {
        //record断点续传
        String dirPath = context.getFilesDir().getPath();
        FileRecorder fileRecorde = null;
        try {
            // The recorder keeps upload progress under the app's internal files directory, so an
            // interrupted upload can resume from the last finished chunk.
            fileRecorde = new FileRecorder(dirPath);
        } catch (Exception e) {
            LogUtils.d("文件上传失败：" + e.getMessage());
            // Returning here keeps the upload from starting without a recorder.
            handler.complete(null, null, null);
            return;
        }
        //生成断点记录的文件名
        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // The record name joins the key and the reversed absolute path; key "a.jpg" with
                // path "/x/y" gives "a.jpg_._y/x/".
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        };
        // 512 * 1024 = 524288 bytes per chunk; each finished chunk is written to the recorder.
        Configuration config = new Configuration.Builder().chunkSize(512 * 1024)
                .recorder(fileRecorde, keyGen).build();
        UploadManager uploadManager = new UploadManager(config);
        // The null options argument means Qiniu's default upload options; the handler receives the
        // final result.
        uploadManager.put(file, key, token, handler, null);
    }

}
