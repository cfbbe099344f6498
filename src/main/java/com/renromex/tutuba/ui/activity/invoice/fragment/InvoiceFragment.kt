/*
 * Lists orders that can be invoiced, page by page, and lets the user issue an invoice for one of
 * them against the first saved invoice title. Two view models are set up in initViewModel, and
 * their LiveData is observed in initData. The title list fills the header and caches invoiceTitle,
 * order pages fill the adapter, and issueResult opens an issuing screen with the returned URL. The
 * shared pageNo decides whether an order page replaces or extends the list, so every path that
 * fetches page one resets it first. RESULT_OK replies from the title screen reload titles, and
 * those from the issuing screen reload orders.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnChildClickListener
import com.renromex.helmetclient.database.InvoiceTitle
import com.renromex.helmetclient.database.PayBean
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.InvoiceHistoryActivity
import com.renromex.tutuba.ui.activity.invoice.InvoiceTitleListActivity
import com.renromex.tutuba.ui.activity.invoice.IssueInvoiceActivity
import com.renromex.tutuba.ui.activity.invoice.adapter.InvoiceOrderAdapter
import com.renromex.tutuba.utils.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class InvoiceFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Loads order pages and issues invoices; its orderData and issueResult feed two of the
     * observers registered in initData.
     */
    private lateinit var viewModel: InvoiceViewModel
    private lateinit var titleViewModel: InvoiceTitleListViewModel
    /**
     * The list passed to the adapter when it is built in initView; the fragment itself never
     * changes it afterwards.
     */
    private val datas = mutableListOf<PayBean>()
    /**
     * The current order page, starting at 1. onLoadMore increments it before fetching, and the
     * orderData observer reads it to choose between replacing (page 1) and appending. It is also
     * passed to the title list request.
     */
    private var pageNo = 1
    private lateinit var adapter: InvoiceOrderAdapter

    /**
     * Holds the first entry of the title list. It stays null until a non-empty list arrives. An
     * empty list hides the title views and clears this value.
     */
    private var invoiceTitle: InvoiceTitle? = null

    companion object {
        fun newInstance() = InvoiceFragment()
    }

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(InvoiceViewModel::class.java)
        // Both requests are sent before initData registers observers; LiveData hands an observer
        // the latest value once it becomes active.
        viewModel.getInvoiceOrder(pageNo)
        titleViewModel = ViewModelProviders.of(this).get(InvoiceTitleListViewModel::class.java)
        titleViewModel.getInvoiceTitleList(pageNo)
    }

    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = InvoiceOrderAdapter(requireContext(), datas)
        // Issuing needs a cached title: with none, the tap only shows a toast. Otherwise loading
        // is shown and the title id and the tapped order's orderNo go to the view model, whose
        // issueResult observer hides the loading view again.
        adapter.setChildClickListener(object : RecycleViewOnChildClickListener<PayBean>() {
            override fun onItemClick(view: View, item: PayBean, position: Int) {
                val title = invoiceTitle
                if (title == null) {
                    ToastUtils.showShort(R.string.please_invoice_title_selection)
                }

                invoiceTitle?.let {
                    requireView().findViewById<LoadingView>(R.id.loading_view).showLoading()
                    viewModel.issueInvoice(it.id, item.orderNo)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun initLis() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay)
            .setOnRefreshLoadMoreListener(this)

        requireView().findViewById<TextView>(R.id.history_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(requireActivity(), InvoiceHistoryActivity::class.java))
            }
        })

        // Opened for a result; request code 10048 is matched in onActivityResult to refetch the
        // title list when that screen returns RESULT_OK.
        requireView().findViewById<TextView>(R.id.title_choose_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //发票抬头列表
                startActivityForResult(
                    Intent(requireContext(), InvoiceTitleListActivity::class.java),
                    10048
                )
            }
        })
    }

    override fun initData() {
        // Only the first entry of each delivered list is used, both for the header text and as the
        // title sent when issuing.
        titleViewModel.invoiceTitleList.observe(viewLifecycleOwner, object : Observer<List<InvoiceTitle>> {
            override fun onChanged(data: List<InvoiceTitle>?) {

                // A null or empty list clears the cached title, so later order taps stop at the
                // toast, and hides the separator, title and type views.
                if (data.isNullOrEmpty()) {
                    invoiceTitle = null
                    requireView().findViewById<View>(R.id.line_view).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.title_tv).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.type_tv).visibility = View.GONE
                    return
                }
                requireView().findViewById<View>(R.id.line_view).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.title_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.type_tv).visibility = View.VISIBLE

                data[0].apply {
                    invoiceTitle = this
                    requireView().findViewById<TextView>(R.id.title_tv).text = buyername

                    // A titleType of "2" shows the person label; any other value, including null
                    // (TextUtils.equals accepts null), shows the company label.
                    if (TextUtils.equals(titleType, "2")) {
                        requireView().findViewById<TextView>(R.id.type_tv).text = getString(R.string.invoice_person)
                    } else {
                        requireView().findViewById<TextView>(R.id.type_tv).text = getString(R.string.invoice_company)
                    }
                }
            }
        })

        viewModel.orderData.observe(viewLifecycleOwner, object : Observer<List<PayBean>> {
            override fun onChanged(data: List<PayBean>?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).finishLoadMore()
                // A full page holds 10 items, so load more stays enabled only after a page of
                // exactly 10. A page of 10 enables it, while a page of 7 or an empty page disables
                // it.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).setEnableLoadMore(
                    !data.isNullOrEmpty() && data.size == 10
                )

                // The empty view appears only for an empty first page; an empty later page takes
                // the else branch and leaves the current rows in place.
                if (data.isNullOrEmpty() && pageNo == 1) {
                    requireView().findViewById<LoadingView>(R.id.loading_view).showEmpty()
                } else {
                    requireView().findViewById<LoadingView>(R.id.loading_view).hideView()
                    if (pageNo == 1) {
                        // Page 1 replaces everything shown, so a refresh drops earlier pages;
                        // later pages are appended.
                        adapter.update(data!!)
                    } else {
                        adapter.addData(data!!)
                    }
                }
            }
        })

        // The result is a URL string; a null or empty value only hides the loading view. Request
        // code 10050 makes onActivityResult reload orders on RESULT_OK.
        viewModel.issueResult.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<LoadingView>(R.id.loading_view).hideView()
                if (!t.isNullOrEmpty()) {
                    startActivityForResult(
                        Intent(requireContext(), IssueInvoiceActivity::class.java)
                            .putExtra("invoice_issue_url", t),
                        10050
                    )
                }

            }
        })
    }

    /**
     * Pull-to-refresh resets to page 1 and refetches both orders and titles; the title view model
     * is fetched again from the same fragment-scoped provider.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        viewModel.getInvoiceOrder(pageNo)
        titleViewModel = ViewModelProviders.of(this).get(InvoiceTitleListViewModel::class.java)
        titleViewModel.getInvoiceTitleList(pageNo)
    }

    /**
     * The increment comes before the request, so the observer sees a page above 1 and appends the
     * result.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNo++
        viewModel.getInvoiceOrder(pageNo)
    }

    /**
     * Only RESULT_OK replies act. 10048 refetches the first title page. 10050 resets pageNo to 1
     * before reloading orders, so the observer replaces the list rather than appending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10048 -> {
                    titleViewModel.getInvoiceTitleList(1)
                }
                10050 -> {
                    pageNo = 1
                    viewModel.getInvoiceOrder(pageNo)
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.invoice_fragment
    }

}
