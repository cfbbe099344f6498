/*
 * Opens the reward detail screen with the toolbar hidden and passes advert_reward_id to
 * ZjAdRewardDetailFragment through setId. The fragment is added only on a fresh start.
 */
package com.renromex.tutuba.ui.activity.home

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R

class ZjAdRewardDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setHiddenToolbar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zj_ad_reward_detail)
        // If the intent has no such extra, 0 is passed to the fragment unchanged.
        val advertRewardId = intent.getIntExtra("advert_reward_id", 0)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ZjAdRewardDetailFragment.newInstance().setId(advertRewardId))
                .commitNow()
        }
    }
}
