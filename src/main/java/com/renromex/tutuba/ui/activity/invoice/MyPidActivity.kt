/*
 * Hosts a MyPidFragment in the layout's container.
 */
package com.renromex.tutuba.ui.activity.invoice

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.fragment.MyPidFragment

class MyPidActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_pid_activity)
        // Skipped when restoring state, because the fragment manager brings back the existing
        // fragment and a second replace would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, MyPidFragment.newInstance())
                    .commitNow()
        }
    }
}
