/*
 * Two-outcome callback: onSuccess with the parsed OkHttpResult or onError with a message.
 */
package com.renromex.tutuba.okhttp.result;

/**
 * OkHttpManager 的回调（主线程）
 */
public abstract class OkHttpCallBack {

    public abstract void onSuccess(OkHttpResult result);

    public abstract void onError(String message);
}
