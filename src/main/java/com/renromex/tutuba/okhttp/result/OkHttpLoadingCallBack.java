/*
 * Adds showLoading and dismissLoading hooks to OkHttpCallBack so a progress view can wrap a
 * request.
 */
package com.renromex.tutuba.okhttp.result;

/**
 * 带加载框的回调：请求开始前 showLoading，结束后 dismissLoading
 */
public abstract class OkHttpLoadingCallBack extends OkHttpCallBack {

    public abstract void showLoading();

    public abstract void dismissLoading();
}
