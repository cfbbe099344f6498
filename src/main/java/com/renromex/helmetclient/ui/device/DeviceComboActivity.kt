/*
 * Hosts DeviceComboFragment and routes back presses to it while it reports isMore.
 */
package com.renromex.helmetclient.ui.device

import android.os.Bundle
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.ui.device.combo.DeviceComboFragment

/** The packages of the user's helmets; back first folds an expanded list. */
class DeviceComboActivity : BaseActivity() {
    private lateinit var fragment: DeviceComboFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_activity)
        // After recreation the fragment manager already holds the fragment, so it is reused. Only
        // a fresh start creates and attaches one, using commitNow so the fragment is in place
        // before onCreate returns.
        fragment = supportFragmentManager.findFragmentById(R.id.container) as? DeviceComboFragment
            ?: DeviceComboFragment.newInstance().also {
                supportFragmentManager.beginTransaction().replace(R.id.container, it).commitNow()
            }
    }

    override fun onBackPressed() {
        if (fragment.isMore) {
            fragment.back()
        } else {
            super.onBackPressed()
        }
    }
}
