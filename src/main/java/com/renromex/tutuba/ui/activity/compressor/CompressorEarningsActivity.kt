/*
 * Hosts CompressorEarningsFragment with the toolbar hidden and a transparent status bar, and adds
 * the fragment only when no saved state exists.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.personal.CompressorEarningsFragment

/**
 * 空压站-我的钱包-个人收益
 */
class CompressorEarningsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate, as on every screen here that hides the toolbar.
        setHiddenToolbar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_earnings_activity)
        setTransparentStatusBar()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorEarningsFragment.newInstance())
                .commitNow()
        }
    }

}
