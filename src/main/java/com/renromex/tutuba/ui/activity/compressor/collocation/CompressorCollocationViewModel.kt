/*
 * Fetches a page of collocation devices through AvService and publishes the response body in
 * collocationList. A rejected response and a failed call both show a toast and post null, so
 * observers get null for every failure.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorCollocationViewModel(application: Application) : BaseViewModel(application) {

    private val api = RetrofitManage.getService(AvService::class.java)

    val collocationList = MutableLiveData<BeanModel<Collocation>>()

    /**
     * A deployCode of -1 or less leaves out the mode filter; paging defaults to the first page of 10.
     */
    fun getCollocationList(deployCode: Int, pageNo: Int = 1, pageSize: Int = 10) {
        // For example, deployCode 0 sends modeId "0" with the paging fields, while -1 sends only
        // the paging fields.
        val params = if (deployCode > -1) {
            mapOf("modeId" to deployCode.toString(), "pageNo" to pageNo.toString(), "pageSize" to pageSize.toString())
        } else {
            mapOf("pageNo" to pageNo.toString(), "pageSize" to pageSize.toString())
        }
        executeLaunch({
            api.getCollocationList(params)
        }, object : HttpCallback<BeanModel<Collocation>>() {
            override fun succeed(result: HttpResult<BeanModel<Collocation>>) {
                if (isSucceed(result)) {
                    // postValue can be called from any thread, unlike setValue.
                    collocationList.postValue(result.body)
                } else {
                    showToast(result.message)
                    collocationList.postValue(null)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                showToast(msg)
                collocationList.postValue(null)
            }
        })
    }
}
