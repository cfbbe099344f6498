/*
 * Fetches one page of paid records and publishes it on payData for the list screen. Both the
 * error-body path and the transport-failure path post an empty list. This lets the observer always
 * stop its refresh spinners.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.PayBean
import com.renromex.helmetclient.database.model.PayDataModel
import com.renromex.helmetclient.http.HelmetService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class MyPidViewModel(application: Application) : BaseViewModel(application) {
    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)
    /**
     * Holds the records of the last requested page. The list is empty after a failure.
     */
    val payData = MutableLiveData<List<PayBean>>()

    fun getMyPayList(pageNo: Int, pageSize: Int) {
        executeLaunch({
            helmetApi.getMyPayList(pageNo, pageSize)
        }, object : HttpCallback<PayDataModel>() {
            override fun succeed(result: HttpResult<PayDataModel>) {
                // When the result is not a success, a toast is shown and an empty list is posted,
                // so the observer stops the spinners and turns load-more off.
                if (isSucceed(result)) {
                    payData.postValue(result.body.records)
                } else {
                    ToastUtils.show(result.message)
                    payData.postValue(emptyList())
                }
            }

            // When msg is null no toast is shown, but the empty list is still posted.
            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
                payData.postValue(emptyList())
            }
        })
    }
}
