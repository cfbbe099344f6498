/*
 * Hosts CompressorPersonalFragment, which the lease screen's my_lease_tv opens, with the toolbar
 * hidden and a transparent status bar.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.personal.CompressorPersonalFragment

/**
 * 我的-个人中心
 */
class CompressorPersonalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setHiddenToolbar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_personal_activity)
        // Applied after the layout is set, and the fragment is then added only on first launch.
        setTransparentStatusBar()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorPersonalFragment.newInstance())
                .commitNow()
        }
    }

}
