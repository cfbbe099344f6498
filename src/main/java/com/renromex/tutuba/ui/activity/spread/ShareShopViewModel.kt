/*
 * Fetches the shop's QR card through the Retrofit service and publishes it in shopQRCard for the
 * fragment to observe. A body that fails isSucceed, or a failed call, only shows a toast, and then
 * nothing is posted.
 */
package com.renromex.tutuba.ui.activity.spread

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.data.HttpResult
import com.http.HttpCallback
import com.renromex.tutuba.ui.activity.compressor.bean.ShopQRCard
import com.renromex.tutuba.ui.activity.compressor.request.AvService
import com.retrofit.RetrofitManage
import com.renromex.tutuba.utils.ToastUtils
import com.viewmodel.BaseViewModel

class ShareShopViewModel(application: Application) : BaseViewModel(application) {
    private val api = RetrofitManage.getService(AvService::class.java)

    val shopQRCard = MutableLiveData<ShopQRCard>()
    fun getShareShop() {
        executeLaunch({ api.getQRCodeDetail() }, object : HttpCallback<ShopQRCard>() {
            override fun succeed(result: HttpResult<ShopQRCard>) {
                if (isSucceed(result)) {
                    // postValue lets the callback deliver from any thread, and observers receive
                    // the value on the main thread.
                    shopQRCard.postValue(result.body)
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                // A failure with no message shows no toast.
                msg?.let { ToastUtils.show(it) }
            }
        })
    }
}
