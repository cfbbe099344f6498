/*
 * Hosts CompressorWithdrawDetailFragment in its layout's container, keeps the toolbar, and adds
 * the fragment through a synchronous commitNow.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.personal.CompressorWithdrawDetailFragment

/**
 * 提现记录
 */
class CompressorWithdrawDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_withdraw_detail_activity)
        // Runs only when there is no saved state; after recreation the fragment manager brings
        // back the earlier fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorWithdrawDetailFragment.newInstance())
                .commitNow()
        }
    }

}
