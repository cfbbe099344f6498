/*
 * Takes the scanned code from the launching intent and shows it. The bind button sends that code
 * and the trimmed name field to HelmetService.bindDevice. Success toasts, sets RESULT_OK and
 * closes; any other outcome toasts and stays.
 */
package com.renromex.helmetclient.ui.device

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import kotlinx.coroutines.launch

/**
 * Binds the helmet whose code was scanned ("codedContent") to the user, under the name given
 * here, and answers RESULT_OK once bound.
 */
class AddDeviceActivity : BaseActivity() {
    private var deviceNum = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_device_activity)
        // A missing extra becomes an empty string, which bind() then rejects before any request is
        // made.
        deviceNum = intent.getStringExtra("codedContent") ?: ""
        findViewById<TextView>(R.id.device_num_tv).text = deviceNum
        findViewById<Button>(R.id.bind_btn).setOnClickListener { bind() }
    }

    private fun bind() {
        if (TextUtils.isEmpty(deviceNum)) {
            ToastUtils.show(R.string.device_code_null)
            return
        }
        // The name is sent even when it is blank after trimming; only the device code is checked.
        val name = findViewById<EditText>(R.id.name_et).text.toString().trim()
        DialogUtil.showProgressDialog(this)
        launch {
            try {
                val result = RetrofitManage.getService(HelmetService::class.java).bindDevice(deviceNum, name).body()
                if (result != null && result.isSucceed) {
                    ToastUtils.show(R.string.bind_succeed)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // A null body (an HTTP error) and a reply without a message both fall back to
                    // the bind_failed text.
                    ToastUtils.show(result?.message ?: getString(R.string.bind_failed))
                }
            } catch (e: Exception) {
                ToastUtils.show(R.string.bind_failed)
            } finally {
                // Runs after success, failure and exception alike, so the progress dialog shown
                // before launch is closed in every case.
                DialogUtil.dismissProgressDialog()
            }
        }
    }
}
