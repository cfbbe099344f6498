/*
 * Hands out Retrofit service implementations that all share one OkHttpClient with fixed timeouts
 * and a TokenInterceptor. Each service interface must declare a public static String field
 * BASE_URL; interfaces with the same URL share one Retrofit instance, cached in a map under a
 * lock.
 */
package com.retrofit

import com.http.TokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 服务：每个服务接口的 BASE_URL 决定其地址，同一地址共用一个 Retrofit
 */
object RetrofitManage {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .build()
    }

    private val retrofits = HashMap<String, Retrofit>()

    @Synchronized
    fun <T> getService(service: Class<T>): T {
        // getField throws when the interface has no BASE_URL, and Retrofit's baseUrl requires the
        // URL to end with a slash.
        val baseUrl = service.getField("BASE_URL").get(null) as String
        val retrofit = retrofits.getOrPut(baseUrl) {
            // The scalars converter is added first, so String bodies are handled as plain text
            // before Gson is tried.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit.create(service)
    }
}
