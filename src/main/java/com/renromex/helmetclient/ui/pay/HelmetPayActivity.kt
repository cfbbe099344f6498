/*
 * Shows a checkout screen for the amount in the PayData passed in the intent, lets the user pick
 * WeChat or Alipay, and starts payment when the pay button is pressed. In direct mode the WeChat
 * order JSON from the intent goes straight to WxPayUtils. Otherwise the order data is posted to
 * the server, and the returned WxPay goes to WxPayUtils. The screen learns the outcome through
 * EventBus: PayResultActivity posts a PayResultEvent, and status 0 makes this screen finish with
 * RESULT_OK. The EventBus subscription lives from onCreate to onDestroy, and msgApi is set in
 * initView before any click listener exists.
 */
package com.renromex.helmetclient.ui.pay

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.constant.AppConst
import com.renromex.tutuba.event.PayResultEvent
import com.renromex.tutuba.model.PayData
import com.renromex.tutuba.model.PayResult
import com.renromex.tutuba.model.PayWay
import com.renromex.tutuba.model.WxPay
import com.renromex.helmetclient.http.PayService
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.retrofit.RetrofitManage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renromex.tutuba.utils.LogUtils
import com.renromex.tutuba.utils.NetworkUtils
import com.renromex.tutuba.utils.ToastUtils
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HelmetPayActivity : BaseActivity() {
    /**
     * Selected payment method, changed only by the two row listeners and read by createOrder to
     * pick the request.
     */
    private var payWay = PayWay.WXPAY
    private var payData:PayData?= null
    /**
     * When true, doPay skips the server and parses payOrderData as a WxPay instead.
     */
    private var isDirectPay = false
    /**
     * Chooses the form field name that carries the order data: renewalPayData when true, payData
     * otherwise.
     */
    private var isRenewDevice = false
    /**
     * Becomes the empty string when the extra is missing, which doPay treats as no order.
     */
    private var payOrderData = ""
    /**
     * Created and registered in initView, so it is ready before initLis attaches the pay listener.
     */
    private lateinit var msgApi:IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helmet_pay)
        // Runtime checks exist only from API 23. Only permissions not yet granted are requested,
        // and onCreate carries on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            var deniedPermissions = ArrayList<String>()
            for (i in permissions.indices){
                if (checkSelfPermission(permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED){
                    deniedPermissions.add(permissions[i]!!)
                }
            }
            if (deniedPermissions.isNotEmpty()){
                requestPermissions(deniedPermissions.toTypedArray(), PERMISSIONS_REQUEST_CODE)
            }
        }
        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        payData = intent.getSerializableExtra("pay_data") as PayData?
        isDirectPay = intent.getBooleanExtra("is_direct_pay", false)
        isRenewDevice = intent.getBooleanExtra("is_renew_device_pay", false)
        payOrderData = intent.getStringExtra("direct_pay_data")?:""
        initView()
        initLis()
    }

    /**
     * Runs on the main thread. Any status other than 0, such as the -1 that PayResultActivity
     * posts on failure, leaves this screen open so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayResultEvent) {
        LogUtils.d("event.status = ${event.status}")
        if (event.status == 0)  {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    //实例化控件
    fun initView() {
        // Formats the total with two decimals in the default locale, for example 12.5 becomes
        // "12.50".
        findViewById<TextView>(R.id.money).text = String.format("%.2f", payData?.total)
        findViewById<Button>(R.id.btn_pay).text = getString(R.string.pay_total_amount, payData?.total)
        // The API is created without an app id, and registerApp then supplies one.
        msgApi = WXAPIFactory.createWXAPI(this, null)
        msgApi.registerApp("YOUR_WX_APP_ID")
    }

    private fun initLis(){
        findViewById<LinearLayout>(R.id.wx_lay).setOnClickListener {
            doWxPayWay()
        }
        findViewById<LinearLayout>(R.id.zfb_lay).setOnClickListener {
            doAliPayWay()
        }
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            doPay()
        }
    }

    /**
     * Only the request code sent from onCreate is handled, and a denial is reported without asking
     * again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            for (grantResult in grantResults) {
                // The first denial shows one toast and stops the loop.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(R.string.you_have_denied_authorizatio)
                    return
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the activity. On SDK_PAY_FLAG it casts msg.obj
     * to a string map, wraps it in PayResult and forwards resultStatus to PayResultActivity, which
     * treats only "9000" as success.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String?, String?>)

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                     */
                    val resultInfo = payResult.result // 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    startActivity(Intent(this@HelmetPayActivity, PayResultActivity::class.java).putExtra("status", resultStatus))
                }

                SDK_AUTH_FLAG -> {
                }
                else -> {
                }
            }
        }
    }

    //支付宝支付
    private fun doAliPayWay() {
        // Both selectors refresh the button text and swap the two checkbox icons, so only the
        // chosen method shows as checked.
        payWay = PayWay.ALIPAY
        findViewById<Button>(R.id.btn_pay).text = getString(R.string.pay_total_amount, payData?.total)
        findViewById<ImageView>(R.id.alipay_checkbox).setImageResource(R.mipmap.checked_icon)
        findViewById<ImageView>(R.id.wxpay_checkbox).setImageResource(R.mipmap.check_icon)
    }

    //微信支付
    private fun doWxPayWay() {
        payWay = PayWay.WXPAY
        findViewById<Button>(R.id.btn_pay).text = getString(R.string.pay_total_amount, payData?.total)
        findViewById<ImageView>(R.id.alipay_checkbox).setImageResource(R.mipmap.check_icon)
        findViewById<ImageView>(R.id.wxpay_checkbox).setImageResource(R.mipmap.checked_icon)
    }

    /**
     * Direct payment needs the order JSON from the intent, while the normal path builds the order
     * through the server.
     */
    private fun doPay() {
        if (isDirectPay) {
            if (TextUtils.isEmpty(payOrderData)) {
                ToastUtils.show(R.string.no_order_information_found)
            } else {
                try {
                    // Malformed JSON is caught below and shown as a missing order.
                    val wxPay = Gson().fromJson(payOrderData, WxPay::class.java)
                    WxPayUtils.newInstance()!!.createWxPayOrderSuccess(msgApi, wxPay)
                } catch (e: JsonSyntaxException) {
                    ToastUtils.show(R.string.no_order_information_found)
                }
            }
        } else {
            createOrder()
        }
    }

    //获取订单信息并请求接口
    private fun createOrder() {
        // Returns before the progress dialog is shown, so no dialog is left open.
        if (payData == null) return
        DialogUtil.showProgressDialog(this)
        val formBody = FormBody.Builder()
        // The IP address and third-party app constants go into the form whichever field name is
        // used.
        payData?.let {
            if (isRenewDevice) {
                formBody.add("renewalPayData", it.data)
            } else {
                formBody.add("payData", it.data)
            }
            formBody.add("clientIp", NetworkUtils.getIPAddress(true))
            formBody.add("thirdAppName", AppConst.THIRD_APP_NAME)
            formBody.add("thirdAppType", AppConst.THIRD_APP_TYPE)
            formBody.add("thirdPayType", AppConst.THIRD_PAY_TYPE)
            LogUtils.d("payData = ${it.data}")
        }

        // The thirdType field is added only for WeChat, the only method that sends a request.
        if (payWay == PayWay.WXPAY) {
            formBody.add("thirdType", PayWay.WXPAY.value)
            launch {
                try {
                    val payService = RetrofitManage.getService(PayService::class.java)
                    val httpResult = payService.wxPay(payData!!.url, formBody.build())
                    // The dialog is dismissed before the response is checked, and the catch
                    // dismisses it too, so every outcome of the call closes it.
                    DialogUtil.dismissProgressDialog()
                    // Success needs both HTTP 200 and a body code of 0. A null body or a body that
                    // is not a WxPay throws, and the catch below shows the missing-order toast.
                    if (httpResult.code() == HttpURLConnection.HTTP_OK) {
                        val result = httpResult.body()!!
                        if (result.code == 0) {
                            val wxPay = result.body as WxPay
                            WxPayUtils.newInstance()!!.createWxPayOrderSuccess(msgApi, wxPay)
                        } else {
                            ToastUtils.show(result.message)
                        }
                    } else {
                        ToastUtils.show(httpResult.message())
                    }
                } catch (exception: Exception) {
                    DialogUtil.dismissProgressDialog()
                    exception.printStackTrace()
                    // Host lookup and timeout failures show the network toast. Other exceptions,
                    // except the cancel when the screen closes, show the missing order toast.
                    if (exception is UnknownHostException || exception is SocketTimeoutException) {
                        ToastUtils.show("网络异常，请检查您的网络。")
                    } else if (exception !is CancellationException) {
                        ToastUtils.show(R.string.no_order_information_found)
                    }
                }
            }
        } else if (payWay == PayWay.ALIPAY) {
            // Closes the dialog opened above and shows a toast. No request is sent on this path.
            DialogUtil.dismissProgressDialog()
            ToastUtils.show("请使用微信支付，支付宝支付正在开发中")
        }
    }



    /**
     * SDK_PAY_FLAG is matched in mHandler, and PERMISSIONS_REQUEST_CODE links the permission
     * request to its result.
     */
    companion object{
        private const val SDK_PAY_FLAG = 1
        private const val SDK_AUTH_FLAG = 2
        private const val PERMISSIONS_REQUEST_CODE = 1002
    }

    /**
     * Unregistering here stops EventBus from delivering events to a destroyed activity.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
