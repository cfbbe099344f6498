/*
 * Shows a paged list of compressor collocations that can be filtered by deploy type through a
 * dropdown popup. initViewModel asks for page 1 of all types. The two observers in initData then
 * turn results into rows and build the type menu. pageNo and mCurDeploy are shared by the popup,
 * refresh, load-more and the list observer: pageNo tells the observer whether to replace or append
 * rows, and mCurDeploy sets the code sent with each request. Tapping a row opens a buy or reserve
 * screen, and an OK result from either one reloads page 1.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnChildClickListener
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.renromex.tutuba.model.Deploy
import com.renromex.tutuba.ui.activity.compressor.CompressorCollocationBuyActivity
import com.renromex.tutuba.ui.activity.compressor.CompressorCollocationReserveActivity
import com.renromex.tutuba.ui.activity.compressor.adapter.CompressorCollocationAdapter
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.request.DeployViewModel
import com.renromex.tutuba.ui.activity.lease.adapter.PopAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.util.constant.BundleKeys
import kotlinx.android.synthetic.main.compressor_collocation_fragment.*

class CompressorCollocationFragment : BaseFragment(), OnRefreshLoadMoreListener {
    // Both lateinit view models must be set by initViewModel before initData or initLis touch
    // them, or access throws.
    private lateinit var viewModel: CompressorCollocationViewModel
    private lateinit var deployViewModel: DeployViewModel
    private var mDeviceTypes = arrayListOf<Deploy>()
    // Menu labels: index 0 is the "all" entry, so label p belongs to mDeviceTypes[p - 1].
    private var mDeviceTypeItems = arrayListOf<String>()
    // Null means no type filter, and requests then send deployCode -1.
    private var mCurDeploy: Deploy? = null
    // The page most recently requested, raised before a load-more call and lowered again if that
    // call returns null.
    private var pageNo: Int = 1
    private lateinit var adapter: CompressorCollocationAdapter
    // Built on the first showTypePop call and reused afterwards.
    private var mTypePop: PopupWindow? = null
    override fun layoutId(): Int {
        return R.layout.compressor_collocation_fragment
    }

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this).get(CompressorCollocationViewModel::class.java)
        deployViewModel = ViewModelProvider(this).get(DeployViewModel::class.java)

        // Either observer in initData dismisses this dialog when its data arrives.
        DialogUtil.showProgressDialog(requireContext())
        viewModel.getCollocationList(deployCode = -1, pageNo = pageNo)
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(requireContext())

        recycler_view.addItemDecoration(DividerItemDecoration(requireContext(),DividerItemDecoration.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(requireContext(),R.drawable.transparent_divider_v_10dp)!!
            )
        })
        adapter = CompressorCollocationAdapter(requireContext(), arrayListOf())
        recycler_view.adapter = adapter
    }

    override fun initData() {
        // Each non-empty emission rebuilds both lists from scratch and opens the menu under
        // type_tv. A null or empty emission only dismisses the dialog and keeps the old lists.
        deployViewModel.getDeployList().observe(viewLifecycleOwner, Observer {
            DialogUtil.dismissProgressDialog()
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            mDeviceTypeItems.clear()
            mDeviceTypes.clear()
            mDeviceTypes.addAll(it)
            if (mDeviceTypes.isNotEmpty()) {
                val size = mDeviceTypes.size
                mDeviceTypeItems.add(getString(R.string.all_option))
                for (index in 0 until size) {
                    mDeviceTypeItems.add(mDeviceTypes[index].deployName)
                }
                //显示类型选项菜单
                showTypePop(type_tv)
            }

        })
        viewModel.collocationList.observe(viewLifecycleOwner, Observer {
            DialogUtil.dismissProgressDialog()
            stopRefresh(refresh_lay)
            // A null response shows the empty state on page 1; after a failed load-more the rows
            // stay and the page is asked for again next time.
            if (it == null) {
                // Example: a null reply for page 3 sets pageNo back to 2, so the next load-more
                // asks for page 3 again.
                if (pageNo > 1) {
                    pageNo--
                    return@Observer
                }
                showEmpty(recycler_view, loading_view, true)
                return@Observer
            }
            // Only page 1 treats empty records as the empty state; an empty later page falls
            // through to addData.
            if (pageNo == 1) {
                if (it.records == null || it.records.isEmpty()) {
                    showEmpty(recycler_view, loading_view, true)
                    return@Observer
                }
            }
            showEmpty(recycler_view, loading_view, false)
            // Example: pages = 3 and pageNo = 3 turns load-more off; pageNo = 2 keeps it on.
            refresh_lay.setEnableLoadMore(it.pages > pageNo)
            if (pageNo == 1) {
                // Page 1 replaces the rows, which covers refresh and a filter change; later pages
                // append.
                adapter.update(it.records)
            } else {
                adapter.addData(it.records)
            }
        })
    }

    override fun initLis() {
        refresh_lay.setOnRefreshLoadMoreListener(this)
        type_tv.setOnClickListener { v ->
            if (mDeviceTypes.isEmpty()) {
                DialogUtil.showProgressDialog(requireContext())
                loadDeviceType()
            } else {
                showTypePop(v)
            }
        }
        adapter.setChildClickListener(object : RecycleViewOnChildClickListener<Collocation>() {
            override fun onItemClick(view: View, item: Collocation, position: Int) {
                // deviceSell == 2 opens the buy screen and any other value opens reserve. Both use
                // request code 10080, which onActivityResult checks.
                if (item.deviceSell == 2) {
                    startActivityForResult(
                        Intent(
                            requireContext(),
                            CompressorCollocationBuyActivity::class.java
                        ).putExtra(BundleKeys.COLLOCATION_DATA, item), 10080
                    )
                } else {
                    startActivityForResult(
                        Intent(
                            requireContext(),
                            CompressorCollocationReserveActivity::class.java
                        ).putExtra(BundleKeys.COLLOCATION_DATA, item), 10080
                    )
                }
            }
        })
    }

    private fun loadDeviceType() {
        // Stops a second type request once types are cached.
        if (mDeviceTypes.isNotEmpty()) {
            return
        }
        deployViewModel.getDeployList("facility_type_code")
    }

    private fun showTypePop(parentView: View) {
        if (mTypePop == null) {
            val popContentView =
                layoutInflater.inflate(R.layout.pop_lease_conten_view, null)
            val leaseRecylerView: RecyclerView =
                popContentView.findViewById(R.id.recycler_view)
            leaseRecylerView.layoutManager = LinearLayoutManager(activity)
            val popAdapter = PopAdapter(R.layout.item_text_view, mDeviceTypeItems)
            popAdapter.loadMoreModule.isEnableLoadMore = false
            leaseRecylerView.adapter = popAdapter
            popAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Going back to page 1 makes the list observer replace rows instead of
                    // appending to the old filter's results.
                    pageNo = 1
                    if (position == 0) {
                        mCurDeploy = null
                        type_tv.setText(R.string.compressor_type)
                        viewModel.getCollocationList(deployCode = -1, pageNo = pageNo)
                    } else {
                        //默认全部类型：0  对应-1
                        mCurDeploy = mDeviceTypes[position-1]
                        type_tv.text = mDeviceTypeItems[position]
                        viewModel.getCollocationList(deployCode = mCurDeploy!!.deployId, pageNo = pageNo)
                    }
                    if (mTypePop!!.isShowing) mTypePop!!.dismiss()
                }
            })
            // 200 px wide and focusable; with the transparent background set below, touches
            // outside the popup dismiss it.
            mTypePop = PopupWindow(
                popContentView,
                200,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            mTypePop!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Avoids calling showAsDropDown on a popup that is already open.
        if (mTypePop!!.isShowing) {
            return
        }
        mTypePop!!.showAsDropDown(parentView)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        // Refresh keeps the current type filter and reloads from page 1.
        viewModel.getCollocationList(deployCode = mCurDeploy?.deployId ?: -1, pageNo = pageNo)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request so the observer appends; a null reply undoes this
        // step.
        pageNo++
        viewModel.getCollocationList(deployCode = mCurDeploy?.deployId ?: -1, pageNo = pageNo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from a row screen started with 10080 reloads the list, and it keeps
        // the current filter.
        if (resultCode == Activity.RESULT_OK && requestCode == 10080) {
            onRefresh(refresh_lay)
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment loads everything itself.
         */
        fun newInstance() =
            CompressorCollocationFragment()
    }
}
