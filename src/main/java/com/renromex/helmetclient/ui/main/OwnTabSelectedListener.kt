package com.renromex.helmetclient.ui.main

import com.google.android.material.tabs.TabLayout
import com.renromex.helmetclient.database.Device

/**
 * The tabs of the user's own helmets: choosing one makes it the current helmet and shows its work
 * time and battery.
 */
internal class OwnTabSelectedListener(private val fragment: MainFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val device = tab.tag as? Device ?: return
        fragment.currentPosition = tab.position
        fragment.currentOwnDevice = device
        fragment.viewModel.ownPosition = tab.position
        fragment.setDeviceDuration()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
