package com.renromex.helmetclient.rongcloud

import com.renromex.tutuba.okhttp.result.OkHttpCallBack
import com.renromex.tutuba.okhttp.result.OkHttpResult
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Whether a device (an IM user) is online, asked of RongCloud as
 * [com.renromex.tutuba.device.CheckOnline] asks it: the reply {"code":200,"status":"1"} means
 * online. A failed request gives an error response, whose body is null.
 */
object CheckOnline {

    class OnlineStatus(val code: Int, val status: String?)

    suspend fun isOnline(userId: String): Response<OnlineStatus> = suspendCancellableCoroutine { cont ->
        com.renromex.tutuba.device.CheckOnline.isOnline(userId, object : OkHttpCallBack() {
            override fun onSuccess(result: OkHttpResult) {
                val json = JSONObject(result.body)
                cont.resume(Response.success(OnlineStatus(json.optInt("code"), json.optString("status"))))
            }

            override fun onError(message: String) {
                cont.resume(Response.error(503, message.toResponseBody()))
            }
        })
    }
}
