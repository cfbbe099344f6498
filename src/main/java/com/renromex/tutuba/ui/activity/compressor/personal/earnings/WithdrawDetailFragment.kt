/*
 * Shows a detail screen whose view setup only puts the loading view into its empty state. The
 * companion factory returns a fresh fragment with no arguments, and the view model comes from a
 * provider scoped to this fragment.
 */
package com.renromex.tutuba.ui.activity.compressor.personal.earnings

import androidx.lifecycle.ViewModelProvider
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.R

class WithdrawDetailFragment : BaseFragment() {

    companion object {
        fun newInstance() = WithdrawDetailFragment()
    }

    private lateinit var viewModel: WithdrawDetailViewModel

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(WithdrawDetailViewModel::class.java)

    }

    override fun initView() {
        requireView().findViewById<LoadingView>(R.id.loading_view).showEmpty()



    }


    override fun layoutId(): Int=R.layout.withdraw_detail_fragment
}
