/*
 * Opens the lease payment screen. It reads a LeaseDevice, a CompressorDevice and a LeaseDevice
 * list from the intent, replaces any missing one with an empty default, and hands all three to
 * CompressorLeasePayFragment.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.ui.activity.compressor.lease.CompressorLeasePayFragment

/**
 * 空压机租借支付页
 */
class CompressorLeasePayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_lease_pay_activity)
        // A missing "lease_release_data" extra yields a LeaseDevice built with its no-argument
        // constructor.
        val data = intent.getParcelableExtra<LeaseDevice>("lease_release_data") ?: LeaseDevice()
        var compressData = intent.getParcelableExtra<CompressorDevice?>("compressor_lease_data")
        // The compressor device gets the same kind of default, so this screen never passes null to
        // the fragment.
        if (compressData == null) compressData = CompressorDevice()
        var list: ArrayList<LeaseDevice>? = intent.getParcelableArrayListExtra("lease_release_list")
        // A missing list likewise becomes empty.
        if (list == null) list = arrayListOf()
        // The fragment is built only on first launch.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CompressorLeasePayFragment.newInstance()
                        .setLeaseDevice(data, list)
                        .setCompressorDevice(compressData)
                )
                .commitNow()
        }
    }

}
