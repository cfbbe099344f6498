/*
 * Wraps the OkHttpUtils request builders in static helpers for GET, form POST, JSON POST and
 * single-file upload. Every helper uses the request URL as the tag and adapts the library's
 * StringCallback to the app's OkHttpCallBack or OkHttpLoadingCallBack. Each response body goes
 * through checkResult, which turns the server's JSON envelope of code, message, body and timestamp
 * into an OkHttpResult. The loading variants also call showLoading from onBefore and
 * dismissLoading from onAfter. cancel stops pending requests by tag, which means by URL.
 */
package com.renromex.tutuba.okhttp;

import android.text.TextUtils;

import com.renromex.tutuba.okhttp.builder.GetBuilder;
import com.renromex.tutuba.okhttp.builder.PostFormBuilder;
import com.renromex.tutuba.okhttp.callback.StringCallback;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.LogUtils;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: OKHttpRequest
 */
public class OkHttpManager {
    /**
     * 检查数据
     */
    public static OkHttpResult checkResult(String json) {
        // Never throws: empty text, unparsable text and a missing "code" field all produce the
        // sentinel code -8888. For example, {"code":0} gives code 0, message "", body "" and the
        // current device time as timestamp.
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so a null response returns here
            // instead of failing in the JSONObject constructor.
            if (TextUtils.isEmpty(json)) {
                return new OkHttpResult(-8888,
                        "服务器返回数据异常",
                        "返回字符串为空", System.currentTimeMillis());
            }
            JSONObject jsonObj = new JSONObject(json);
            // The has() guard matters because optInt returns 0 for a missing key, which would be
            // indistinguishable from a real code 0. A "code" that is present but not numeric still
            // comes back as 0.
            int code = jsonObj.has("code") ? jsonObj.optInt("code")
                    : -8888;
            String message = jsonObj.has("message") ? jsonObj
                    .optString("message") : "";
            // optString returns a nested object or array as its JSON text, so callers receive body
            // as a string they can parse again.
            String body = jsonObj.has("body") ? jsonObj.optString("body")
                    : "";
            // Without a server timestamp, the local clock is used instead.
            long timestamp = jsonObj.has("timestamp") ? jsonObj
                    .optLong("timestamp") : System.currentTimeMillis();
            return new OkHttpResult(code, message, body, timestamp);
        } catch (JSONException e) {
            return new OkHttpResult(-8888,
                    "服务器返回数据异常",
                    "返回字符串解析失败", System.currentTimeMillis());
        }
    }


    /**
     * get方式请求
     */
    public static void startGet(final String url, Map<String, ?> params, final OkHttpCallBack callBack) {
        // Canceled calls are only logged and the caller's callback is not told. Other failures
        // reach callBack.onError with a fixed message, and the exception text is only logged.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    LogUtils.d(call.request().url() + "请求已取消");
                } else {
                    LogUtils.d("url" + url);
                    LogUtils.d("网络不稳定，请检查您的网络设置");
                    LogUtils.d("error: " + e.getMessage());
                    if (callBack != null) callBack.onError("网络不稳定，请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Every delivered body goes to onSuccess, including server error codes and the
                // -8888 parse failures, so callers must check the code in the result.
                OkHttpResult result = checkResult(response);
                if (callBack != null)
                    callBack.onSuccess(result);
            }
        };
        GetBuilder builder = OkHttpUtils.get();
        // The tag is the URL itself, so cancel(url) stops every pending request to that same URL.
        builder.tag(url).url(url);
        builder.params(params).build().execute(callback);
    }

    /**
     * post方式请求
     */
    public static void startPost(final String url, Map<String, ?> params, final OkHttpCallBack callBack) {
        // Same callback handling as startGet, but the params are sent through the form POST
        // builder.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    LogUtils.d(call.request().url() + "请求已取消");
                } else {
                    LogUtils.d("url" + url);
                    LogUtils.d("网络不稳定，请检查您的网络设置");
                    LogUtils.d("error: " + e.getMessage());
                    if (callBack != null) callBack.onError("网络不稳定，请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                OkHttpResult result = checkResult(response);
                if (callBack != null)
                    callBack.onSuccess(result);
            }
        };
        PostFormBuilder builder = OkHttpUtils.post();
        builder.tag(url).url(url);
        builder.params(params).build().execute(callback);
    }

    /**
     * post方式请求 带loading
     */
    public static void startPost(final String url, Map<String, ?> params, final OkHttpLoadingCallBack callBack) {
        // Overload chosen by the callback type. onBefore shows the loading UI and onAfter hides
        // it, bracketing the request around the same error and success handling.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    LogUtils.d(call.request().url() + "请求已取消");
                } else {
                    LogUtils.d("url" + url);
                    LogUtils.d("网络不稳定，请检查您的网络设置");
                    LogUtils.d("error: " + e.getMessage());
                    if (callBack != null) callBack.onError("网络不稳定，请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                OkHttpResult result = checkResult(response);
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            // Null callbacks are tolerated here too, in which case no loading UI is shown.
            @Override
            public void onBefore(Request request, int id) {
                if (callBack != null)
                    callBack.showLoading();
            }

            @Override
            public void onAfter(int id) {
                if (callBack != null)
                    callBack.dismissLoading();
            }
        };
        PostFormBuilder builder = OkHttpUtils.post();
        builder.tag(url).url(url);
        builder.params(params).build().execute(callback);
    }

    /**
     * post方式请求 带loading，内容以JSON提交
     */
    public static void startPost(final String url, String content, final OkHttpLoadingCallBack callBack) {
        // Sends content unchanged as the request body with the application/json media type; no
        // params map is involved. Passing a String instead of a Map selects this overload.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    LogUtils.d(call.request().url() + "请求已取消");
                } else {
                    LogUtils.d("url" + url);
                    LogUtils.d("网络不稳定，请检查您的网络设置");
                    LogUtils.d("error: " + e.getMessage());
                    if (callBack != null) callBack.onError("网络不稳定，请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                OkHttpResult result = checkResult(response);
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onBefore(Request request, int id) {
                if (callBack != null)
                    callBack.showLoading();
            }

            @Override
            public void onAfter(int id) {
                if (callBack != null)
                    callBack.dismissLoading();
            }
        };
        // MediaType.parse is given no charset parameter, so the encoding is left to the string
        // builder.
        OkHttpUtils
                .postString()
                .content(content)
                .mediaType(MediaType.parse("application/json"))
                .tag(url).url(url)
                .build().execute(callback);
    }

    /**
     * 上传文件
     *
     * @param url       请求地址
     * @param params    参数
     * @param callBack  回调
     * @param fileKey   文件Key
     * @param fileName  文件名称
     * @param fileValue 文件
     */
    public static void startFile(final String url, Map<String, String> params, String fileKey, String fileName, File fileValue, final OkHttpCallBack callBack) {
        // Uploads one file under fileKey with the given fileName together with the string params,
        // and reports through a callback without loading hooks.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    LogUtils.d(call.request().url() + "请求已取消");
                } else {
                    LogUtils.d("url" + url);
                    LogUtils.d("网络不稳定，请检查您的网络设置");
                    LogUtils.d("error: " + e.getMessage());
                    if (callBack != null)
                        callBack.onError("网络不稳定，请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                OkHttpResult result = checkResult(response);
                if (callBack != null)
                    callBack.onSuccess(result);
            }
        };
        // The file and the params are both added to the same POST builder before build, so they
        // travel in one request.
        OkHttpUtils
                .post()
                .tag(url).url(url)
                .addFile(fileKey, fileName, fileValue)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 上传文件 带loading
     *
     * @param url       请求地址
     * @param params    参数
     * @param callBack  回调
     * @param fileKey   文件Key
     * @param fileName  文件名称
     * @param fileValue 文件
     */
    public static void startFileWithLoading(final String url, Map<String, String> params, String fileKey, String fileName, File fileValue, final OkHttpLoadingCallBack callBack) {
        // Same upload as startFile, but the callback also brackets the request with showLoading
        // and dismissLoading.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    LogUtils.d(call.request().url() + "请求已取消");
                } else {
                    LogUtils.d("url" + url);
                    LogUtils.d("网络不稳定，请检查您的网络设置");
                    LogUtils.d("error: " + e.getMessage());
                    if (callBack != null)
                        callBack.onError("网络不稳定，请检查您的网络设置");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                OkHttpResult result = checkResult(response);
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onBefore(Request request, int id) {
                if (callBack != null)
                    callBack.showLoading();
            }

            @Override
            public void onAfter(int id) {
                if (callBack != null)
                    callBack.dismissLoading();
            }
        };
        OkHttpUtils
                .post()
                .tag(url).url(url)
                .addFile(fileKey, fileName, fileValue)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 取消请求
     */
    public static void cancel(String... tags) {
        // Each tag is matched against the URLs used as tags by the start methods. A canceled
        // request reaches its onError with isCanceled true and is only logged, and an empty
        // argument list cancels nothing.
        for (String tag : tags) {
            OkHttpUtils.getInstance().cancelTag(tag);
        }
    }
}
