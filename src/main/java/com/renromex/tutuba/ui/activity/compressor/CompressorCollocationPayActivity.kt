/*
 * Opens the payment step for stored items. It collects the Collocation, the Reserved data and the
 * chosen CollocationDevice list from the intent and passes them to
 * CompressorCollocationPayFragment.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDevice
import com.renromex.tutuba.ui.activity.compressor.bean.Reserved
import com.renromex.tutuba.ui.activity.compressor.collocation.CompressorCollocationPayFragment
import com.util.constant.BundleKeys

/**
 * 空压站-寄存物品-支付界面
 */
class CompressorCollocationPayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_collocation_pay_activity)
        val collocationData = intent.getParcelableExtra<Collocation>(BundleKeys.COLLOCATION_DATA)
        val reserveData = intent.getParcelableExtra<Reserved>(BundleKeys.COLLOCATION_RESERVE_DATA)
        // All three keys come from BundleKeys, so senders must put their extras under the same
        // constants.
        var list: ArrayList<CollocationDevice>? = intent.getParcelableArrayListExtra(BundleKeys.COLLOCATION_SELECT_LIST)
        // A missing list becomes an empty one, so the fragment always gets a non-null list, while
        // the other two values may still be null.
        if (list == null) list= arrayListOf()

        // The extras are handed over only when a new fragment is built.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CompressorCollocationPayFragment.newInstance().setCollocationData(collocationData)
                        .setDeviceList(list).setReserveData(reserveData)
                )
                .commitNow()
        }
    }
}
