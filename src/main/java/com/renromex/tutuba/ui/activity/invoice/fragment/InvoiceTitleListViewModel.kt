/*
 * Fetches one page of invoice titles from HelmetService through executeLaunch and posts the
 * records to invoiceTitleList. When the server reports failure or the call fails, any message is
 * shown as a toast and null is posted, which observers must treat as an empty page.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.InvoiceTitle
import com.renromex.helmetclient.database.model.InvoiceTitleModel
import com.renromex.helmetclient.http.HelmetService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class InvoiceTitleListViewModel (application: Application) : BaseViewModel(application){

    val invoiceTitleList = MutableLiveData<List<InvoiceTitle>>()
    private val helmetApi = RetrofitManage.getService(HelmetService::class. java)

    /**
     * pageSize defaults to 10, the size InvoiceTitleListFragment assumes when it decides whether
     * more pages exist.
     */
    fun getInvoiceTitleList(pageNo : Int, pageSize : Int = 10){
        executeLaunch({ helmetApi.getInvoiceTitleList(pageNo, pageSize) }, object : HttpCallback<InvoiceTitleModel>(){
            override fun succeed(result: HttpResult<InvoiceTitleModel>) {

                if (result.isSucceed()){
                    invoiceTitleList.postValue(result.body.records)
                }else{
                    ToastUtils.show(result.message)
                    // Null marks the failure instead of an empty list, and the fragment's
                    // isNullOrEmpty and orEmpty checks treat both alike.
                    invoiceTitleList.postValue(null)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
                invoiceTitleList.postValue(null)
            }
        })
    }
}
