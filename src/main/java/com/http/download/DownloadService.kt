/*
 * Retrofit call that GETs the given URL as a raw body, streamed rather than read whole into
 * memory.
 */
package com.http.download

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>
}
