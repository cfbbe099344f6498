/*
 * Fetches one lease device by id, and a list for given coordinates and mode id, through the
 * AvService Retrofit interface, publishing each into its own LiveData. On a rejected result or a
 * failed call it shows a toast and posts null, so observers must treat null as a failed load. The
 * two requests are independent and can run in any order.
 */
package com.renromex.tutuba.ui.activity.compressor.lease

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class CompressorLeaseDetailViewModel(application: Application) : BaseViewModel(application) {

    private val api = RetrofitManage.getService(AvService::class.java)

    val leaseDevice = MutableLiveData<LeaseDevice>()
    val branchList = MutableLiveData<List<LeaseDevice>>()

    fun getLeaseDevice(id: Int) {
        executeLaunch({ api.getLeaseDeviceById(id) }, object : HttpCallback<LeaseDevice>() {
            override fun succeed(result: HttpResult<LeaseDevice>) {
                // A result that isSucceed rejects still posts null, replacing any previously
                // loaded device.
                if (isSucceed(result)) leaseDevice.postValue(result.body)
                else ToastUtils.show(result.message).also { leaseDevice.postValue(null) }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                showToast(msg)
                leaseDevice.postValue(null)
            }
        })
    }

    /**
     * postValue keeps only the latest value until the main thread runs, so two quick calls may
     * deliver just one list.
     */
    fun getBranchList(latitude: Double, longitude: Double, modeId: Int) {
        executeLaunch(
            { api.getBranchList(latitude, longitude, modeId) },
            object : HttpCallback<List<LeaseDevice>>() {
                override fun succeed(result: HttpResult<List<LeaseDevice>>) {
                    if (isSucceed(result)) branchList.postValue(result.body)
                    else showToast(result.message).also { branchList.postValue(null) }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    showToast(msg)
                    branchList.postValue(null)
                }
            })
    }
}
