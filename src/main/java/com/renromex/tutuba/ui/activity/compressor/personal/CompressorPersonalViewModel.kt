/*
 * Loads the current user from UserService and exposes it as LiveData. getUser runs the request
 * through executeLaunch, and only a result that passes isSucceed updates user. An unsuccessful
 * response or a failed call leaves the last posted value in place, and observers get no new
 * emission.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.model.User
import com.renromex.helmetclient.http.UserService
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

class CompressorPersonalViewModel(application: Application) : BaseViewModel(application) {

    private val userApi = RetrofitManage.getService(UserService::class.java)

    val user = MutableLiveData<User>()

    fun getUser() {
        executeLaunch(
            {
                userApi.getUser()
            },
            object : HttpCallback<User>() {
                override fun succeed(result: HttpResult<User>) {
                    if (isSucceed(result)) {
                        user.postValue(result.body)
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                }

            }
        )
    }

}
