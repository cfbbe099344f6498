/*
 * Shows the invoice history in pages with pull-to-refresh and load-more, and opens a PDF viewer
 * for a tapped invoice. initViewModel requests page 1, initView shows loading and attaches the
 * adapter, initLis wires the refresh layout and item clicks, and initData observes invoiceData.
 * The observer uses pageNo to replace the list on page 1 and append otherwise. It enables load
 * more only after a full page of 10.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnItemClickListener
import com.renromex.helmetclient.database.Invoice
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.ShowInvoicePdfActivity
import com.renromex.tutuba.ui.activity.invoice.adapter.InvoiceHistoryAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class InvoiceHistoryFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private lateinit var viewModel: InvoiceHistoryViewModel
    private val datas = mutableListOf<Invoice>()
    /**
     * The current history page, starting at 1; onLoadMore increments it before requesting, and the
     * observer reads it to choose between replacing and appending.
     */
    private var pageNo = 1
    private lateinit var adapter: InvoiceHistoryAdapter

    companion object {
        fun newInstance() = InvoiceHistoryFragment()
    }

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(InvoiceHistoryViewModel::class.java)
        viewModel.getInvoiceData(pageNo)
    }

    override fun initView() {
        // Loading stays visible until the first invoiceData value arrives, when the observer
        // either shows the empty view or hides this one.
        requireView().findViewById<LoadingView>(R.id.loading_view).showLoading()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = InvoiceHistoryAdapter(requireContext(), datas)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun initLis() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay)
            .setOnRefreshLoadMoreListener(this)
        // Needs initView to have built the lateinit adapter first, since the listener is set on
        // that adapter.
        adapter.setItemClickListener(object : RecycleViewOnItemClickListener<Invoice>() {
            override fun onItemClick(view: View, item: Invoice, position: Int) {
                //查看pdf
                startActivity(
                    Intent(requireContext(), ShowInvoicePdfActivity::class.java)
                        .putExtra("invoice_pdf_url", item.invoiceImageUrl)
                        .putExtra("invoice_img_url", item.imgUrls)
                        .putExtra("order_no", item.orderNo)
                )
            }
        })
    }

    override fun initData() {
        viewModel.invoiceData.observe(viewLifecycleOwner, object : Observer<List<Invoice>> {
            override fun onChanged(data: List<Invoice>?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).finishLoadMore()
                // Load more is enabled only when this page held exactly 10 invoices; a shorter or
                // empty page marks the end of the history.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).setEnableLoadMore(
                    !data.isNullOrEmpty() && data.size == 10
                )
                // An empty first page shows the empty view; otherwise page 1 replaces the rows and
                // later pages are appended.
                if (data.isNullOrEmpty() && pageNo == 1) {
                    requireView().findViewById<LoadingView>(R.id.loading_view).showEmpty()
                } else {
                    requireView().findViewById<LoadingView>(R.id.loading_view).hideView()
                    if (pageNo == 1) {
                        adapter.update(data!!)
                    } else {
                        adapter.addData(data!!)
                    }
                }
            }
        })
    }

    /**
     * Pull-to-refresh goes back to page 1, so the next result replaces everything loaded so far.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        viewModel.getInvoiceData(pageNo)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNo++
        viewModel.getInvoiceData(pageNo)
    }

    override fun layoutId(): Int {
        return R.layout.invoice_history_fragment
    }
}
