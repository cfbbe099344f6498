/*
 * Asks the combo service whether a helmet's package allows a call, and hands the answer to whoever
 * observes the matching LiveData. callVideo and callVoice share packageEnable and differ only in
 * which MutableLiveData it writes, so video and voice observers never see each other's answers. A
 * rejected reply shows its message as a toast and posts nothing.
 */
package com.renromex.helmetclient.ui.device.info

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.PackageEnable
import com.renromex.helmetclient.http.ComboService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

/**
 * Before a video or voice call to a helmet: whether its package lets it call, posted to the
 * video or the voice answer.
 */
class DeviceInfoModel(application: Application) : BaseViewModel(application) {
    private val comboApi = RetrofitManage.getService(ComboService::class.java)
    private val callVideoEnable = MutableLiveData<PackageEnable>()
    private val callVoiceEnable = MutableLiveData<PackageEnable>()

    fun getCallVideoEnable(): LiveData<PackageEnable> = callVideoEnable

    fun getCallVoiceEnable(): LiveData<PackageEnable> = callVoiceEnable

    fun callVideo(deviceNum: String) = packageEnable(deviceNum, callVideoEnable)

    fun callVoice(deviceNum: String) = packageEnable(deviceNum, callVoiceEnable)

    private fun packageEnable(deviceNum: String, answer: MutableLiveData<PackageEnable>) {
        executeLaunch({ comboApi.packageEnable(deviceNum) }, object : HttpCallback<PackageEnable>() {
            override fun succeed(result: HttpResult<PackageEnable>) {
                if (result.isSucceed) {
                    // A successful reply without a body still posts a default PackageEnable, so
                    // the observer hears back.
                    answer.value = result.body ?: PackageEnable()
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                // Network failures post nothing; a toast appears only when a message came with
                // them.
                msg?.let { ToastUtils.show(it) }
            }
        })
    }
}
