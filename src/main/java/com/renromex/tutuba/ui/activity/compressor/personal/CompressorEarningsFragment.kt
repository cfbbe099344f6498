/*
 * Builds the earnings screen: the view-model hook requests the device income, and the view hook
 * binds a ViewPager2 to a TabLayout whose labels come from a string array. The back button
 * finishes the hosting activity.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.adapter.EarningsFragmentPage2Adapter

/**
 * 空压站-我的钱包-个人收益: the earnings, withdrawal and returned-money pages under one tab bar.
 * The tab titles follow the page positions of EarningsFragmentPage2Adapter.
 */
class CompressorEarningsFragment : BaseFragment() {

    companion object {
        fun newInstance() = CompressorEarningsFragment()
    }

    private lateinit var viewModel: CompressorEarningsViewModel

    override fun layoutId(): Int = R.layout.compressor_earnings_fragment

    override fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment; getDeviceIncome runs
        // every time this hook runs.
        viewModel = ViewModelProvider(this).get(CompressorEarningsViewModel::class.java)
        viewModel.getDeviceIncome()
    }

    override fun initView() {
        val pager = requireView().findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = EarningsFragmentPage2Adapter(requireActivity())
        // titles[position] needs one entry per adapter page; a shorter array throws
        // ArrayIndexOutOfBoundsException when the tabs are built.
        val titles = resources.getStringArray(R.array.compressor_earnings_tabs)
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tab_layout), pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun initLis() {
        // Back closes the whole hosting activity, not just this fragment.
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            requireActivity().finish()
        }
    }
}
