/*
 * Loads the current user from UserService and publishes it through the user LiveData that
 * LightenTugeFragment observes. Both error paths post null, so observers hear back on errors as
 * well and can close their loading state. The server's message, or the error message if there is
 * one, is shown as a toast.
 */
package com.renromex.tutuba.ui.activity.tuge.fragment

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.http.UserService
import com.renromex.tutuba.model.User
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class LightenTugeViewModel(application: Application) : BaseViewModel(application) {

    val api = RetrofitManage.getService(UserService::class.java)

    /**
     * Holds null after a failed fetch. postValue lets the callback deliver from any thread.
     */
    val user = MutableLiveData<User>()

    fun fetchUser() {
        executeLaunch({
            api.getUser()
        }, object : HttpCallback<User>() {
            override fun succeed(result: HttpResult<User>) {
                if (isSucceed(result)) {
                    user.postValue(result.body)
                } else {
                    user.postValue(null)
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                user.postValue(null)
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

}
