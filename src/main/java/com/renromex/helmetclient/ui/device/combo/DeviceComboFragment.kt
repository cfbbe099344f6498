/*
 * Shows a user's device plans in two lists, owned and authorized, each in its own RecyclerView
 * section. initViewModel starts the load, and the observer set up in initData copies each emitted
 * model into ownDevices and authDevices and calls setData. setData shows at most firstNum rows per
 * section, with a "more" link when a list is longer, and starts an online-state check for devices
 * whose avDeviceState is not 1. Tapping a "more" link expands that section to its full length and
 * hides the other section, and back() restores the collapsed layout. initData needs viewModel from
 * initViewModel and setData needs the adapters from initView, because both are lateinit.
 */
package com.renromex.helmetclient.ui.device.combo

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnChildClickListener
import com.renromex.helmetclient.database.DeviceCombo
import com.renromex.helmetclient.database.model.DeviceComboModel
import com.renromex.tutuba.utils.ToastUtils
import com.renromex.tutuba.device.DevicePackageActivity

import kotlinx.coroutines.launch

class DeviceComboFragment : BaseFragment() {
    private lateinit var viewModel: DeviceComboViewModel
    private lateinit var ownAdapter: DeviceComboAdapter
    private lateinit var authAdapter: DeviceComboAdapter
    private val ownDevices = mutableListOf<DeviceCombo>()
    /**
     * Becomes true after either section is expanded. Both "more" handlers check it, so only one
     * expansion can happen until back() resets it.
     */
    var isMore = false
    /**
     * Both adapters share this one listener. The action depends only on the tapped TextView's text
     * matching a string resource, and any other text does nothing.
     */
    private val childClickListener: RecycleViewOnChildClickListener<DeviceCombo> =
        object : RecycleViewOnChildClickListener<DeviceCombo>() {
            override fun onItemClick(view: View, item: DeviceCombo, position: Int) {
                // 按按钮文字区分：订购套餐跳转购买页，续费套餐仅提示
                if (TextUtils.equals(getString(R.string.order_plan), (view as TextView).text)) {
                    // The device number travels to DevicePackageActivity as its device-number extra.
                    startActivityForResult(
                        Intent(requireContext(), DevicePackageActivity::class.java)
                            .putExtra("com.renromex.tutuba.extra.device.num", item.deviceNumber), 10013
                    )
                } else if (TextUtils.equals(getString(R.string.renew_combo), view.text)) {
                    // Renewal only shows a toast with the same string and does not navigate.
                    ToastUtils.show(R.string.renew_combo)
                }
            }
        }

    /**
     * Sets how many rows each section shows while collapsed. For example, 8 owned devices show the
     * first 5 rows plus the "more" link.
     */
    private val firstNum: Int = 5

    private val authDevices = mutableListOf<DeviceCombo>()

    override fun layoutId() = R.layout.device_combo_fragment

    override fun initViewModel() {
        // The factory takes the loading_view from the layout, so this must run after the
        // fragment's view exists or requireView throws.
        val factory: ViewModelProvider.Factory = DeviceComboViewModelFactory(
            requireActivity().application,
            requireView().findViewById(R.id.loading_view)
        )
        viewModel = ViewModelProvider(this, factory).get(DeviceComboViewModel::class.java)
        // Starts the load, and the result arrives later through deviceComboModel, which initData
        // observes.
        viewModel.getDeviceComboList()
    }

    override fun initView() {
        // One decoration instance is added to both lists, so both use the same divider drawable.
        val verticalDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val verticalDivider =
            ContextCompat.getDrawable(requireContext(), R.drawable.cdedede_divider_v_1dp)
        // The !! throws if the divider drawable cannot be resolved.
        verticalDecoration.setDrawable(verticalDivider!!)
        requireView().findViewById<RecyclerView>(R.id.my_recycler).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.my_recycler).addItemDecoration(verticalDecoration)
        requireView().findViewById<RecyclerView>(R.id.auth_recycler).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.auth_recycler).addItemDecoration(verticalDecoration)

        // Each adapter is built with its backing list, and setData and back() later pass it either
        // a truncated view or the full list.
        ownAdapter = DeviceComboAdapter(requireContext(), ownDevices)
        requireView().findViewById<RecyclerView>(R.id.my_recycler).adapter = ownAdapter
        ownAdapter.setChildClickListener(childClickListener)
        authAdapter = DeviceComboAdapter(requireContext(), authDevices)
        requireView().findViewById<RecyclerView>(R.id.auth_recycler).adapter = authAdapter
        authAdapter.setChildClickListener(childClickListener)
    }

    override fun initData() {
        viewModel.deviceComboModel.observe(
            viewLifecycleOwner,
            object : Observer<DeviceComboModel> {
                override fun onChanged(t: DeviceComboModel) {
                    // The lists are cleared before refilling, so a repeated emission replaces the
                    // data instead of appending duplicates.
                    ownDevices.clear()
                    authDevices.clear()
                    ownDevices.addAll(t.own)
                    authDevices.addAll(t.authorized)
                    setData()
                }
            }
        )
    }

    private fun setData() {
        // 设备套餐
        if (ownDevices.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.my_lay).visibility = View.VISIBLE
            // With 8 devices, 8 > 5 gives subList(0, 5) and a visible "more" link. With exactly 5
            // devices, the full list is shown and the link is hidden.
            if (ownDevices.size > firstNum) {
                requireView().findViewById<TextView>(R.id.my_more_tv).visibility = View.VISIBLE
                ownAdapter.update(ownDevices.subList(0, firstNum))
            } else {
                requireView().findViewById<TextView>(R.id.my_more_tv).visibility = View.GONE
                ownAdapter.update(ownDevices)
            }
            // This loop covers every owned device, including rows hidden beyond firstNum, and
            // starts one check per device not in state 1.
            ownDevices.forEach {
                if (it.avDeviceState != 1) {
                    checkOnline(ownAdapter, it)
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.my_lay).visibility = View.GONE
        }
        // 授权套餐
        if (authDevices.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.auth_lay).visibility = View.VISIBLE
            // Uses the same rule as the owned section, applied to the authorized list and its own
            // "more" link.
            if (authDevices.size > firstNum) {
                requireView().findViewById<TextView>(R.id.authorised_more_tv).visibility = View.VISIBLE
                authAdapter.update(authDevices.subList(0, firstNum))
            } else {
                requireView().findViewById<TextView>(R.id.authorised_more_tv).visibility = View.GONE
                authAdapter.update(authDevices)
            }
            authDevices.forEach {
                if (it.avDeviceState != 1) {
                    checkOnline(authAdapter, it)
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.auth_lay).visibility = View.GONE
        }
    }

    override fun initLis() {
        requireView().findViewById<TextView>(R.id.my_more_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // If a section is already expanded, the tap is ignored.
                    if (!isMore) {
                        // The owned expansion hides the authorized section and the divider line,
                        // then shows every owned device.
                        requireView().findViewById<LinearLayout>(R.id.auth_lay).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.mid_line).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.my_more_tv).visibility =
                            View.GONE
                        ownAdapter.update(ownDevices)
                        isMore = true
                    }
                }
            })

        requireView().findViewById<TextView>(R.id.authorised_more_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The authorized expansion hides the owned section, but it leaves mid_line as
                    // it is.
                    if (!isMore) {
                        requireView().findViewById<LinearLayout>(R.id.my_lay).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.authorised_more_tv).visibility =
                            View.GONE
                        authAdapter.update(authDevices)
                        isMore = true
                    }
                }
            })
    }

    private fun checkOnline(adapter: DeviceComboAdapter, device: DeviceCombo) {
        // Each check runs in its own coroutine, so setData returns without waiting for any online
        // state.
        launch {
            // 查询设备在线状态并刷新列表
            adapter.updateOnlineState(device)
        }
    }

    /**
     * This undoes either expansion. It restores the section and "more" visibility that setData
     * gives, then truncates each list back to firstNum rows.
     */
    fun back() {
        isMore = false
        requireView().findViewById<LinearLayout>(R.id.my_lay).visibility =
            if (ownDevices.isNotEmpty()) View.VISIBLE else View.GONE
        // The divider is always made visible again, because only the owned expansion hides it.
        requireView().findViewById<View>(R.id.mid_line).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.auth_lay).visibility =
            if (authDevices.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.my_more_tv).visibility =
            if (ownDevices.size > firstNum) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.authorised_more_tv).visibility =
            if (authDevices.size > firstNum) View.VISIBLE else View.GONE
        // This applies the same truncation rule as setData but starts no new online checks.
        if (ownDevices.size > firstNum) {
            ownAdapter.update(ownDevices.subList(0, firstNum))
        } else {
            ownAdapter.update(ownDevices)
        }
        if (authDevices.size > firstNum) {
            authAdapter.update(authDevices.subList(0, firstNum))
        } else {
            authAdapter.update(authDevices)
        }
    }

    companion object {

        /**
         * Creates the fragment with no arguments, since it loads its data through the view model.
         */
        fun newInstance() = DeviceComboFragment()
    }
}
