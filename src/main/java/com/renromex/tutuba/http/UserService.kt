/*
 * Retrofit interface on AppConst.HOST_USER. A GET on "user" fetches a User, and a POST to
 * user/getSignUrl without a body returns a String.
 */
package com.renromex.tutuba.http

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst
import com.renromex.tutuba.model.User

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {
    companion object {
        @JvmField val BASE_URL = AppConst.HOST_USER
    }

    @GET("user")
    suspend fun getUser(): Response<HttpResult<User>>

    @POST("user/getSignUrl")
    suspend fun tugeSign(): Response<HttpResult<String>>
}
