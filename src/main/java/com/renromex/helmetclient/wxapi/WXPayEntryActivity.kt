/*
 * Shows the outcome of a WeChat Pay request and broadcasts it to the app over EventBus. onCreate
 * and onNewIntent pass the intent to the IWXAPI, which calls onResp with the payment response.
 * Success shows the succeed text and posts PayResultEvent(0). User cancel and a general error each
 * show their own text and post PayResultEvent(-1), so subscribers see only 0 or -1. The confirm
 * button just closes the screen.
 */
package com.renromex.helmetclient.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.event.PayResultEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renromex.tutuba.utils.LogUtils
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity: BaseActivity(), IWXAPIEventHandler {

    private lateinit var api:IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before handleIntent below, because onResp looks up pay_result_msg
        // in it.
        setContentView(R.layout.activity_helmet_pay_result)
        title = getString(R.string.pay_result)

        api =  WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.handleIntent(intent, this)

        findViewById<TextView>(R.id.sure_btn).setOnClickListener {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps intent pointing at the newest delivery before it is parsed.
        setIntent(intent)
        api.handleIntent(intent, this)
    }
    override fun onReq(req: BaseReq) {
        LogUtils.e(req)
    }
    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any other error code, and any response that is not a payment, leaves the message
            // untouched and posts no event.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    findViewById<TextView>(R.id.pay_result_msg).text = getString(R.string.pay_succeed)
                    EventBus.getDefault().post(PayResultEvent(0))
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    findViewById<TextView>(R.id.pay_result_msg).text = getString(R.string.pay_cancel)
                    EventBus.getDefault().post(PayResultEvent(-1))
                }
                BaseResp.ErrCode.ERR_COMM -> {
                    findViewById<TextView>(R.id.pay_result_msg).text = getString(R.string.pay_error)
                    EventBus.getDefault().post(PayResultEvent(-1))
                }
            }
        }
    }
}
