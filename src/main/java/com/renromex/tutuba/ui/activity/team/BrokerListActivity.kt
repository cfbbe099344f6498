/*
 * Hosts a single TeamBrokerFragment inside R.id.container of the broker list layout.
 */
package com.renromex.tutuba.ui.activity.team

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R

class BrokerListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broker_list)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and a second replace would discard it and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, TeamBrokerFragment())
                    .commitNow()
        }
    }

}
