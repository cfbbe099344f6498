/*
 * Opens the locker reservation step: a Collocation read from the intent under
 * BundleKeys.COLLOCATION_DATA is set on a new CompressorCollocationReserveFragment.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.collocation.CompressorCollocationReserveFragment
import com.util.constant.BundleKeys

/**
 * 空压站-寄存物品-预约存储柜
 */
class CompressorCollocationReserveActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_collocation_reserve_activity)
        // Null if the sender left the extra out; unlike the lease pay screen, this screen
        // substitutes no default.
        val data = intent.getParcelableExtra<Collocation>(BundleKeys.COLLOCATION_DATA)
        // Skipped on recreation, when the fragment manager restores the earlier fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorCollocationReserveFragment.newInstance().setCollocationData(data))
                .commitNow()
        }
    }
}
