/*
 * Supplies the three tabs of a ViewPager2 hosted in a FragmentActivity. Positions PAGE_EARNINGS,
 * PAGE_WITHDRAW and PAGE_RETURN map to fragment factories, and the page count is the size of that
 * map.
 */
@file:JvmName("EarningsFragmentPage2AdapterKt")

package com.renromex.tutuba.ui.activity.compressor.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renromex.tutuba.ui.activity.compressor.personal.earnings.EarningsDetailFragment
import com.renromex.tutuba.ui.activity.compressor.personal.earnings.ReturnMoneyDetailFragment
import com.renromex.tutuba.ui.activity.compressor.personal.earnings.WithdrawDetailFragment

const val PAGE_EARNINGS = 0
const val PAGE_WITHDRAW = 1
const val PAGE_RETURN = 2

class EarningsFragmentPage2Adapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Holds lambdas rather than instances, so each createFragment call builds a new fragment for
     * FragmentStateAdapter to manage.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        PAGE_EARNINGS to { EarningsDetailFragment.newInstance() },
        PAGE_WITHDRAW to { WithdrawDetailFragment.newInstance() },
        PAGE_RETURN to { ReturnMoneyDetailFragment.newInstance() },
    )

    override fun getItemCount() = tabFragmentsCreators.size

    override fun createFragment(position: Int): Fragment {
        // A position with no entry in the map throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke()
            ?: throw IndexOutOfBoundsException()
    }
}
