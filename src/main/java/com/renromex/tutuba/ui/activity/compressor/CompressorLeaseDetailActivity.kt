/*
 * Opens the lease detail screen for one CompressorDevice, read from the intent and given to
 * CompressorLeaseDetailFragment through setCompressDevice.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.ui.activity.compressor.lease.CompressorLeaseDetailFragment

/**
 * 空压机租借详情Activity
 */
class CompressorLeaseDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_lease_detail_activity)
        // Read under the literal key "compressor_lease_data", which CompressorLeasePayActivity
        // also reads; the value is null if the extra is absent.
        val data = intent.getParcelableExtra<CompressorDevice>("compressor_lease_data")
        // The device goes only to a freshly built fragment, never to one restored after
        // recreation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CompressorLeaseDetailFragment.newInstance()
                        .setCompressDevice(data)
                )
                .commitNow()
        }
    }


}
