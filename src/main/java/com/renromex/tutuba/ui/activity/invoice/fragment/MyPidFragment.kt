/*
 * Shows the user's paid records in a paged list with pull-to-refresh and load-more. initData needs
 * the viewModel from initViewModel and the adapter from initView. initData starts the first
 * request and subscribes to payData. Each emission is merged into the adapter according to pageNo,
 * which the refresh and load-more listeners set before they request.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.adapter.MyPidAdapter
import kotlinx.android.synthetic.main.my_pid_fragment.*

class MyPidFragment : BaseFragment() {
    companion object {
        fun newInstance() = MyPidFragment()
    }

    private lateinit var viewModel: MyPidViewModel
    private lateinit var adapter: MyPidAdapter
    // A 1-based page index: page 1 replaces the list and higher pages are appended.
    private var pageNo = 1

    override fun layoutId(): Int = R.layout.my_pid_fragment

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MyPidViewModel::class.java)
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
        adapter = MyPidAdapter(requireActivity(), mutableListOf())
        recycler_view.adapter = adapter
    }

    override fun initData() {
        loading_view.showLoading()
        viewModel.getMyPayList(pageNo, 10)
        // LiveData keeps its latest value, so subscribing after the request has started still
        // delivers the first page.
        viewModel.payData.observe(viewLifecycleOwner, Observer {
            refresh.finishRefresh()
            refresh.finishLoadMore()
            // a full page means more pages may follow
            refresh.setEnableLoadMore(it?.isNotEmpty() == true && it.size == 10)
            // An empty result on a later page hides the loading view and appends nothing, leaving
            // the current rows in place.
            if (it.isNullOrEmpty() && pageNo == 1) {
                loading_view.showEmpty()
            } else {
                loading_view.hideView()
                if (pageNo == 1) adapter.update(it)
                else adapter.addData(it)
            }
        })
    }

    override fun initLis() {
        refresh.setOnRefreshListener {
            pageNo = 1
            viewModel.getMyPayList(pageNo, 10)
        }
        refresh.setOnLoadMoreListener {
            // pageNo is advanced before the request, so the observer appends the result.
            pageNo++
            viewModel.getMyPayList(pageNo, 10)
        }
    }

}
