/*
 * Wraps one built Request and runs it on the shared OkHttpClient. execute posts onBefore to the
 * main thread, enqueues the call and parses a successful body on OkHttp's thread, then posts
 * onResponse and onAfter. Every failure path posts onError and then onAfter instead.
 */
package com.renromex.tutuba.okhttp.request;

import com.renromex.tutuba.okhttp.OkHttpUtils;
import com.renromex.tutuba.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求：execute 异步执行，回调切回主线程。HTTP状态码非2xx也按失败回调
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public <T> void execute(final Callback<T> callback) {
        // id is fixed at 0, so every callback from this class receives 0.
        final int id = 0;
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // Posted to the main Handler before the enqueue, so by the Handler's queue order it runs
        // before any onResponse or onError posted later.
        utils.runOnMain(() -> callback.onBefore(request, id));
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as an error,
                    // so cancelTag always ends in onError.
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed, response code is: " + response.code()));
                    } else {
                        // Parsing runs here on OkHttp's thread inside the try, so a parse
                        // exception becomes onError; only the parsed result crosses to the main
                        // thread.
                        final T result = callback.parseNetworkResponse(response, id);
                        utils.runOnMain(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    sendFail(call, e);
                } finally {
                    // Runs in finally on every path, after parseNetworkResponse has read the body,
                    // so the main-thread lambda must use only the parsed result.
                    response.close();
                }
            }

            private void sendFail(final Call call, final Exception e) {
                utils.runOnMain(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }
}
