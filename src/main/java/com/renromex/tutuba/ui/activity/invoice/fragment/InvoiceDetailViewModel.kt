/*
 * View model behind InvoiceDetailFragment, obtained there through ViewModelProviders, holding a
 * HelmetService client created from RetrofitManage at construction.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Application
import com.renromex.helmetclient.http.HelmetService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class InvoiceDetailViewModel(application: Application) : BaseViewModel(application){
    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)

    fun getDetail(){

    }
}
