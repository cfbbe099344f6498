/*
 * Fetches a signing URL and a signing result over Retrofit and publishes them as LiveData for an
 * observing screen. sign() and tugeSign() differ only in the service they call, HiyinService or
 * UserService, and both write signUrl. Server error messages appear as toasts.
 */
package com.renromex.tutuba.ui.activity.tuge

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.http.HiyinService
import com.renromex.tutuba.http.UserService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class TugeSignViewModel(application: Application) : BaseViewModel(application) {

    val api = RetrofitManage.getService(HiyinService::class.java)
    val userApi = RetrofitManage.getService(UserService::class.java)

    /**
     * Values are posted from network callbacks through postValue. An empty string marks a rejected
     * or failed request, so an observer can stop waiting instead of receiving nothing.
     */
    val signUrl = MutableLiveData<String>()

    /**
     * This is set only when the result call succeeds. Failures leave the previous value in place.
     */
    val signResult = MutableLiveData<Boolean>()

    fun sign() {
        executeLaunch({ api.tugeSign() }, object : HttpCallback<String>() {
            override fun succeed(result: HttpResult<String>) {
                // isSucceed comes from BaseViewModel. When it rejects the response, the server
                // message is toasted instead of posting the body.
                if (isSucceed(result)) {
                    signUrl.postValue(result.body)
                } else {
                    ToastUtils.show(result.message)
                    signUrl.postValue("")
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                // When msg is null, no toast is shown, but the empty URL is still posted.
                msg?.let { ToastUtils.show(it) }
                signUrl.postValue("")
            }
        })
    }

    /**
     * This function shares its name with the signResult field. Kotlin keeps properties and
     * functions apart, so signResult() runs this request and signResult reads the LiveData.
     */
    fun signResult() {
        executeLaunch({ api.tugeSignResult() }, object : HttpCallback<Boolean>() {
            override fun succeed(result: HttpResult<Boolean>) {
                if (isSucceed(result)) {
                    signResult.postValue(result.body)
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                // On failure, nothing is posted, so observers of signResult get no signal.
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

    fun tugeSign() {
        executeLaunch({ userApi.tugeSign() }, object : HttpCallback<String>() {
            override fun succeed(result: HttpResult<String>) {
                if (isSucceed(result)) {
                    signUrl.postValue(result.body)
                } else {
                    ToastUtils.show(result.message)
                    signUrl.postValue("")
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
                signUrl.postValue("")
            }
        })
    }

}
