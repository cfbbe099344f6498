/*
 * Shows a paged list of compressor lease devices that the user can filter by device type and then
 * by model through two dropdown popups. The lifecycle hooks create two view models and request the
 * first page. They then set up the list and observe the lease, model and type LiveData. The chosen
 * filters live in curDeploy and curMode, and every list request reads them together with pageNo.
 * In both popups the first row is an "all" entry, so popup position n maps to data index n-1.
 */
package com.renromex.tutuba.ui.activity.compressor.lease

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
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnChildClickListener
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.model.Deploy
import com.renromex.tutuba.model.DeviceMode
import com.renromex.tutuba.ui.activity.compressor.CompressorLeaseDetailActivity
import com.renromex.tutuba.ui.activity.compressor.adapter.CompressorLeaseAdapter
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.ui.activity.compressor.request.DeployViewModel
import com.renromex.tutuba.ui.activity.lease.adapter.PopAdapter
import com.renromex.tutuba.utils.ToastUtils
import kotlinx.android.synthetic.main.compressor_lease_fragment.*

class CompressorLeaseFragment : BaseFragment() {

    //ViewModel
    private lateinit var viewModel: CompressorLeaseViewModel
    // DeployViewModel supplies device-type options, and CompressorLeaseViewModel supplies lease
    // pages and model options.
    private lateinit var deployViewModel: DeployViewModel;

    //adapter
    private lateinit var adapter: CompressorLeaseAdapter;

    // Each popup is built on its first show and reused after that.
    private var modePop: PopupWindow? = null
    private var typePop: PopupWindow? = null

    // Kept so that later showModePop calls can push new model items into the existing popup
    // instead of rebuilding it.
    private var modeRecyclerView: RecyclerView? = null
    private var modeAdapter: PopAdapter? = null

    // These two lists stay in step: deviceTypeItems[0] is the "all" label and deviceTypeItems[i]
    // is deviceTypes[i-1].deployName.
    private var deviceTypes: ArrayList<Deploy> = arrayListOf()
    private var deviceTypeItems: ArrayList<String> = arrayListOf()

    // Same pairing as the type lists. They are cleared whenever the type changes, so the next
    // model_tv tap loads models for the new type.
    private var deviceModes: ArrayList<DeviceMode> = arrayListOf()
    private var deviceModeItems: ArrayList<String> = arrayListOf()

    // A null value means no filter, and it reaches getLeaseList as a null iotType or deviceMode.
    private var curDeploy: Deploy? = null
    private var curMode: DeviceMode? = null

    // This is the 1-based page last requested. Page 1 replaces the list and any later page appends
    // to it.
    private var pageNo: Int = 1;

    companion object {
        fun newInstance() = CompressorLeaseFragment()
    }

    override fun layoutId(): Int {
        return R.layout.compressor_lease_fragment
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorLeaseViewModel::class.java)
        deployViewModel = ViewModelProvider(this).get(DeployViewModel::class.java)
        // The leaseList observer in initData dismisses this dialog when the first response
        // arrives.
        DialogUtil.showProgressDialog(requireContext())
        loadLeaseList()
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(requireContext());
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        decoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.transparent_divider_v_10dp
            )!!
        )
        recycler_view.addItemDecoration(decoration)

        // Starts empty, and the leaseList observer fills it through update or addData.
        adapter = CompressorLeaseAdapter(requireContext(), ArrayList());
        recycler_view.adapter = adapter;
    }

    override fun initData() {
        viewModel.leaseList.observe(viewLifecycleOwner, Observer<BeanModel<CompressorDevice>?> {
            DialogUtil.dismissProgressDialog()

            empty_view.hide();

            stopRefresh(refresh_lay)
            // A null value counts as a failed request. On page 1 the empty view is shown, and on a
            // later page pageNo steps back.
            if (it == null) {
                if (pageNo == 1) {
                    empty_view.showEmptyView()
                } else {
                    // The failed page is asked for again on the next load-more.
                    pageNo--
                }
                return@Observer
            }

            // Load-more stays enabled only while pages remain: for example, pages=3 and pageNo=3
            // turns it off.
            refresh_lay.setEnableLoadMore(it.pages > pageNo)

            // An empty later page leaves the rows already shown unchanged.
            if (it.records == null || it.records.isEmpty()) {
                if (pageNo == 1) {
                    empty_view.showEmptyView()
                }
                return@Observer
            }

            // Page 1 replaces the adapter content, which covers the first load and a changed
            // filter; later pages append.
            if (pageNo == 1) {
                adapter.update(it.records)
            } else {
                adapter.addData(it.records)
            }
        })

        // Rebuilds the model options and opens the model popup in answer to loadDeviceMode from a
        // model_tv tap.
        viewModel.modeList.observe(viewLifecycleOwner, Observer<List<DeviceMode>?> { it ->
            empty_view.hide()

            // A null or empty result leaves the lists as they were and shows no popup. If the
            // lists are still empty, the next tap requests the models again.
            if (it == null || it.isEmpty()) {
                return@Observer
            }

            deviceModeItems.clear()
            deviceModes.clear()

            deviceModes.addAll(it)
            if (deviceModes.isNotEmpty()) {
                val size = deviceModes.size

                // Index 0 is the "all" entry that clears the model filter.
                deviceModeItems.add(getString(R.string.all_option))

                for (pos in 0 until size) {
                    val item = deviceModes[pos]
                    deviceModeItems.add(item.deviceMode)
                }
            } else {
                deviceModeItems.add(getString(R.string.all_option))
            }

            // If the popup already exists, showModePop also pushes these rebuilt items into its
            // adapter.
            showModePop(model_tv);
        })

        // Same rebuild for device types, but the popup opens only when at least one type came
        // back.
        deployViewModel.getDeployList().observe(viewLifecycleOwner, Observer<List<Deploy>> { it ->
            empty_view.hide()

            if (it == null || it.isEmpty()) {
                return@Observer
            }

            deviceTypeItems.clear()
            deviceTypes.clear()

            deviceTypes.addAll(it)
            if (deviceTypes.isNotEmpty()) {
                val size = deviceTypes.size

                deviceTypeItems.add(getString(R.string.all_option))

                for (pos in 0 until size) {
                    val item = deviceTypes[pos]
                    deviceTypeItems.add(item.deployName)
                }

                showTypePop(type_tv)
            }
        })
    }

    override fun initLis() {
        // Load-more moves pageNo forward, and the observer either appends the result or steps
        // pageNo back on failure.
        refresh_lay.setOnLoadMoreListener { _ ->
            empty_view.showLoading()

            pageNo++
            loadLeaseList()
        }

        type_tv.setOnClickListener {
            if (deviceTypes.isEmpty()) {
                empty_view.showLoading()
                loadDeviceType()
            } else {
                showTypePop(it)
            }
        }

        model_tv.setOnClickListener {
            // Models are fetched with the chosen type's values, so a type must be picked first.
            if (curDeploy == null) {
                ToastUtils.showShort("请先选择设备类型")
                return@setOnClickListener
            }
            // Cached models are reused until a type change clears them.
            if (deviceModes.isEmpty()) {
                empty_view.showLoading()
                loadDeviceMode()
            } else {
                showModePop(it)
            }
        }

        adapter.setChildClickListener(object : RecycleViewOnChildClickListener<CompressorDevice>() {
            override fun onItemClick(view: View, item: CompressorDevice, position: Int) {
                // Sends the tapped device to the detail screen as the "compressor_lease_data"
                // extra, with request code 1029.
                startActivityForResult(
                    Intent(
                        requireContext(),
                        CompressorLeaseDetailActivity::class.java
                    ).putExtra("compressor_lease_data", item), 1029
                )
            }
        })
    }

    private fun loadDeviceType() {
        // Stops a second fetch while the type options are already loaded.
        if (deviceTypes.isNotEmpty()) {
            return
        }
        deployViewModel.getDeployList("facility_type_code")
    }

    private fun loadDeviceMode() {
        if (deviceModes.isNotEmpty()) {
            return
        }
        // The model_tv click handler checks curDeploy before calling this, which is why the
        // non-null assertion holds.
        viewModel.getModeList(curDeploy!!.values)
    }

    private fun showTypePop(parentView: View) {
        if (typePop == null) {
            // Built only once, and unlike the model popup, no new data is pushed into its adapter
            // on later shows.
            val contextView = layoutInflater.inflate(R.layout.pop_lease_conten_view, null)
            contextView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = PopAdapter(R.layout.item_text_view, deviceTypeItems).also {
                    it.loadMoreModule.isEnableLoadMore = false;
                    //设置Item点击事件
                    it.setOnItemClickListener { _, _, position ->
                        if (position == 0) {
                            curDeploy = null;
                            type_tv.setText(R.string.compressor_type)
                        } else {
                            curDeploy = deviceTypes[position - 1]
                            type_tv.text = deviceTypeItems[position]
                        }

                        // Models belong to a type, so changing the type drops the model filter and
                        // the cached models.
                        model_tv.setText(R.string.compressor_model)
                        curMode = null
                        deviceModes.clear()
                        deviceModeItems.clear()

                        pageNo = 1
                        loadLeaseList()

                        if (typePop!!.isShowing) {
                            typePop!!.dismiss()
                        }

                        refreshLeaseList()
                    }
                }
            }
            // Width is in pixels. The last argument makes the popup focusable, and the background
            // drawable lets a touch outside it dismiss it.
            typePop =
                PopupWindow(
                    contextView,
                    200,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                ).apply {
                    setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                }
        }
        // Anchors the popup below the tapped view, and the check stops it from being shown twice.
        if (!typePop!!.isShowing) {
            typePop!!.showAsDropDown(parentView)
        }
    }

    private fun showModePop(parentView: View) {
        if (modePop == null) {
            val contentView = layoutInflater.inflate(R.layout.pop_lease_conten_view, null)
            modePop =
                PopupWindow(
                    contentView,
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    true
                ).apply {
                    setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                }
            modeRecyclerView = contentView.findViewById(R.id.recycler_view)
            modeRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
            modeAdapter = PopAdapter(R.layout.item_text_view, deviceModeItems)
            modeAdapter!!.loadMoreModule.isEnableLoadMore = false;
            modeRecyclerView!!.adapter = modeAdapter

            //设置Item点击事件
            modeAdapter!!.setOnItemClickListener { _, _, position ->
                if (position == 0) {
                    curMode = null;
                    model_tv.setText(R.string.compressor_model)
                } else {
                    curMode = deviceModes[position - 1]
                    model_tv.text = deviceModeItems[position]
                }
                refreshLeaseList()

                if (modePop!!.isShowing) {
                    modePop!!.dismiss()
                }
                loadLeaseList()
            }
        } else {
            // The existing popup receives the rebuilt items through setNewData.
            modeAdapter!!.setNewData(deviceModeItems)
        }

        if (!modePop!!.isShowing) {
            modePop!!.showAsDropDown(parentView)
        }
    }

    private fun loadLeaseList() {
        // Passes the current filters as named arguments, so a missing filter is sent as null.
        viewModel.getLeaseList(pageNo, iotType = curDeploy?.values, deviceMode = curMode?.deviceMode)
    }

    private fun refreshLeaseList() {
        // Going back to page 1 makes the observer replace the list rather than append to it.
        pageNo = 1
        loadLeaseList()
    }
}
