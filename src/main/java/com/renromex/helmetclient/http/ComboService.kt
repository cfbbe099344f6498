/*
 * Declares the suspend HTTP calls for device service packages on AppConst.HOST_SAFETY: package and
 * flow catalogues, a device's usage, purchase history and remaining duration, boot greeting
 * settings, package orders, cloud space release and device positions and traces. Each call returns
 * a retrofit Response wrapping HttpResult, so callers check the HTTP status first, then the
 * wrapper and its data. Many of the calls key on deviceNumber sent as a query value.
 */
package com.renromex.helmetclient.http

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst
import com.renromex.helmetclient.database.BuyFlowLog
import com.renromex.helmetclient.database.DeviceComboDetail
import com.renromex.helmetclient.database.DeviceDuration
import com.renromex.tutuba.device.DeviceLatLng
import com.renromex.tutuba.device.DeviceLocation
import com.renromex.tutuba.device.DevicePackage
import com.renromex.tutuba.device.DevicePackageCustomize
import com.renromex.tutuba.device.DevicePackageFixed
import com.renromex.helmetclient.database.DeviceSetting
import com.renromex.helmetclient.database.Flow
import com.renromex.helmetclient.database.PackageEnable
import com.renromex.tutuba.model.WxPay
import com.renromex.helmetclient.database.model.AnnualModel
import com.renromex.helmetclient.database.model.ComboDetailModel

import java.util.List

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * List in these signatures is java.util.List because of the file's import, so callers get that
 * Java interface rather than kotlin.collections.List.
 */
interface ComboService {

    /**
     * Paths carry no leading slash, so Retrofit resolves them against the base URL. serviceId goes
     * out as a Long here but as a String in fixedListWithId.
     */
    @GET("servers/getBasicsSystemNew")
    suspend fun getComboDetail(@Query("serviceId") serviceId: Long): Response<HttpResult<ComboDetailModel>>

    @GET("servers/getFlowList")
    suspend fun getFlowList(): Response<HttpResult<List<Flow>>>

    @GET("ServicesUseSummary/getDeviceServiceDetails")
    suspend fun getDeviceServiceDetails(@Query("deviceNumber") deviceNumber: String): Response<HttpResult<DeviceComboDetail>>

    @GET("ServicesUseSummary/getFlowList")
    suspend fun getBuyFlowList(@Query("deviceNumber") deviceNumber: String): Response<HttpResult<List<BuyFlowLog>>>


    @GET("servicesUse/getCurrentDate")
    suspend fun deviceDuration(@Query("deviceNumber") deviceNumber: String): Response<HttpResult<DeviceDuration>>

    //查询开机语言
    @GET("bootLanguage/queryBootLanguage")
    suspend fun deviceSetting(@Query("deviceNumber") deviceNumber: String): Response<HttpResult<DeviceSetting?>>

    /**
     * packageEnable and packageEnableNew parse the same PackageEnable type from different paths,
     * so callers can use either without other changes.
     */
    @GET("ServicesUseSummary/getDetails")
    suspend fun packageEnable(@Query("deviceNumber") deviceNumber: String): Response<HttpResult<PackageEnable>>

    @GET("ServicesUseSummary/getHatDetails")
    suspend fun packageEnableNew(@Query("deviceNumber") deviceNumber: String): Response<HttpResult<PackageEnable>>

    /**
     * The nullable list lets a successful response carry no data; fixedList and fixedListWithId
     * declare their payloads the same way.
     */
    @GET("ServicesUseSummary/selectServicesUseSummaryList")
    suspend fun packageUsed(@Query("deviceNumber") deviceNumber: String): Response<HttpResult<List<DevicePackage>?>>

    @GET("servers/getServiceListNew")
    suspend fun fixedList(): Response<HttpResult<List<DevicePackageFixed>?>>

    @GET("servers/selectDetailById")
    suspend fun fixedListWithId(@Query("serviceId") serviceId: String): Response<HttpResult<List<DevicePackageCustomize>?>>

    /**
     * The body is posted as built by the caller, who also sets its content type. The path is the
     * same one RequestUrl.COMBO_PAY joins to the same host.
     */
    @POST("servers/servers/create/orderNew")
    suspend fun fixedPay(@Body requestBody: RequestBody): Response<HttpResult<WxPay>>

    //添加开机语言
    @FormUrlEncoded
    @POST("bootLanguage/addBootLanguage")
    suspend fun greetings(
            @Field("deviceNumber") deviceNumber: String,
            @Field("languageFileName") languageFileName: String,
            @Field("languageFileUrl") languageFileUrl: String
    ): Response<HttpResult<String>>

    @GET("servers/getAnnualList")
    suspend fun annualList(): Response<HttpResult<AnnualModel>>

    /**
     * A deletion sent as a GET with three query parameters; fileSize goes out as a Long.
     */
    @GET("servicesUse/deleteCloudSpace")
    suspend fun deleteCloudSpace(@Query("avDeviceRecordId") avDeviceRecordId: String, @Query("deviceNumber") deviceNumber: String, @Query("fileSize") fileSize: Long): Response<HttpResult<String>>

    //查询设备地址
    @GET("equipmentTrajectory/getAllOnLineDevice")
    suspend fun deviceLocation(): Response<HttpResult<List<DeviceLocation>>>

    //查询设备历史轨迹
    @GET("equipmentTrajectory/findDetailById")
    suspend fun deviceTrace(@Query("historyTime") historyTime: String, @Query("deviceNumber") deviceNumber: String): Response<HttpResult<List<DeviceLatLng>>>

    companion object {
        @JvmField val BASE_URL: String = AppConst.HOST_SAFETY
    }
}
