/*
 * Wraps the helmet and user network calls behind LiveData for the device authorization screens. It
 * covers listing the users granted a device, looking up a user by mobile number, granting a device
 * to a user, and changing an existing grant. Each public method starts a request through
 * executeLaunch with an HttpCallback. On a succeeded result it posts the body, or a value derived
 * from it, to one of the LiveData fields for the observing view; otherwise it shows the server or
 * failure message as a toast. The view may set loading beforehand so searchUser can show and hide
 * a spinner.
 */
package com.renromex.helmetclient.ui.device.auth

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.HelmetApplication
import com.renromex.helmetclient.R
import com.renromex.tutuba.device.AuthUser
import com.renromex.tutuba.model.User
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.http.UserService
import com.renromex.helmetclient.view.LoadingView
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class AuthManageModel(application: Application) : BaseViewModel(application) {


    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)
    private val userApi = RetrofitManage.getService(UserService::class.java)
    /**
     * Set from outside and used only by searchUser; every call on it is null-safe, so leaving it
     * unset just skips the spinner.
     */
    var loading: LoadingView? = null
    var authUsers = MutableLiveData<List<AuthUser>>()
    var searchUser = MutableLiveData<User>()
    /**
     * Carries the list position passed to updateAuth, posted only after a successful change with
     * empowerState "2", so the view can act on that row.
     */
    var cancelAuthPosition = MutableLiveData<Int>()
    /**
     * Any value means the user was granted the helmet.
     */
    var authResult = MutableLiveData<String>()

    //返回头盔已授权用户
    fun getAuthUsers(avDeviceId: String) {
        executeLaunch({
            helmetApi.getAuthUsers(avDeviceId)
        }, object : HttpCallback<List<AuthUser>>() {
            override fun succeed(result: HttpResult<List<AuthUser>>) {
                if (result.isSucceed()) {
                    // postValue lets this callback run off the main thread, while observers still
                    // receive the list on the main thread.
                    authUsers.postValue(result.body)
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                // A failure with a null message shows no toast.
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

    fun searchUser(mobile: String) {
        loading?.showLoading()
        executeLaunch({
            userApi.getUserByMobile(mobile)
        }, object : HttpCallback<User>() {
            override fun succeed(result: HttpResult<User>) {
                // The spinner is hidden first on both the success and failure paths, so it cannot
                // stay visible once the request ends.
                loading?.hideView()
                if (result.isSucceed()) {
                    searchUser.postValue(result.body)
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                loading?.hideView()
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

    //取消授权，授权
    fun updateAuth(avDeviceEmpowerId: String, empowerState: String, avDeviceId: String, position: Int) {
        executeLaunch({
            helmetApi.updateAuth(avDeviceEmpowerId, empowerState, avDeviceId)
        }, object : HttpCallback<String>() {
            override fun succeed(result: HttpResult<String>) {
                if (result.isSucceed()) {
                    // Only "1" and "2" give feedback on success; any other state succeeds
                    // silently, and only "2" posts the position.
                    when (empowerState) {
                        "1" -> ToastUtils.show((getApplication() as HelmetApplication).getString(R.string.auth_succeed))
                        "2" -> {
                            ToastUtils.show((getApplication() as HelmetApplication).getString(R.string.cancel_auth_succeed))
                            cancelAuthPosition.postValue(position)
                        }
                    }
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

    //授权
    fun auth(avDeviceId: String, empowerUserId: String) {
        executeLaunch({
            helmetApi.authDevice(avDeviceId, empowerUserId)
        }, object : HttpCallback<String>() {
            override fun succeed(result: HttpResult<String>) {
                if (result.isSucceed()) {
                    // A null body is replaced rather than posted as null, so observers are still
                    // notified on every successful grant.
                    authResult.postValue(result.body ?: "")
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
            }
        })
    }
}
