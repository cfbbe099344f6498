/*
 * Fetches the current device income from AvService and publishes it through deviceData. After any
 * failure it shows a toast and posts null, so observers treat null as no data.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.model.DeviceIncome
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorEarningsViewModel(application: Application) : BaseViewModel(application) {

    private val api = RetrofitManage.getService(AvService::class.java)

    val deviceData = MutableLiveData<DeviceIncome?>()

    fun getDeviceIncome() {
        executeLaunch({
            api.getDeviceIncome()
        }, object : HttpCallback<DeviceIncome?>() {
            override fun succeed(result: HttpResult<DeviceIncome?>) {
                // A successful response whose body is null counts as a failure here too. It toasts
                // result.message and posts null instead of posting an empty value.
                if (isSucceed(result) && result.body != null) {
                    deviceData.postValue(result.body)
                } else {
                    showToast(result.message)
                    deviceData.postValue(null)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                showToast(msg)
                deviceData.postValue(null)
            }
        })
    }
}
