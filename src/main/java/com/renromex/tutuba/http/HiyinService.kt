/*
 * Retrofit interface with two suspend GET calls under the hiyin/sign path, against
 * AppConst.HOST_HIYIN. Each call returns the raw Response wrapping an HttpResult, one with a
 * String and one with a Boolean.
 */
package com.renromex.tutuba.http

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst

import retrofit2.Response
import retrofit2.http.GET

interface HiyinService {
    companion object {
        @JvmField val BASE_URL = AppConst.HOST_HIYIN
    }


    @GET("hiyin/sign/url")
    suspend fun tugeSign(): Response<HttpResult<String>>

    @GET("hiyin/sign/image")
    suspend fun tugeSignResult(): Response<HttpResult<Boolean>>
}
