/*
 * Loads the compressor lease list and the device modes for a type from AvService through
 * executeLaunch, and publishes each outcome into LiveData for the screen to observe. Each request
 * posts either the response body or null. So null on either field means the last call failed or
 * the server reported an error, after a toast has been shown. The two requests are independent and
 * share only the service instance.
 */
package com.renromex.tutuba.ui.activity.compressor.lease

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.model.DeviceMode
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorLeaseViewModel(application: Application) : BaseViewModel(application) {

    private val api = RetrofitManage.getService(AvService::class.java)

    /**
     * Each getLeaseList call replaces the previous value rather than appending to it, so only the
     * most recently fetched page is held here.
     */
    val leaseList = MutableLiveData<BeanModel<CompressorDevice>?>()

    val modeList = MutableLiveData<List<DeviceMode>?>()

    /**
     * pageSize defaults to 10. iotType and deviceMode go to the service unchanged, including when
     * they are null.
     */
    fun getLeaseList(pageNo: Int, pageSize: Int = 10, iotType: String? = null, deviceMode: String? = null) {
        executeLaunch({
            api.getLeaseDeviceList(pageNo, pageSize, iotType, deviceMode)
        }, object : HttpCallback<BeanModel<CompressorDevice>>() {
            override fun succeed(result: HttpResult<BeanModel<CompressorDevice>>) {
                if (isSucceed(result)) {
                    // postValue works from any thread. If two results are posted before the main
                    // thread runs, observers see only the later one.
                    leaseList.postValue(result.body)
                } else {
                    showToast(result.message)
                    leaseList.postValue(null)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                showToast(msg)
                leaseList.postValue(null)
            }
        })
    }

    fun getModeList(iotType: String) {
        executeLaunch({
            api.getDeviceModelByType(iotType)
        }, object : HttpCallback<List<DeviceMode>?>() {
            override fun succeed(result: HttpResult<List<DeviceMode>?>) {
                if (isSucceed(result)) {
                    modeList.postValue(result.body)
                } else {
                    showToast(result.message)
                    modeList.postValue(null)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                showToast(msg)
                modeList.postValue(null)
            }
        })
    }
}
