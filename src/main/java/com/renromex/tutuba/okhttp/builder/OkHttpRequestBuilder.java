/*
 * Shared fluent state for the three request builders. Each setter stores its value and returns the
 * builder as its own subtype T, so calls chain without casts. Each subclass turns the state into a
 * Request in build, starting from requestBuilder.
 */
package com.renromex.tutuba.okhttp.builder;

import com.renromex.tutuba.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求构建的公共部分：url、tag、请求头、参数
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * A LinkedHashMap keeps params and headers in the order they were added; a repeated key keeps
     * its first position but takes the newest value.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return (T) this;
    }

    /**
     * params 可为null; the values go as their text (some callers put numbers)
     */
    @SuppressWarnings("unchecked")
    public T params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                Object value = param.getValue();
                // A null value is stored as null, not as the text null, so the builders can skip
                // it; for example, the number 3 becomes "3".
                this.params.put(param.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        // The tag set here is what cancelTag matches later.
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header replaces any earlier value of the same name rather than adding a second line.
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    public abstract RequestCall build();
}
