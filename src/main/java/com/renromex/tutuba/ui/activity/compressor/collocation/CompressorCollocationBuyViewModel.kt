/*
 * Loads one collocation detail by id and a paged device list for a company through the AvService
 * Retrofit API, publishing each outcome into its own LiveData. Both requests run through
 * executeLaunch with an HttpCallback, and isSucceed decides whether the response body is posted.
 * On a rejected result or a failed call, the message is toasted and null posted. The two requests
 * share no state and need no call order.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDetail
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDevice
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorCollocationBuyViewModel(application: Application) : BaseViewModel(application) {
    private val api = RetrofitManage.getService(AvService::class.java)
    /**
     * Null here means the last detail request failed or was rejected, so observers must handle it.
     */
    val detail = MutableLiveData<CollocationDetail?>()
    val deviceList = MutableLiveData<BeanModel<CollocationDevice>?>()

    fun getDetail(id: Int) {
        executeLaunch({ api.getCollocationDetail(id) }, object : HttpCallback<CollocationDetail>() {
            override fun succeed(result: HttpResult<CollocationDetail>) {
                // postValue lets this callback run off the main thread; observers still receive
                // values on the main thread.
                if (isSucceed(result)) detail.postValue(result.body) else {
                    showToast(result.message)
                    detail.postValue(null)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                showToast(msg)
                detail.postValue(null)
            }
        })
    }

    /**
     * All values go into the query map as strings; companyIds 3 and pageNo 1 give companyId "3",
     * pageNo "1", pageSize "16".
     */
    fun getCollocationDevice(companyIds: Int, pageNo: Int, pageSize: Int = 16) {
        val map = mapOf(
            "companyId" to companyIds.toString(),
            "pageNo" to pageNo.toString(), "pageSize" to pageSize.toString()
        )
        executeLaunch({ api.getCollocationDeviceList(map) },
            object : HttpCallback<BeanModel<CollocationDevice>>() {
                override fun succeed(result: HttpResult<BeanModel<CollocationDevice>>) {
                    if (isSucceed(result)) deviceList.postValue(result.body) else {
                        showToast(result.message)
                        deviceList.postValue(null)
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    showToast(msg)
                    deviceList.postValue(null)
                }
            })
    }
}
