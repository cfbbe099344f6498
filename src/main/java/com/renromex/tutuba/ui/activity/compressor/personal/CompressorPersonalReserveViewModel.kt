/*
 * Fetches one page of reservations and publishes it through reservedData. getReserveList hands the
 * API call to executeLaunch and turns every outcome into one LiveData value. That value is the
 * response body on success, and null otherwise, with a toast carrying the server or error message.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.ui.activity.compressor.bean.Reserved
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorPersonalReserveViewModel(application: Application) : BaseViewModel(application) {

    private val api = RetrofitManage.getService(AvService::class.java)

    val reservedData = MutableLiveData<BeanModel<Reserved>>()

    /**
     * pageSize defaults to 10, so page 2 covers records eleven to twenty.
     */
    fun getReserveList(pageNo: Int, pageSize: Int = 10) {
        executeLaunch(
            {
                api.getCollocationReserveList(pageNo, pageSize)
            },
            object : HttpCallback<BeanModel<Reserved>>() {
                override fun succeed(result: HttpResult<BeanModel<Reserved>>) {
                    if (isSucceed(result)) {
                        // postValue can be called from any thread, so the callback need not switch
                        // to the main thread before publishing.
                        reservedData.postValue(result.body)
                    } else {
                        // Posting null is the failure signal the fragment checks to show the empty
                        // view or roll back its page number.
                        reservedData.postValue(null)
                        showToast(result.message)
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    reservedData.postValue(null)
                    showToast(msg)
                }
            }
        )
    }

}
