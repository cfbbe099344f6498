// Stand-in for the Qiniu SDK's UploadManager. The vendor's cloud can't be had here: put() sends the
// file in one multipart POST (fields "token", "key", "file") to the upload route of the backend
// stand-in, <serverUrl>/qiniu/upload, where serverUrl is the app's server setting (SPUtils). The
// server answers {"key": ..., "hash": ...} and serves the file back under that key. The handler is
// called on the main thread, as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        String url = SPUtils.getInstance().getServerUrl() + "/qiniu/upload";
        EXECUTOR.execute(() -> {
            String resultKey = key;
            ResponseInfo info;
            JSONObject json = null;
            try {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token == null ? "" : token);
                if (key != null) {
                    body.addFormDataPart("key", key);
                }
                body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
                    String text = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        json = new JSONObject(text);
                        resultKey = json.optString("key", key);
                        info = new ResponseInfo(response.code(), null);
                    } else {
                        info = new ResponseInfo(response.code(), text.isEmpty() ? response.message() : text);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
            } catch (JSONException e) {
                info = new ResponseInfo(200, "bad answer: " + e.getMessage());
            }
            final String doneKey = resultKey;
            final ResponseInfo doneInfo = info;
            final JSONObject doneJson = json;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(doneKey, doneInfo, doneJson));
        });
    }
}
