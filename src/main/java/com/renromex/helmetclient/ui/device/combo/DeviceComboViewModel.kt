/*
 * Shows the loading view, requests HelmetService.getDeviceComboList through executeLaunch, and
 * publishes the model in deviceComboModel for the screen to observe.
 */
package com.renromex.helmetclient.ui.device.combo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.model.DeviceComboModel
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel

/** The packages of the user's own and authorized helmets, loaded under the screen's loading view. */
class DeviceComboViewModel(application: Application, private val loadingView: LoadingView) : BaseViewModel(application) {
    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)
    val deviceComboModel = MutableLiveData<DeviceComboModel>()

    fun getDeviceComboList() {
        loadingView.showLoading()
        executeLaunch({ helmetApi.getDeviceComboList() }, object : HttpCallback<DeviceComboModel>() {
            override fun succeed(result: HttpResult<DeviceComboModel>) {
                if (result.isSucceed) {
                    // A successful reply with no body is published as an empty model, so observers
                    // always get a non-null value.
                    val model = result.body ?: DeviceComboModel()
                    // The empty view appears only when both lists are empty; a single helmet in
                    // either list hides it.
                    if (model.own.isEmpty() && model.authorized.isEmpty()) loadingView.showEmpty() else loadingView.hideView()
                    deviceComboModel.value = model
                } else {
                    // On a failed reply, as in failed() below, the loading view is hidden rather
                    // than switched to empty, and deviceComboModel keeps its last value.
                    loadingView.hideView()
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                loadingView.hideView()
                // A null message shows no toast.
                msg?.let { ToastUtils.show(it) }
            }
        })
    }
}
