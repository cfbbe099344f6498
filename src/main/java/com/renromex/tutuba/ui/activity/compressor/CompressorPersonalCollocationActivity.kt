/*
 * Hosts CompressorPersonalCollocationFragment; the my_collocation item in the collocation screen's
 * popup menu opens this screen.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.personal.CompressorPersonalCollocationFragment

/**
 * 我的租柜记录
 */
class CompressorPersonalCollocationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_personal_collocation_activity)
        // Skipped on recreation, so the restored fragment is not replaced by a blank one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorPersonalCollocationFragment.newInstance())
                .commitNow()
        }
    }

}
