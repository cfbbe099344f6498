/*
 * Opens a branch detail screen for a LeaseDevice passed in the intent, and hands it to
 * CompressorBranchDetailFragment through setLeaseDevice.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.ui.activity.compressor.branch.CompressorBranchDetailFragment

/**
 * 空压机网点详情
 */
class CompressorBranchDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_branch_detail_activity)
        // The extra is read under the literal key "lease_device_data", so callers must use the
        // same key.
        val device = intent.getParcelableExtra<LeaseDevice>("lease_device_data")

        // The device is handed over only on first creation, when a new fragment is built.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorBranchDetailFragment.newInstance().setLeaseDevice(device))
                .commitNow()
        }
    }

}
