/*
 * Shows a paged list of lease devices, filtered by city and by the device's location when one is
 * known. When GPS is off, initViewModel requests the first page with no city and zero coordinates.
 * Otherwise it shows a progress dialog, and the location listener fills in city and mBdLocation
 * before making that request. Every response comes back through the deviceData observer set in
 * initData, which replaces the list on page 1, appends on later pages and steps pageNo back when a
 * load-more fails. The city picker and the location settings screen both return through
 * onActivityResult, which triggers a new request.
 */
package com.renromex.tutuba.ui.activity.compressor.branch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnItemClickListener
import com.renromex.helmetclient.util.DialogCommon
import com.renromex.helmetclient.view.dialog.CommonDialogView
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.renromex.tutuba.baidumap.BaiduMapLocationServer
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.model.OptionItem
import com.renromex.tutuba.permission.PermissionManager
import com.renromex.tutuba.ui.activity.common.ChooseCityActivity
import com.renromex.tutuba.ui.activity.compressor.CompressorBranchDetailActivity
import com.renromex.tutuba.ui.activity.compressor.CompressorPersonalActivity
import com.renromex.tutuba.ui.activity.compressor.adapter.CompressorBranchAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.util.GpsUtil

import java.util.Observable
import java.util.Observer

class CompressorBranchFragment : BaseFragment(), OnRefreshLoadMoreListener {
    companion object {
        fun newInstance(): CompressorBranchFragment {
            return CompressorBranchFragment()
        }
    }

    /**
     * Assigned in initView and used by initData and initLis, so initView has to run before either
     * of them.
     */
    private lateinit var adapter: CompressorBranchAdapter
    private var locationServer: BaiduMapLocationServer? = null
    /**
     * Last location fix; refresh and load-more take coordinates from it, and fall back to 0.0 when
     * it is null.
     */
    var mBdLocation: BDLocation? = null
    private lateinit var viewModel: CompressorBranchViewModel
    /**
     * An empty city adds no city filter, because the view model sends addressInfo only when the
     * string is not empty.
     */
    var city = ""
    /**
     * Page number, starting at 1, shared by the request methods and the observer, which uses it to
     * choose between replacing the list and appending to it.
     */
    private var pageNo = 1

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorBranchViewModel::class.java)
        // Without GPS there will be no fix to wait for, so the first page is requested right away
        // with no city and no coordinates.
        if (!GpsUtil.isOPen(requireContext())) {
            viewModel.getList(city, 0.0, 0.0, pageNo)
        } else {
            DialogUtil.showProgressDialog(requireContext())
            getLocation()
        }
    }

    private fun getLocation() {
        // Stops any earlier server before replacing it, since getLocation is also called again
        // after returning from the location settings screen.
        locationServer?.stop()
        locationServer = BaiduMapLocationServer(requireActivity())
        locationServer!!.registerListener(locationListener)
        // The server is started only from this permission callback, so no fix arrives unless that
        // callback runs.
        PermissionManager.requestPermission_Location((activity as Activity), object : Observer {
            override fun update(o: Observable?, value: Any?) {
                locationServer?.start()
            }
        }, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping and dropping the server here keeps fixes from arriving for a view that no
        // longer exists.
        locationServer?.stop()
        locationServer = null
    }

    override fun layoutId(): Int {
        return R.layout.compressor_branch_fragment
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.transparent_divider_v_10dp)!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(dividerItemDecoration)

        adapter = CompressorBranchAdapter(requireContext(), mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun initData() {
        // Bound to viewLifecycleOwner, so results posted after the view is destroyed are not
        // delivered to it.
        viewModel.deviceData.observe(viewLifecycleOwner, androidx.lifecycle.Observer<BeanModel<LeaseDevice>> {
            DialogUtil.dismissProgressDialog()
            stopRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay))
            // A null value is how the view model reports a failed request. For load-more, pageNo
            // is stepped back so the next attempt asks for the same page again: for example, page
            // 3 fails, pageNo returns to 2, and the next load-more requests 3 again.
            if (it == null) {
                if (pageNo > 1) {
                    --pageNo
                    return@Observer
                }
                showEmpty(requireView().findViewById(R.id.recycler_view), requireView().findViewById(R.id.loading_view), true)
                return@Observer
            }
            // Only an empty first page shows the empty state; an empty later page falls through
            // and appends nothing.
            if (pageNo == 1 && (it.records == null || it.records!!.isEmpty())) {
                showEmpty(requireView().findViewById(R.id.recycler_view), requireView().findViewById(R.id.loading_view), true)
                return@Observer
            }
            showEmpty(requireView().findViewById(R.id.recycler_view), requireView().findViewById(R.id.loading_view), false)
            // Load-more stays on only while the total page count exceeds the current page; with
            // pages = 3, it turns off once page 3 has loaded.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).setEnableLoadMore(it.pages > pageNo)
            if (pageNo == 1) {
                adapter.update(it.records)
            } else {
                adapter.addData(it.records)
            }
        })
    }

    override fun initLis() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<TextView>(R.id.my_lease_tv).setOnClickListener {
            startActivity(Intent(requireContext(), CompressorPersonalActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.city_tv).setOnClickListener {
            if (GpsUtil.isOPen(requireContext())) {
                val intent = Intent(requireContext(), ChooseCityActivity::class.java)
                // The current city is passed in as the preselected option, along with the address
                // of the last fix, which may be null.
                intent.putExtra("city_result", OptionItem(0, city, false))
                intent.putExtra("baiduAddress", mBdLocation?.addrStr)
                // This request code is matched in onActivityResult, where the picked city triggers
                // a refresh.
                startActivityForResult(intent, 0x03f5)
            } else {
                DialogCommon.instance().showCommonDialog(requireContext(), "系统检测到未开启GPS定位服务,请开启",
                        object : CommonDialogView.MainDialogCallback {
                            override fun sure() {
                                // Open the system location settings
                                val intent = Intent()
                                intent.action = "android.settings.LOCATION_SOURCE_SETTINGS"
                                // Matched in onActivityResult, which retries location if GPS is on
                                // when the user comes back.
                                startActivityForResult(intent, 10049)
                            }

                            override fun cancel() {
                            }

                        }, false)
            }
        }
        adapter.setItemClickListener(object : RecycleViewOnItemClickListener<LeaseDevice>() {
            override fun onItemClick(view: View, item: LeaseDevice, position: Int) {
                startActivity(Intent(requireContext(), CompressorBranchDetailActivity::class.java)
                        .putExtra("lease_device_data", item))
            }

        })
    }

    private val locationListener = object : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation) {
            // A fix can arrive after the view is destroyed, and requireView would throw in that
            // case.
            if (view == null) return
            mBdLocation = location
            city = location.city ?: ""
            requireView().findViewById<TextView>(R.id.city_tv).text = city
            // Uses the current pageNo, which is 1 on first load.
            viewModel.getList(city, location.latitude, location.longitude, pageNo)
            // The server is stopped after the first fix, so each call to getLocation yields a
            // single location.
            locationServer?.stop()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0x03f5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A picked city restarts from page 1; the coordinates still come from the last
                    // fix, if there is one.
                    data?.getParcelableExtra<OptionItem>("city_result")?.apply {
                        city = this.name
                        requireView().findViewById<TextView>(R.id.city_tv).text = city
                        onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_lay))
                    }
                }
            }
            10049 -> {
                if (GpsUtil.isOPen(requireContext())) {
                    // Coming back from location settings with GPS on runs location again.
                    getLocation()
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the observer replace the list instead of appending to it.
        pageNo = 1;
        viewModel.getList(city, mBdLocation?.latitude ?: 0.0, mBdLocation?.longitude
                ?: 0.0, pageNo)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; if the request fails, the observer undoes this on the
        // null result.
        ++pageNo;
        viewModel.getList(city, mBdLocation?.latitude ?: 0.0, mBdLocation?.longitude
                ?: 0.0, pageNo)
    }

}
