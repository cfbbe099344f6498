package com.data;

/**
 * 服务端统一返回：{code, message, body, extra, redirect, timestamp}，code 为0表示成功
 */
public class HttpResult<T> {
    public int code;
    public String message;
    public T body;
    public String extra;
    public String redirect;
    public long timestamp;

    public boolean isSucceed() {
        return code == 0;
    }
}
