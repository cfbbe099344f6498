/*
 * Builds a GET RequestCall from the url, headers, tag and params collected in
 * OkHttpRequestBuilder.
 */
package com.renromex.tutuba.okhttp.builder;

import com.renromex.tutuba.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET：参数拼接到url的查询串上（值为null的参数略过）
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, so build fails before
        // any call is made; addQueryParameter then encodes each key and value.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(requestBuilder().url(urlBuilder.build()).get().build());
    }
}
