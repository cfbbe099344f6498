/*
 * Posts a body built by the caller to the address passed through @Url and parses a WxPay payload
 * inside HttpResult. A full URL there replaces BASE_URL.
 */
package com.renromex.helmetclient.http

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst
import com.renromex.tutuba.model.WxPay

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PayService {
    @POST
    suspend fun wxPay(@Url url: String, @Body requestBody: RequestBody): Response<HttpResult<WxPay>>


    companion object {
        @JvmField val BASE_URL: String = AppConst.HOST
    }

}
