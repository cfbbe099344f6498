/*
 * Hooks that RequestCall drives for one request: onBefore first, then parseNetworkResponse and
 * onResponse on success or onError on failure, and onAfter last in either case; RequestCall always
 * passes id 0.
 */
package com.renromex.tutuba.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调，除 parseNetworkResponse（工作线程）外都在主线程执行
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
