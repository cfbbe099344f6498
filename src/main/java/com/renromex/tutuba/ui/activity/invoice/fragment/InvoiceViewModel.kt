/*
 * Loads pages of invoiceable orders and requests an invoice for one order, publishing each outcome
 * through LiveData that a screen observes. Order loading goes through the base class's
 * executeLaunch with an HttpCallback. Issuing calls the service directly inside launchMain and
 * inspects the raw Retrofit response itself. Each failure path of issuing posts an empty string to
 * issueResult, so its observer always receives a value.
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
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class InvoiceViewModel(application: Application) : BaseViewModel(application) {
    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)

    val orderData = MutableLiveData<List<PayBean>>()
    val issueResult = MutableLiveData<String>()

    /**
     * pageSize defaults to 10. On failure this only shows a toast and posts nothing, so orderData
     * observers get no update.
     */
    fun getInvoiceOrder(pageNo: Int, pageSize: Int = 10) {
        executeLaunch({
            helmetApi.getInvoiceOrder(pageNo, pageSize)
        }, object : HttpCallback<PayDataModel>() {
            override fun succeed(result: HttpResult<PayDataModel>) {
                if (isSucceed(result)) {
                    orderData.postValue(result.body.records)
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

    fun issueInvoice(titleId: Int, orderNo: String) {
        launchMain {
            try {
                val response = helmetApi.issueInvoice(titleId, orderNo)
                // The HTTP status is checked first, and then the body's own code, where 0 means
                // success.
                if (response.code() == 200) {
                    val invoice = response.body()
                    // A null body counts as a failure, just like a non-zero code.
                    if (invoice != null && invoice.code == 0) {
                        issueResult.postValue(invoice.body)
                    }else{
                        issueResult.postValue("")
                        ToastUtils.show(invoice?.message)
                    }
                }else{
                    issueResult.postValue("")
                    ToastUtils.show(response.message())
                }
            } catch (e: Exception) {
                issueResult.postValue("")
                e.printStackTrace()
                // Only timeouts and unknown-host errors show a toast. Other exceptions are only
                // printed, though the empty result is still posted.
                if (e is SocketTimeoutException || e is UnknownHostException)
                    ToastUtils.show("网络异常，请检查您的网络。")
            }
        }
    }

}
