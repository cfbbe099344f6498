/*
 * Holds one shared OkHttpClient, with a 15 s connect timeout, 20 s read and write timeouts and a
 * TokenInterceptor on every request, plus a Handler bound to the main looper. The static get, post
 * and postString methods start request builders; the RequestCall they build then takes the client
 * from getInstance and posts its callbacks through runOnMain. cancelTag finds requests by the tag
 * the builders set.
 */
package com.renromex.tutuba.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.http.TokenInterceptor;
import com.renromex.tutuba.okhttp.builder.GetBuilder;
import com.renromex.tutuba.okhttp.builder.PostFormBuilder;
import com.renromex.tutuba.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：一个带令牌拦截器的 OkHttpClient，回调在主线程执行
 */
public class OkHttpUtils {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                // Checked again inside the lock, because two threads can both pass the first check
                // and only the first to enter may create the instance.
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void runOnMain(Runnable runnable) {
        // Posts to the main thread's queue and returns at once, so the runnable runs later even
        // when called from the main thread.
        mMainHandler.post(runnable);
    }

    /**
     * 取消该tag的所有请求（排队中和执行中的）
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            // equals is called on the given tag, so a null tag argument throws
            // NullPointerException. Each cancelled call still reaches its RequestCall callback
            // through onFailure or as a Canceled error, so onError and onAfter still run.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
