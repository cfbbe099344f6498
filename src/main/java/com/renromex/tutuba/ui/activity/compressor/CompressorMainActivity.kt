/*
 * Hosts CompressorMainFragment with the toolbar hidden; the fragment is added on first launch and
 * restored by the fragment manager afterwards.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.fragment.CompressorMainFragment

/**
 * 空压机主页
 */
class CompressorMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set first, ahead of super.onCreate, matching the other screens that hide the toolbar.
        setHiddenToolbar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_main_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorMainFragment.newInstance())
                .commitNow()
        }
    }

}
