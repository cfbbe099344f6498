/*
 * Hosts CompressorPersonalReserveFragment. CompressorCollocationActivity starts this screen for a
 * result with code 10089 and finishes itself when this screen ends with RESULT_OK, a result that
 * nothing in this activity itself sets.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.personal.CompressorPersonalReserveFragment

/**
 * 我的预约记录
 */
class CompressorPersonalReserveActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_personal_reserve_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorPersonalReserveFragment.newInstance())
                .commitNow()
        }
    }
}
