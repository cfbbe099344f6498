/*
 * Plain holder of one server reply's code, message, body text and timestamp, with public mutable
 * fields and no checks.
 */
package com.renromex.tutuba.okhttp.result;

/**
 * 服务端返回：code 为0表示成功，-8888 表示返回内容无法解析
 */
public class OkHttpResult {
    public int code;
    public String message;
    public String body;
    public long timestamp;

    public OkHttpResult(int code, String message, String body, long timestamp) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.timestamp = timestamp;
    }
}
