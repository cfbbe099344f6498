/*
 * Shows TugeEarningsFragment with the toolbar hidden and a transparent status bar, and uses its
 * own back icon to close the screen.
 */
package com.renromex.tutuba.ui.activity.tuge

import android.os.Bundle
import android.widget.ImageView
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.tuge.fragment.TugeEarningsFragment

class TugeEarningsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it is already in place when the base class
        // runs its setup in that call.
        setHiddenToolbar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tuge_earnings_activity)
        setTransparentStatusBar()

        // With the toolbar hidden, this icon from the layout is the on-screen way to leave.
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
        // The fragment is added only on a fresh start, so recreation keeps the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TugeEarningsFragment.newInstance())
                .commitNow()
        }
    }
}
