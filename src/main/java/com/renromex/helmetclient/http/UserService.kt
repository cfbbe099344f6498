/*
 * Declares suspend calls on AppConst.HOST_USER that fetch the current user, look a user up by
 * mobile number, request a login code and log in with mobile and code. Each call returns a
 * Response around HttpResult.
 */
package com.renromex.helmetclient.http

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst
import com.renromex.tutuba.model.User

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {

    @GET("user")
    suspend fun getUser(): Response<HttpResult<User>>

    //获取用户
    @GET("user/getUserByMobile")
    suspend fun getUserByMobile(@Query("mobile") mobile: String): Response<HttpResult<User?>>

    //短信验证码登陆
    @POST("user/login/mobile")
    suspend fun login(
            @Query("mobile") mobile: String,
            @Query("code") code: String
    ): Response<HttpResult<String>>

    /**
     * As with login, the mobile number goes as a URL query parameter, so this POST declares no
     * body parameter.
     */
    @POST("user/login/send/code")
    suspend fun loginCode(@Query("mobile") mobile: String): Response<HttpResult<String>>

    companion object {
        @JvmField val BASE_URL: String = AppConst.HOST_USER
    }

}
