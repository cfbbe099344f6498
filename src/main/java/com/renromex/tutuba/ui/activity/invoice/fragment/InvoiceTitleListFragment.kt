/*
 * Shows a paged list of invoice titles, ten per page, and opens AddInvoiceTitleActivity to add a
 * title or edit a tapped one. initViewModel requests page 1, and the observer set in initData
 * merges each posted page into datas: page 1 replaces it and later pages append to it.
 * Pull-to-refresh, load-more and a RESULT_OK return from the add or edit screen only change pageNo
 * and request again, while all rendering happens in the observer. viewModel is lateinit, so
 * initViewModel must run before initData and before any refresh callback.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnChildClickListener
import com.renromex.helmetclient.database.InvoiceTitle
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.AddInvoiceTitleActivity
import com.renromex.tutuba.ui.activity.invoice.adapter.InvoiceTitleAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class InvoiceTitleListFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Holds the page last requested, and the observer reads it to decide between replacing and
     * appending rows.
     */
    private var pageNo = 1
    private lateinit var viewModel: InvoiceTitleListViewModel
    private lateinit var adapter: InvoiceTitleAdapter
    /**
     * This backing list is shared with the adapter and handed to adapter.update again after each
     * change.
     */
    private val datas = mutableListOf<InvoiceTitle>()
    /**
     * Set to true after a title is added or edited and never cleared here; it is public and not
     * read within this class.
     */
    var hasChange : Boolean = false

    companion object {
        fun newInstance(): InvoiceTitleListFragment {

            return InvoiceTitleListFragment()
        }
    }

    override fun layoutId() = R.layout.invoice_title_list_fragment

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(InvoiceTitleListViewModel::class.java)
        viewModel.getInvoiceTitleList(pageNo)
    }

    override fun initView() {

        // The loading view stays visible until the first result reaches the observer, which passes
        // it to showEmpty.
        requireView().findViewById<LoadingView>(R.id.loading_view).showLoading()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext())

        adapter = InvoiceTitleAdapter(requireContext(), datas)
        adapter.setChildClickListener(object : RecycleViewOnChildClickListener<InvoiceTitle>() {
            override fun onItemClick(view: View, item: InvoiceTitle, position: Int) {

                // 10049: request code for adding or editing an invoice title
                startActivityForResult(Intent(requireContext(), AddInvoiceTitleActivity::class.java).putExtra("invoice_title" ,
                    item
                ), 10049)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun initLis() {

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).apply {

            setOnRefreshLoadMoreListener(this@InvoiceTitleListFragment)
        }

        requireView().findViewById<TextView>(R.id.add_tv).setOnClickListener {

            startActivityForResult(Intent(requireContext(), AddInvoiceTitleActivity::class.java), 10049)
        }
    }

    override fun initData() {

        viewModel.invoiceTitleList.observe(viewLifecycleOwner, Observer { titleList ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).apply { stopRefresh(this) }

            // Null from a failed request counts as empty. Only page 1 shows the empty state, while
            // an empty later page keeps the rows already shown.
            if (titleList.isNullOrEmpty() && pageNo == 1) {
                showEmpty(
                    requireView().findViewById(R.id.recycler_view),
                    requireView().findViewById(R.id.loading_view),
                    true
                )
            } else {
                showEmpty(
                    requireView().findViewById(R.id.recycler_view),
                    requireView().findViewById(R.id.loading_view),
                    false
                )
                // Page 1 comes from the first load, a refresh or a return from the add screen, so
                // old rows are dropped rather than duplicated.
                if (pageNo == 1) {
                    datas.clear()
                }
                datas.addAll(titleList.orEmpty())
                adapter.update(datas)
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).apply {

                // Load-more stays on only while every page so far came back full, matching the
                // ViewModel's default size of 10. With pageNo 2 and 20 rows, 20 - 20 = 0, so
                // load-more is enabled; with pageNo 2 and 17 rows the difference is 3, so it is
                // disabled.
                setEnableLoadMore((pageNo * 10) - datas.size == 0)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            // The add button and item taps both use request code 10049, so any saved title reloads
            // the list from page 1.
            if (requestCode == 10049){

                hasChange = true
                pageNo = 1
                viewModel.getInvoiceTitleList(pageNo)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        pageNo = 1
        viewModel.getInvoiceTitleList(pageNo)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        // pageNo is incremented before the request so the observer sees the page being loaded and
        // appends instead of clearing.
        pageNo++
        viewModel.getInvoiceTitleList(pageNo)
    }
}
