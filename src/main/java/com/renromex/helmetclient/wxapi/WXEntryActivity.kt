/*
 * Receives the callbacks WeChat sends back to the app through the Open SDK and closes the screen
 * after most responses. onCreate and onNewIntent each hand the current intent to the IWXAPI, which
 * parses it and calls onReq or onResp on this activity. A failed login, a mini-program result or
 * any other response type finishes the activity. A successful login response or any incoming
 * request leaves it open.
 */
package com.renromex.helmetclient.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            // Parsing errors are only printed, so a bad launch intent leaves the activity open
            // with no callback.
            api.handleIntent(getIntent(), this);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest delivery; api is already set because
        // onCreate runs first.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(req: BaseReq) {
        when (req.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {}
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {}
            else -> {}
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(resp: BaseResp) {
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> //登录回调
                if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                    finish()
                }
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> //小程序返回结果
                {
                    val miniProgramResp = resp as WXLaunchMiniProgram.Resp
                    val extraData = miniProgramResp.extMsg
                    finish()
                }
            else -> finish()
        }
    }
}
