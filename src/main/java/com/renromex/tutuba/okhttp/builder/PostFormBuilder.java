/*
 * Builds a POST RequestCall whose body is a url-encoded form when no file was added and a
 * multipart form otherwise. Params come from OkHttpRequestBuilder and files from addFile, each in
 * the order added.
 */
package com.renromex.tutuba.okhttp.builder;

import com.renromex.tutuba.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST表单；有文件时为 multipart/form-data（值为null的参数略过）
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Each entry is {name, filename, File}; build reads it back by position and casts it.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // A single added file is enough to send every param as a multipart part instead of a
        // url-encoded field.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Object[] file : files) {
                // Files are sent as application/octet-stream whatever their real type; the File is
                // read when the body is written, so it must still exist when the request runs.
                multipart.addFormDataPart((String) file[0], (String) file[1],
                        RequestBody.create((File) file[2], MediaType.parse("application/octet-stream")));
            }
            body = multipart.build();
        }
        return new RequestCall(requestBuilder().url(url).post(body).build());
    }
}
