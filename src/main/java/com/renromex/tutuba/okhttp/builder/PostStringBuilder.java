/*
 * Posts content as the raw body with a chosen media type, which is text/plain in UTF-8 unless
 * mediaType is called.
 */
package com.renromex.tutuba.okhttp.builder;

import com.renromex.tutuba.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST一段文本（如JSON）作为请求体
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content is sent as an empty body rather than failing; a null mediaType leaves the
        // body without a Content-Type.
        return new RequestCall(requestBuilder().url(url)
                .post(RequestBody.create(content == null ? "" : content, mediaType)).build());
    }
}
