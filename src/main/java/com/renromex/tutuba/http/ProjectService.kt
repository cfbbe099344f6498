/*
 * Retrofit interface whose BASE_URL is AppConst.HOST_PROJECT, exposed to Java as a static field
 * through @JvmField. One suspend GET fetches the home list. Two others fetch paged task and order
 * data filtered by createTime, each wrapped in a raw Response and HttpResult.
 */
package com.renromex.tutuba.http

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst
import com.renromex.tutuba.model.IndexRecommendEntity
import com.renromex.tutuba.model.TugeIncomeModel
import com.renromex.tutuba.model.TugeOrderModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ProjectService {
    companion object {
        @JvmField val BASE_URL = AppConst.HOST_PROJECT
    }

    @GET("project/manage/getAppHomeList")
    suspend fun getAppHomeList(): Response<HttpResult<List<IndexRecommendEntity>>>

    /**
     * The arguments become query parameters. For example, getTugeIncome(t, 2, 10) requests
     * task/getPages?createTime=t&pageNo=2&pageSize=10.
     */
    @GET("task/getPages")
    suspend fun getTugeIncome(@Query("createTime") createTime: String
                     , @Query("pageNo") pageNo: Int
                     , @Query("pageSize") pageSize: Int): Response<HttpResult<TugeIncomeModel>>

    @GET("task/getOrderPages")
    suspend fun getTugeOrder(@Query("createTime") createTime: String
                     , @Query("pageNo") pageNo: Int
                     , @Query("pageSize") pageSize: Int): Response<HttpResult<TugeOrderModel>>
}
