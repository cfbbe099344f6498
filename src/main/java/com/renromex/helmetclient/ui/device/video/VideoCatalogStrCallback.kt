package com.renromex.helmetclient.ui.device.video

import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.helmetclient.database.PackageEnable
import com.renromex.helmetclient.rongcloud.IMUtils
import com.renromex.tutuba.utils.ToastUtils

/**
 * When the helmet's package has flow left, asks the helmet for its SD-card video catalogue; the
 * catalogue comes back over IM (CommandEvent 2).
 */
class VideoCatalogStrCallback(private val deviceNumber: String) : HttpCallback<PackageEnable>() {
    override fun succeed(result: HttpResult<PackageEnable>) {
        if (!result.isSucceed) {
            ToastUtils.show(result.message)
        } else if (result.body?.flowData == true) {
            IMUtils.sendCommand(deviceNumber, "command_video_catalog")
        } else {
            ToastUtils.show("套餐流量不足")
        }
    }

    override fun failed(code: Int, msg: String?, e: Throwable?) {
        msg?.let { ToastUtils.show(it) }
    }
}
