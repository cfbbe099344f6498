/*
 * Declares the Retrofit calls behind the device trusteeship, lease, model pricing, store QR code,
 * deploy and income screens. Every call is a suspend GET returning a Retrofit Response around
 * HttpResult. Paged lists arrive as BeanModel, and the others arrive as a List or a single object.
 * The paths are relative, so the host comes from the base URL the Retrofit instance was built
 * with.
 */
package com.renromex.tutuba.ui.activity.compressor.request

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.model.Deploy
import com.renromex.tutuba.model.DeviceIncome
import com.renromex.tutuba.model.DeviceMode
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDetail
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDevice
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationOrder
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.ui.activity.compressor.bean.PersonalCollocation
import com.renromex.tutuba.ui.activity.compressor.bean.Reserved
import com.renromex.tutuba.ui.activity.compressor.bean.ShopQRCard
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AvService {
    /**
     * Each map entry becomes one query parameter, so an empty map sends the request with no query
     * string.
     */
    @GET("iotdevicetrusteeshipinfo/getDeviceList")
    suspend fun getCollocationDeviceList(@QueryMap map: Map<String, String>): Response<HttpResult<BeanModel<CollocationDevice>>>

    @GET("iotdevicetrusteeshipinfo/findDetailById")
    suspend fun getCollocationDetail(@Query("deviceId") deviceId: Int): Response<HttpResult<CollocationDetail>>

    @GET("iotdevicetrusteeshiporder/getIotDevicePage")
    suspend fun getCollocationList(@QueryMap map: Map<String, String>): Response<HttpResult<BeanModel<Collocation>>>

    @GET("leaseRelease/getPages")
    suspend fun getLeaseList(@QueryMap map: Map<String, String>): Response<HttpResult<BeanModel<LeaseDevice>>>

    @GET("leaseRelease/findDetailById")
    @Deprecated("old")
    suspend fun getLeaseDeviceById(@Query("releaseId") releaseId: Int): Response<HttpResult<LeaseDevice>>

    @GET("iotdevicetrusteeshiporder/findDetailById")
    suspend fun getCollocationOrder(@Query("orderNo") orderNo: String): Response<HttpResult<CollocationOrder>>

    @GET("devicemodelpricing/getListPricing")
    suspend fun getDeviceModel(): Response<HttpResult<List<DeviceMode>>>

    /**
     * When the caller omits iotType, "1" is sent; getModeByType hits the same path but requires
     * the value.
     */
    @GET("devicemodelpricing/getListIotTypePricing")
    suspend fun getDeviceModelByType(@Query("iotType") iotType: String = "1"): Response<HttpResult<List<DeviceMode>>>

    @Deprecated("old")
    @GET("devicemodelpricing/getListIotTypePricing")
    suspend fun getModeByType(@Query("iotType") iotType: String): Response<HttpResult<List<DeviceMode>>>

    /**
     * All three parameters are required, and the result is a plain List with no paging wrapper.
     */
    @GET("devicemodelpricing/selectPricingListPage")
    suspend fun getBranchList(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("modeId") modeId: Int
    ): Response<HttpResult<List<LeaseDevice>>>

    @GET("oacloudstore/getCode")
    suspend fun getQRCodeDetail(): Response<HttpResult<ShopQRCard>>

    @GET("devicemodelpricing/getDevicePricingCustom")
    suspend fun getLeaseDeviceList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10,
        @Query("iotType") iotType: String? = null,
        @Query("deviceMode") deviceMode: String? = null
    ): Response<HttpResult<BeanModel<CompressorDevice>>>

    /**
     * Paging works as in getLeaseDeviceList: pageNo is required and pageSize defaults to 10.
     */
    @GET("iotdevicetrusteeshiporder/getAdvanceDeviceList")
    suspend fun getCollocationReserveList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<HttpResult<BeanModel<Reserved>>>

    @GET("iotdevicetrusteeshipinfo/getTrusteeshipCustom")
    suspend fun getPersonalCollocationList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<HttpResult<BeanModel<PersonalCollocation>>>

    /**
     * The deployKey selects which settings come back; DeployViewModel is the caller that consumes
     * this list.
     */
    @GET("deploy/getOaDeploy")
    suspend fun getDeploy(@Query("deployKey") deployKey: String): Response<HttpResult<List<Deploy>>>

    @GET("iotdevicetrusteeshipinfo/findDetailUserId")
    suspend fun getDeviceIncome(): Response<HttpResult<DeviceIncome>>

    companion object {
        // @JvmField lets Java read this as the static field AvService.BASE_URL without a getter.
        @JvmField
        val BASE_URL = AppConst.HOST_AV
    }
}
