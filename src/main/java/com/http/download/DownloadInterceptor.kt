/*
 * Wraps each response body so that reading it reports download progress. intercept lets the
 * request run, then puts a ProgressResponseBody in place of the body; that body's source counts
 * bytes as the caller reads them and calls onProgress whenever the whole percent changes.
 */
package com.http.download

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * 把返回体包一层，读取时按已读字节回调下载进度
 */
class DownloadInterceptor(private val listener: DownloadListener) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body passes through unwrapped.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressResponseBody(body, listener)).build()
    }

    private class ProgressResponseBody(
        private val body: ResponseBody,
        private val listener: DownloadListener
    ) : ResponseBody() {

        /**
         * Lazy, so every source() call returns the same counting source and its totals never
         * restart.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var totalRead = 0L
                var lastProgress = -1

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    if (read != -1L) totalRead += read
                    val length = body.contentLength()
                    // An unknown (-1) or zero length reports nothing. E.g. 500 of 2000 bytes gives
                    // 25; the end-of-stream read (-1) adds no bytes and repeats no percent.
                    if (length > 0) {
                        val progress = (totalRead * 100 / length).toInt()
                        if (progress != lastProgress) {
                            lastProgress = progress
                            listener.onProgress(progress)
                        }
                    }
                    return read
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
