/*
 * Fetches one page of personal collocations from AvService through executeLaunch and publishes the
 * body on collocationData. A result that isSucceed rejects and a transport failure both post null
 * and show a toast with the message. Observers can therefore treat null as no data for that
 * request.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.ui.activity.compressor.bean.PersonalCollocation
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorPersonalCollocationViewModel(application: Application) : BaseViewModel(application) {

    private val api = RetrofitManage.getService(AvService::class.java)
    /**
     * Nullable because null is the failure signal; postValue may be called from any thread, and if
     * several values are posted before delivery, observers see only the last.
     */
    val collocationData = MutableLiveData<BeanModel<PersonalCollocation>?>()

    /**
     * pageSize defaults to 10 items per page.
     */
    fun getCollocationList(pageNo: Int, pageSize: Int = 10) {
        executeLaunch({ api.getPersonalCollocationList(pageNo, pageSize) }, object : HttpCallback<BeanModel<PersonalCollocation>>() {
            override fun succeed(result: HttpResult<BeanModel<PersonalCollocation>>) {
                if (isSucceed(result)) {
                    collocationData.postValue(result.body)
                } else {
                    collocationData.postValue(null)
                    showToast(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                collocationData.postValue(null)
                showToast(msg)
            }
        })
    }

}
