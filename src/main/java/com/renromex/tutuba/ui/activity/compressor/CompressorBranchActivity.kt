/*
 * Shows CompressorBranchFragment with the base toolbar hidden, and adds the fragment only on a
 * fresh start.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.os.Bundle

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.branch.CompressorBranchFragment

/**
 * 空压机网点分布图Activity
 */
class CompressorBranchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setHiddenToolbar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_branch_activity)
        // After recreation the fragment manager restores the earlier fragment, and replacing it
        // again would throw away that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorBranchFragment.newInstance())
                .commitNow()
        }
    }

}
