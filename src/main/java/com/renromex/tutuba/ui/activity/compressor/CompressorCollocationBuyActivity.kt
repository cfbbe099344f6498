/*
 * Opens the buy step for stored items. It reads a Collocation and a Reserved from the intent and
 * hands both to CompressorCollocationBuyFragment through its chained setters.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.bean.Reserved
import com.renromex.tutuba.ui.activity.compressor.collocation.CompressorCollocationBuyFragment
import com.util.constant.BundleKeys

/**
 * 空压站-寄存物品-购买物品
 */
class CompressorCollocationBuyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_collocation_buy_activity)
        val data = intent.getParcelableExtra<Collocation>(BundleKeys.COLLOCATION_DATA)
        // Either extra may be missing, and the resulting null is passed on to the fragment as is,
        // with no default substituted.
        val reserveData = intent.getParcelableExtra<Reserved>(BundleKeys.COLLOCATION_RESERVE_DATA)

        // Both values reach only a newly built fragment; on recreation the restored fragment is
        // left as it is.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CompressorCollocationBuyFragment.newInstance().setCollocationData(data).setReserveBean(reserveData)
                )
                .commitNow()
        }
    }
}
