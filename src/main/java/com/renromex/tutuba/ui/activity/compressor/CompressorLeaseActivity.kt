/*
 * Hosts CompressorLeaseFragment and wires the my_lease_tv text to open CompressorPersonalActivity.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.lease.CompressorLeaseFragment

/**
 * 空压机租借Activity
 */
class CompressorLeaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_lease_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorLeaseFragment.newInstance())
                .commitNow()
        }
        // Bound on every creation, including recreation, because the views of the new layout carry
        // no listeners even when the fragment step is skipped.
        findViewById<TextView>(R.id.my_lease_tv).setOnClickListener {
            startActivity(Intent(this, CompressorPersonalActivity::class.java))
        }
    }

}
