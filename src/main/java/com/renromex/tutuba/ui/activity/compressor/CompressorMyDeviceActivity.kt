/*
 * Hosts CompressorMyDeviceFragment inside its layout's container view, without hiding the toolbar.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.personal.CompressorMyDeviceFragment

/**
 * 空压机个人租借设备
 */
class CompressorMyDeviceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_my_device_activity)
        // A null bundle marks first creation; otherwise the restored fragment is kept and no
        // second one is added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorMyDeviceFragment.newInstance())
                .commitNow()
        }
    }

}
