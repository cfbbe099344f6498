/*
 * Shows a paged list of personal collocations loaded through the view model, with pull-to-refresh
 * and load-more. The shared state is pageNo. onRefresh resets it to 1 and onLoadMore increments
 * it, and the observer in initData reads it to decide whether to replace or append adapter data.
 * When a page fails, the observer rolls pageNo back. The server's page count decides whether
 * load-more stays enabled.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.adapter.CompressorPersonalCollocationAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.compressor_personal_collocation_fragment.*

class CompressorPersonalCollocationFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private lateinit var viewModel: CompressorPersonalCollocationViewModel
    // One-based page number of the latest request; the observer reads it when a response arrives,
    // so each result is interpreted against its current value.
    private var pageNo = 1
    private lateinit var adapter: CompressorPersonalCollocationAdapter

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorPersonalCollocationViewModel::class.java)
        // Requests the first page right away; collocationData is LiveData and keeps its latest
        // value, so an observer added later in initData still receives it.
        viewModel.getCollocationList(pageNo)
    }

    override fun initView() {
        loading_view.showLoading()
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.transparent_divider_v_10dp)!!)
        recycler_view.addItemDecoration(divider)
        // Starts empty and is filled only by update or addData in the observer.
        adapter = CompressorPersonalCollocationAdapter(requireContext(), ArrayList())
        recycler_view.adapter = adapter
    }

    override fun initData() {
        viewModel.collocationData.observe(viewLifecycleOwner, Observer {
            // The loading view and refresh animation are cleared on every result, including a
            // failed one.
            loading_view.hideView()
            stopRefresh(refresh_lay)
            // Null means the request failed or the server reported an error. On page 1 the empty
            // state is shown; on a later page pageNo steps back, e.g. a failed page 3 returns it
            // to 2, so the next load-more asks for page 3 again.
            if (it == null) {
                if (pageNo == 1) {
                    loading_view.showEmpty()
                } else {
                    pageNo--
                }
                return@Observer
            }
            // Load-more stays on only while more pages exist, e.g. pages 3 with pageNo 3 disables
            // it.
            refresh_lay.setEnableLoadMore(it.pages > pageNo)
            if (it.records.isNullOrEmpty() && pageNo == 1) {
                loading_view.showEmpty()
            } else {
                // The first page replaces the list and later pages append to it.
                if (pageNo == 1) {
                    adapter.update(it.records)
                } else {
                    adapter.addData(it.records)
                }
            }
        })
    }

    override fun initLis() {
        refresh_lay.setOnRefreshLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the observer replace the data rather than append it.
        pageNo = 1
        loading_view.showLoading()
        viewModel.getCollocationList(pageNo)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; the observer decrements it again if this page fails.
        pageNo++
        loading_view.showLoading()
        viewModel.getCollocationList(pageNo)
    }

    override fun layoutId(): Int {
        return R.layout.compressor_personal_collocation_fragment
    }

    companion object {
        fun newInstance(): CompressorPersonalCollocationFragment {
            return CompressorPersonalCollocationFragment()
        }
    }

}
