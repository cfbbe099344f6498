/*
 * Shows a paged list of the user's reservations, with pull-to-refresh and load-more. The fragment
 * keeps the current page in pageNo and asks CompressorPersonalReserveViewModel for that page. It
 * then reacts when reservedData emits: a first page replaces the adapter contents and later pages
 * are appended. A null emission stands for any failed request and leads either to the empty view
 * or to a page rollback.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.adapter.CompressorPersonalReserveAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.compressor_personal_reserve_fragment.*

class CompressorPersonalReserveFragment : BaseFragment(), OnRefreshLoadMoreListener {

    companion object {

        fun newInstance(): CompressorPersonalReserveFragment {
            return CompressorPersonalReserveFragment()
        }
    }

    private lateinit var viewModel: CompressorPersonalReserveViewModel

    private lateinit var adapter: CompressorPersonalReserveAdapter

    // Page being shown or requested, starting at 1. onRefresh resets it and onLoadMore advances it
    // before each request, and the observer reads it to choose between replacing and appending.
    private var pageNo = 1

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorPersonalReserveViewModel::class.java)

        viewModel.getReserveList(pageNo)
    }

    override fun initView() {
        loading_view.showLoading()
        with(recycler_view) {
            layoutManager = LinearLayoutManager(requireContext())
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.transparent_divider_v_10dp)
            dividerItemDecoration.setDrawable(drawable!!)
            this.addItemDecoration(dividerItemDecoration)

            // The qualified receiver is needed because inside with(recycler_view) a bare adapter
            // means RecyclerView.adapter; the fragment field is kept so the observer can call
            // update and addData on it.
            this@CompressorPersonalReserveFragment.adapter = CompressorPersonalReserveAdapter(requireContext(), mutableListOf())
            this.adapter = this@CompressorPersonalReserveFragment.adapter
        }
    }

    override fun initData() {
        viewModel.reservedData.observe(viewLifecycleOwner, Observer {
            with(loading_view) {
                hideView()
            }
            stopRefresh(refresh_lay)
            if (it == null) {
                // On the first page a failure has nothing to fall back on, so the empty view is
                // shown.
                if (pageNo == 1) {
                    loading_view.showEmpty()
                } else {
                    // A failed load-more undoes the increment from onLoadMore, so the next pull
                    // asks for the same page again; failing on page 3 leaves pageNo at 2.
                    pageNo -= 1
                }
            } else {
                // Load-more stays enabled only while more pages exist: with pages = 3, pageNo 2
                // keeps it on and pageNo 3 turns it off.
                refresh_lay.setEnableLoadMore(it.pages > pageNo)

                if (it.records.isNullOrEmpty() && pageNo == 1) {
                    with(loading_view) {
                        showEmpty()
                    }
                } else {
                    if (pageNo == 1) {
                        adapter.update(it.records)
                    } else {
                        adapter.addData(it.records)
                    }
                }
            }
        })
    }

    override fun initLis() {
        refresh_lay.setOnRefreshLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        loading_view.showLoading()
        viewModel.getReserveList(pageNo)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNo += 1
        loading_view.showLoading()
        viewModel.getReserveList(pageNo)
    }

    override fun layoutId(): Int = R.layout.compressor_personal_reserve_fragment
}
