/*
 * Hosts the my-device list. It obtains its view model and registers itself as the pull-to-refresh
 * and load-more listener on the refresh layout, so both gestures call back into onRefresh and
 * onLoadMore.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import androidx.lifecycle.ViewModelProvider

import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CompressorMyDeviceFragment : BaseFragment(), OnRefreshLoadMoreListener {

    companion object {
        fun newInstance() = CompressorMyDeviceFragment()
    }

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes of
     * this fragment.
     */
    private lateinit var viewModel: CompressorMyDeviceViewModel

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorMyDeviceViewModel::class.java)
    }

    override fun initLis() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).setOnRefreshLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        TODO("Not yet implemented")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        TODO("Not yet implemented")
    }

    override fun layoutId(): Int = R.layout.compressor_my_device_fragment
}
