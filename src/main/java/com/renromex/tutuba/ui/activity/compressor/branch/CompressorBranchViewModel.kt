/*
 * Builds the query for one page of lease devices, calls AvService through executeLaunch and posts
 * the outcome to deviceData. A successful result posts its body, while an unsuccessful result or a
 * failed call shows a toast and posts null. Observers treat that null as the failure signal.
 */
package com.renromex.tutuba.ui.activity.compressor.branch

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorBranchViewModel(application: Application) : BaseViewModel(application) {
    private val api: AvService = RetrofitManage.getService(AvService::class.java)
    val deviceData = MutableLiveData<BeanModel<LeaseDevice>>()

    /**
     * The default page size is 10, and classification and releaseState are always sent as "1",
     * whatever the other arguments are.
     */
    fun getList(addressInfo: String, latitude: Double, longitude: Double, pageNo: Int, pageSize: Int = 10) {
        val map = mutableMapOf<String, String>()
        map["classification"] = "1"
        map["releaseState"] = "1"
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = pageSize.toString()
        if (addressInfo.isNotEmpty()) {
            map["addressInfo"] = addressInfo
        }
        // Only non-zero coordinates are sent, so the 0.0 used when there is no fix leaves them out
        // of the query.
        if (latitude != 0.0) {
            map["latitude"] = latitude.toString()
        }
        if (longitude != 0.0) {
            map["longitude"] = longitude.toString()
        }
        executeLaunch({ api.getLeaseList(map) }, object : HttpCallback<BeanModel<LeaseDevice>>() {
            override fun succeed(result: HttpResult<BeanModel<LeaseDevice>>) {
                // postValue is used because the callback may run off the main thread. The null
                // posted here lets the fragment undo a load-more page step.
                if (isSucceed(result)) deviceData.postValue(result.body) else {
                    showToast(result.message)
                    deviceData.postValue(null)
                }
            }

            // A transport failure is reported the same way as an unsuccessful result: a toast,
            // then null.
            override fun failed(code: Int, msg: String?, e: Throwable?) {
                showToast(msg)
                deviceData.postValue(null)
            }

        })
    }

}
