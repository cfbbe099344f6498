/*
 * Backs a device's extra settings screen: each action either calls a backend endpoint through
 * executeLaunch or sends a command straight to the device through IMUtils. HTTP results reach the
 * screen through the two LiveData fields. A rejected request or a failure with a message shows a
 * toast instead. Changing the speak permission uses both paths in order, and sends the device
 * command only once the server has accepted the change.
 */
package com.renromex.helmetclient.ui.device.setting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.DeviceSetting
import com.renromex.helmetclient.http.ComboService
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.rongcloud.IMUtils
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class DeviceMoreSettingModel(application: Application) : BaseViewModel(application) {

    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)
    private val comboApi = RetrofitManage.getService(ComboService::class.java)
    /**
     * Only ever posted true; a rejected or failed update shows a toast instead, so observers never
     * receive false from this class.
     */
    var updateRecordResult = MutableLiveData<Boolean>()
    /**
     * Holds the DeviceSetting body from the last deviceSetting request the server accepted.
     */
    var deviceSettingData = MutableLiveData<DeviceSetting>()


    fun updateDeviceRecordingState(avDeviceNum: String, turnOnRecording: Int) {
        executeLaunch(block = {
            helmetApi.updateDeviceRecordingState(avDeviceNum, turnOnRecording)
        }, callback = object : HttpCallback<String>() {
            override fun succeed(result: HttpResult<String>) {
                if (result.isSucceed()) {
                    // postValue rather than setValue, since LiveData accepts postValue from any
                    // thread.
                    updateRecordResult.postValue(true)
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                // A null message shows nothing; the failure code and exception are not used.
                msg?.let { ToastUtils.show(it) }
            }

        })
    }


    fun deviceSetting(deviceNumber: String) {
        executeLaunch(block = {
            comboApi.deviceSetting(deviceNumber)
        }, callback = object : HttpCallback<DeviceSetting>() {
            override fun succeed(result: HttpResult<DeviceSetting>) {
                if (result.isSucceed()) {
                    deviceSettingData.postValue(result.body)
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

    /**
     * 修改能否喊话状态
     */
    fun updateSpeakEnableStatus(avDeviceNum: String, speakEnable: Boolean) {
        executeLaunch(block = {
            helmetApi.updateDeviceVoiceState(avDeviceNum, if (speakEnable) 1 else 0)
        },
            callback = object : HttpCallback<String>() {
                override fun succeed(result: HttpResult<String>) {
                    if (result.isSucceed()) {
                        // Runs only after the server accepted the change, and passes the flag to
                        // the device as text, so speakEnable true sends "true" here but 1 to the
                        // server.
                        IMUtils.sendCommand(
                            avDeviceNum,
                            "command_speak_enable",
                            speakEnable.toString()
                        )
                    } else {
                        ToastUtils.show(result.message)
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                    msg?.let { ToastUtils.show(it) }
                }

            })
    }


    /**
     * The three volume methods only send IM commands and set no LiveData; no reply is handled in
     * this class.
     */
    fun getVolumeValue(avDeviceNum: String) {
        IMUtils.sendCommand(avDeviceNum, "command_volume")
    }

    fun addVolume(avDeviceNum: String) {
        IMUtils.sendCommand(avDeviceNum, "command_add_volume")
    }

    fun subVolume(avDeviceNum: String) {
        IMUtils.sendCommand(avDeviceNum, "command_sub_volume")
    }
}
