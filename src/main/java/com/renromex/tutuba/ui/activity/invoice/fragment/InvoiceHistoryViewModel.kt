/*
 * Loads one page of invoice history from HelmetService and publishes its records through
 * invoiceData. The request goes through executeLaunch with a callback. Every callback branch posts
 * a value: the records on success, or an empty list after a toast when the server reports failure
 * or the call fails.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.Invoice
import com.renromex.helmetclient.database.model.InvoiceHistoryModel
import com.renromex.helmetclient.http.HelmetService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class InvoiceHistoryViewModel (application: Application) : BaseViewModel(application){

    val invoiceData = MutableLiveData<List<Invoice>>()
    private val helmetApi = RetrofitManage.getService(HelmetService::class. java)

    /**
     * pageNo is passed through unchanged, and pageSize defaults to 10 when the caller leaves it
     * out.
     */
    fun getInvoiceData(pageNo : Int, pageSize : Int = 10){
        executeLaunch({ helmetApi.getInvoiceHistory(pageNo, pageSize) }, object : HttpCallback<InvoiceHistoryModel>(){
            override fun succeed(result: HttpResult<InvoiceHistoryModel>) {

                if (result.isSucceed()){
                    // postValue lets the callback deliver the result from any thread, and the
                    // observer receives it on the main thread.
                    invoiceData.postValue(result.body.records)
                }else{
                    // The server's own message is shown before the empty list is posted, so the
                    // user sees why no rows appeared.
                    ToastUtils.show(result.message)
                    invoiceData.postValue(emptyList())
                }
            }

            // A failed request posts an empty list too, so the observer stops the spinners and
            // turns load-more off.
            override fun failed(code: Int, msg: String?, e: Throwable?) {

                msg?.let { ToastUtils.show(it) }
                invoiceData.postValue(emptyList())
            }
        })
    }
}
