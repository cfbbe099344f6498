/*
 * Hosts ZjAdRewardFragment in R.id.container. The fragment is added only on a fresh start, because
 * on recreation the fragment manager restores it.
 */
package com.renromex.tutuba.ui.activity.home

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R

class ZjAdRewardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zj_ad_reward)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ZjAdRewardFragment.newInstance())
                .commitNow()
        }
    }

}
