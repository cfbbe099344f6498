/*
 * Shows whether a payment succeeded, based on the "status" string extra. It then posts a
 * PayResultEvent: 0 only when the status equals "9000", and -1 for any other value, including a
 * missing extra. HelmetPayActivity listens for that event and closes itself with RESULT_OK on 0.
 * doConfirm ignores its View and only closes this screen.
 */
package com.renromex.helmetclient.ui.pay

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.event.PayResultEvent
import org.greenrobot.eventbus.EventBus

class PayResultActivity : BaseActivity() {
    private lateinit var mPayResultMsg: TextView
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helmet_pay_result)
        mPayResultMsg = findViewById(R.id.pay_result_msg)
        val status = intent.getStringExtra("status")
        // TextUtils.equals handles null, so a missing status counts as failure.
        val state = TextUtils.equals(status, "9000")
        if (state) {
            findViewById<TextView>(R.id.pay_result_msg).setText(R.string.pay_succeed)
            // The event is posted during onCreate, so HelmetPayActivity must still be registered
            // at that point to receive it.
            EventBus.getDefault().post(PayResultEvent(0))
        } else {
            findViewById<TextView>(R.id.pay_result_msg).setText(R.string.pay_error)
            EventBus.getDefault().post(PayResultEvent(-1))
        }
    }

    fun doConfirm(view: View) {
        finish()
    }
}
