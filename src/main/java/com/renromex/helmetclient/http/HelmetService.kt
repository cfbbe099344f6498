/*
 * Declares suspend HTTP calls on AppConst.HOST_AV for a user's video devices and billing: invoice
 * history, titles and requests, paid orders, area lookup, cloud video listings and usage
 * durations, device binding, naming, sorting, recording and voice switches, shared authorization,
 * transfer and a RongCloud token. Paged lists take pageNo and pageSize query values. Every call
 * except issueInvoice returns a retrofit Response around HttpResult, whose data is often declared
 * nullable, so callers check the status, then the wrapper, then null. issueInvoice parses
 * IssueInvoice directly, with no HttpResult wrapper.
 */
package com.renromex.helmetclient.http

import com.data.HttpResult
import com.renromex.helmetclient.constant.AppConst
import com.renromex.tutuba.model.AddressArea
import com.renromex.tutuba.device.AuthUser
import com.renromex.tutuba.model.Deploy
import com.renromex.helmetclient.database.Device
import com.renromex.helmetclient.database.DeviceUseDuration
import com.renromex.tutuba.device.DeviceVideo
import com.renromex.helmetclient.database.InvoiceTitle
import com.renromex.helmetclient.database.IssueInvoice
import com.renromex.helmetclient.database.model.DeviceComboModel
import com.renromex.helmetclient.database.model.DeviceListModel
import com.renromex.helmetclient.database.model.DeviceVideoModel
import com.renromex.helmetclient.database.model.InvoiceHistoryModel
import com.renromex.helmetclient.database.model.InvoiceTitleModel
import com.renromex.helmetclient.database.model.PayDataModel

import java.util.Map

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HelmetService {

    //获取开票历史
    @GET("invoiceInfo/getPages")
    suspend fun getInvoiceHistory(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Response<HttpResult<InvoiceHistoryModel?>>

    //查询我的缴费列表
    @GET("iotOrder/getMyPayList")
    suspend fun getMyPayList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Response<HttpResult<PayDataModel?>>

    //查询我的开票列表
    @GET("iotOrder/getMyInvoiceList")
    suspend fun getInvoiceOrder(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Response<HttpResult<PayDataModel?>>

    /**
     * Looks up deploy entries by deployKey. The list itself is nullable, so a successful response
     * may still carry no data.
     */
    @GET("deploy/getOaDeploy")
    suspend fun getOaDeploy(@Query("deployKey") deployKey: String): Response<HttpResult<List<Deploy>?>>

    //获取地区列表
    @GET("chinaArea/getList")
    suspend fun getAreaList(@Query("parentId") parentId: Int): Response<HttpResult<List<AddressArea>?>>

    //获取展示的云视频列表
    @GET("avDeviceRecord/getFileDirRecord")
    suspend fun getDeviceCloudVideo(
            @Query("avDeviceNum") avDeviceNum: String,
            @Query("yearId") yearId: Int,
            @Query("monthId") monthId: Int
    ): Response<HttpResult<Map<String, List<DeviceVideo>>?>>

    //获取云视频列表
    @GET("avDeviceRecord/selectAvDeviceIdAll")
    suspend fun getDeviceVideos(
            @Query("avDeviceId") avDeviceId: String,
            @Query("pageNo") pageNo: Int,
            @Query("pageSize") pageSize: Int
    ): Response<HttpResult<DeviceVideoModel?>>

    //获取智盔使用情况
    @GET("duration/getDurationList")
    suspend fun getDurationList(
            @Query("avDeviceNum") avDeviceNum: String,
            @Query("yearId") yearId: Int,
            @Query("monthId") monthId: Int
    ): Response<HttpResult<List<DeviceUseDuration>>>

    //获取小视频设备的状态
    @GET("avDevice/getDetailById")
    suspend fun deviceDetailById(@Query("id") id: Int): Response<HttpResult<String?>>

    //获取我的设备列表
    @GET("avDevice/getOwnDevice")
    suspend fun getDeviceList(): Response<HttpResult<DeviceListModel>>

    //查询智盔的存储空间
    @GET("avDevice/queryCloudSpace")
    suspend fun getDeviceCloudList(): Response<HttpResult<DeviceComboModel>>

    //查询智盔的订阅服务
    @GET("avDevice/queryOrderPackage")
    suspend fun getDeviceComboList(): Response<HttpResult<DeviceComboModel>>

    //查询融云token
    @GET("rongCloud/getRongCloudToken")
    suspend fun getRongCloudToken(@Query("userId") userId: String): Response<HttpResult<String?>>

    /**
     * The id is sent as a String here, while deviceDetailById sends an Int id to a different path.
     * The Device payload is nullable. getDeviceCloudVideo returns a java.util.Map keyed by String
     * because of this file's import, not a Kotlin Map.
     */
    @GET("avDevice/findAvDevice")
    suspend fun findAvDevice(@Query("id") id: String): Response<HttpResult<Device?>>

    //获取认证列表
    @GET("avDeviceEmpower/getDetailByDeviceId")
    suspend fun getAuthUsers(@Query("avDeviceId") avDeviceId: String): Response<HttpResult<List<AuthUser>?>>

    //添加认证
    @POST("avDeviceEmpower/addAvDeviceEmpower")
    suspend fun authDevice(@Query("avDeviceId") avDeviceId: String, @Query("empowerUserId") empowerUserId: String): Response<HttpResult<String>>

    //修改授权状态
    @POST("avDeviceEmpower/updateAvDeviceEmpower")
    suspend fun updateAuth(
            @Query("avDeviceEmpowerId") avDeviceEmpowerId: String,
            @Query("empowerState") empowerState: String,
            @Query("avDeviceId") avDeviceId: String
    ): Response<HttpResult<String?>>

    //转让
    @FormUrlEncoded
    @POST("avDeviceTransfer/addAvDeviceTransfer")
    suspend fun deviceTransfer(
            @Field("avDeviceId") avDeviceId: String,
            @Field("transferUserId") transferUserId: String
    ): Response<HttpResult<String?>>

    //删除授权
    @GET("avDeviceEmpower/deleteDeviceEmpower")
    suspend fun deleteAuthDevice(@Query("avDeviceNum") avDeviceNum: String): Response<HttpResult<String?>>

    //授权设备排序
    @FormUrlEncoded
    @POST("avDeviceEmpower/editDeviceSort")
    suspend fun editAuthDeviceSort(
            @Field("avDevice") jsonStr: String): Response<HttpResult<String?>>

    //小视频绑定设备二维码
    @GET("avDevice/selectDeviceErCode")
    suspend fun bindDevice(
            @Query("avDeviceNum") avDeviceNum: String,
            @Query("avDeviceNote") avDeviceNote: String
    ): Response<HttpResult<String?>>

    //删除手机用户小视频设备
    @GET("avDevice/deleteDeviceOwner")
    suspend fun deleteOwnDevice(@Query("avDeviceNum") avDeviceNum: String): Response<HttpResult<String?>>

    //小视频修改设备名称
    @GET("avDevice/updateDeviceErCode")
    suspend fun updateDeviceName(
            @Query("avDeviceNote") avDeviceNote: String,
            @Query("avDeviceNum") avDeviceNum: String
    ): Response<HttpResult<String?>>

    //手机用户小视频设备排序
    @FormUrlEncoded
    @POST("avDevice/editDeviceSort")
    suspend fun editOwnDeviceSort(@Field("avDevice") jsonStr: String): Response<HttpResult<String?>>


    //是否打开录像
    @POST("avDevice/updateDeviceRecordingState")
    suspend fun updateDeviceRecordingState(
            @Query("avDeviceNum") avDeviceNum: String,
            @Query("turnOnRecording") turnOnRecording: Int): Response<HttpResult<String>>

    //是否打开声音
    @POST("avDevice/updateDeviceVoiceState")
    suspend fun updateDeviceVoiceState(
            @Query("avDeviceNum") avDeviceNum: String,
            @Query("turnOnVoice") turnOnVoice: Int): Response<HttpResult<String>>

    //获取发票抬头列表
    @GET("invoiceTitle/getPages")
    suspend fun getInvoiceTitleList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Response<HttpResult<InvoiceTitleModel?>>

    //获取发票抬头详情
    @GET("invoiceTitle/findDetail")
    suspend fun getInvoiceTitleDetail(@Query("id") id: String): Response<HttpResult<InvoiceTitle?>>

    //添加发票抬头
    @POST("invoiceTitle/add")
    suspend fun addInvoiceTitle(@Body requestBody: RequestBody): Response<HttpResult<String?>>

    //修改发票抬头
    @POST("invoiceTitle/edit")
    suspend fun editInvoiceTitle(@Body requestBody: RequestBody): Response<HttpResult<String?>>

    //申请开具发票
    @POST("iotOrder/appliedInvoice")
    suspend fun issueInvoice(@Query("invoiceTitleId") invoiceTitleId: Int, @Query("orderno") orderno: String): Response<IssueInvoice>

    companion object {
        @JvmField val BASE_URL: String = AppConst.HOST_AV
    }
}
