/*
 * Shows a leasing dashboard: a horizontal row of order-status tiles with counts, the remaining
 * deposit, the number of leased devices and a banner for a shipped order awaiting sign-off, plus
 * buttons that open the related lease, invoice, coupon and reserve screens. initView first builds
 * the status tiles and their adapter, then fires four independent network requests whose callbacks
 * write straight into the fragment's views. Order counts flow from getOrderNum into
 * updateOrderNum, which mutates the shared mStatusItems list and pushes it back into
 * mStatusAdapter. mSignOrderId is shared between the sign-for banner request and the sign-for
 * button. Child screens started for a result report back through onActivityResult.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.model.LeaseDeposit
import com.renromex.tutuba.model.LeaseOrder
import com.renromex.tutuba.model.LeaseStatusBean
import com.renromex.tutuba.model.MultiItemBean
import com.renromex.tutuba.model.OrderStatus
import com.renromex.tutuba.okhttp.OkHttpManager
import com.renromex.tutuba.okhttp.request.RequestUrl
import com.renromex.tutuba.okhttp.result.OkHttpCallBack
import com.renromex.tutuba.okhttp.result.OkHttpResult
import com.renromex.tutuba.ui.activity.compressor.CompressorPersonalCollocationActivity
import com.renromex.tutuba.ui.activity.compressor.CompressorPersonalReserveActivity
import com.renromex.tutuba.ui.activity.invoice.InvoiceActivity
import com.renromex.tutuba.ui.activity.invoice.MyPidActivity
import com.renromex.tutuba.ui.activity.lease.BuyAccessoriesListActivity
import com.renromex.tutuba.ui.activity.lease.CancelLeaseListActivity
import com.renromex.tutuba.ui.activity.lease.DepositActivity
import com.renromex.tutuba.ui.activity.lease.DepositReturnedActivity
import com.renromex.tutuba.ui.activity.lease.LeasedDeviceActivity
import com.renromex.tutuba.ui.activity.lease.MyLeaseOrderActivity
import com.renromex.tutuba.ui.activity.lease.RepairLeaseDeviceActivity
import com.renromex.tutuba.ui.activity.lease.ReturnedDeviceActivity
import com.renromex.tutuba.ui.activity.lease.SignForActivity
import com.renromex.tutuba.ui.activity.lease.adapter.LeaseStatusAdapter
import com.renromex.tutuba.ui.activity.lease.event.LeaseEventActivity
import com.renromex.tutuba.ui.activity.lease.event.MyCouponActivity
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOrderPresenter
import com.renromex.tutuba.ui.activity.lease.presenter.LeasePresenterListener
import com.renromex.tutuba.utils.GsonUtils
import com.renromex.tutuba.utils.JsonUtils
import com.renromex.tutuba.utils.ToastUtils
import java.math.BigDecimal

/**
 * Built by the hosting activity through newInstance; all views are looked up by id on each use
 * rather than cached.
 */
class CompressorPersonalFragment : BaseFragment() {

    companion object {
        fun newInstance() = CompressorPersonalFragment()
    }

    private lateinit var viewModel: CompressorPersonalViewModel
    /**
     * Holds exactly six tiles in a fixed order; updateOrderNum writes counts by index, so the
     * order set in initRecycler must not change.
     */
    private val mStatusItems = ArrayList<LeaseStatusBean>()
    private lateinit var mStatusAdapter: LeaseStatusAdapter
    /**
     * Stays null until getSignForDeviceData finds at least one order; a tap on the sign-for button
     * before that sends a null orderId extra.
     */
    private var mSignOrderId: Long? = null

    override fun layoutId(): Int = R.layout.compressor_personal_fragment

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this).get(CompressorPersonalViewModel::class.java)
    }

    override fun initData() {
    }

    override fun initView() {
        // initRecycler must run first, because updateOrderNum, reached from getOrderNum's
        // callback, indexes mStatusItems and uses the lateinit mStatusAdapter.
        this.initRecycler()
        this.getOrderNum()
        this.getDeposit()
        this.getDeviceNum()
        this.getSignForDeviceData()
    }

    private fun initRecycler() {

        // A horizontal layout makes the six tiles scroll sideways as one row.
        requireView().findViewById<RecyclerView>(R.id.status_recycler).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val p0 = LeaseStatusBean(R.string.order_wait_pay, R.drawable.icon_wait_pay_new)
        val p1 = LeaseStatusBean(R.string.order_wait_send, R.drawable.icon_wait_send_new)
        val p2 = LeaseStatusBean(R.string.order_wait_back, R.drawable.icon_wait_back_new)
        val p3 = LeaseStatusBean(R.string.order_complete, R.drawable.icon_order_complete_new)
        val p4 = LeaseStatusBean(R.string.canceled_order, R.drawable.icon_lease_canceled_new)
        val p5 = LeaseStatusBean(R.string.optional_accessories, R.drawable.icon_accessories)
        // Index order here is the contract for both the click handler below and updateOrderNum: 0
        // pay, 1 send, 2 back, 3 complete, 4 canceled, 5 accessories.
        mStatusItems.add(p0)
        mStatusItems.add(p1)
        mStatusItems.add(p2)
        mStatusItems.add(p3)
        mStatusItems.add(p4)
        mStatusItems.add(p5)
        mStatusAdapter = LeaseStatusAdapter(mStatusItems)
        requireView().findViewById<RecyclerView>(R.id.status_recycler).adapter = mStatusAdapter
        // Each tap opens a new Intent; only the first four positions use it, each passing an
        // OrderStatus and using request code 1016 so that a RESULT_OK return reaches
        // onActivityResult.
        mStatusAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(requireContext(), MyLeaseOrderActivity::class.java)
            when (position) {
                0 -> {
                    intent.putExtra("lease_order_status", OrderStatus.PAY)
                    this.startActivityForResult(intent, 1016)
                }
                1 -> {
                    intent.putExtra("lease_order_status", OrderStatus.SEND)
                    this.startActivityForResult(intent, 1016)
                }
                2 -> {
                    intent.putExtra("lease_order_status", OrderStatus.BACK)
                    this.startActivityForResult(intent, 1016)
                }
                3 -> {
                    intent.putExtra("lease_order_status", OrderStatus.COMPLETE)
                    this.startActivityForResult(intent, 1016)
                }
                // Canceled orders and accessories open their own list screens without a result, so
                // nothing is refreshed when they close.
                4 -> {
                    this.startActivity(
                        Intent(
                            requireContext(),
                            CancelLeaseListActivity::class.java
                        )
                    )
                }
                5 -> {
                    this.startActivity(
                        Intent(
                            requireContext(),
                            BuyAccessoriesListActivity::class.java
                        )
                    )
                }
            }
        }
    }

    override fun initLis() {
        // Back closes the whole host activity, not just this fragment.
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<TextView>(R.id.sign_for_tv).setOnClickListener {
            this.signFor()

        }
        // Request code 1018 has no branch in onActivityResult, so a return from the leased-device
        // screen triggers nothing here.
        requireView().findViewById<ConstraintLayout>(R.id.cl_leased_device).setOnClickListener {
            this.startActivityForResult(
                Intent(
                    requireContext(),
                    LeasedDeviceActivity::class.java
                ), 1018
            )
        }
        requireView().findViewById<TextView>(R.id.tv_return_device).setOnClickListener {
            this.startActivity(Intent(requireContext(), ReturnedDeviceActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.repair_btn).setOnClickListener {
            this.startActivity(
                Intent(
                    requireContext(),
                    RepairLeaseDeviceActivity::class.java
                )
            )
        }
        requireView().findViewById<TextView>(R.id.my_pay_btn).setOnClickListener {
            this.startActivity(Intent(requireContext(), MyPidActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.issue_invoice_btn).setOnClickListener {
            this.startActivity(Intent(requireContext(), InvoiceActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.tv_returned_deposit).setOnClickListener {
            this.startActivity(Intent(requireContext(), DepositReturnedActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_device_deposit).setOnClickListener {
            this.startActivity(Intent(requireContext(), DepositActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.event_btn).setOnClickListener {
            this.startActivity(Intent(requireContext(), LeaseEventActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.present_btn).setOnClickListener {
            this.startActivity(Intent(requireContext(), MyCouponActivity::class.java))
        }
        // Uses 10089 so that a RESULT_OK return from the reserve screen finishes the host activity
        // in onActivityResult.
        requireView().findViewById<TextView>(R.id.reserve_btn).setOnClickListener {
            this.startActivityForResult(
                Intent(requireContext(), CompressorPersonalReserveActivity::class.java),
                10089
            )
        }
        requireView().findViewById<TextView>(R.id.collocation_btn).setOnClickListener {
            this.startActivity(
                Intent(
                    requireContext(),
                    CompressorPersonalCollocationActivity::class.java
                )
            )
        }
    }

    private fun signFor() {
        // Passes whatever mSignOrderId holds at tap time; request code 1019 routes an OK result to
        // onActivityResult.
        this.startActivityForResult(
            Intent(requireContext(), SignForActivity::class.java)
                .putExtra("orderId", mSignOrderId), 1019
        )
    }

    private fun getSignForDeviceData() {
        // Only the first returned order is used; the banner is hidden when the list is empty or
        // the request fails.
        LeaseOrderPresenter.newInstance()
            .getWaitGetdData(1, 1, "", false, object : LeasePresenterListener {
                override fun resultSucceed(
                    orders: List<LeaseOrder>,
                    convertOrders: List<MultiItemBean<LeaseOrder>>?,
                    hasConvert: Boolean
                ) {
                    if (orders.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.sign_for_lay)
                            .visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.sign_for_lay)
                            .visibility = View.VISIBLE
                        // The first order's device mode is placed before a fixed notice saying the
                        // order has shipped and should be signed for.
                        requireView().findViewById<TextView>(R.id.order_tv).text =
                            orders[0].getDeviceMode() + "定单已发货，请注意签收。"
                        // Saves the id so that signFor can hand it to SignForActivity.
                        mSignOrderId = orders[0].orderId
                    }
                }

                // Hides the banner on error so that a stale notice from earlier is not left
                // showing.
                override fun resultError(code: Int, msg: String) {
                    ToastUtils.showShort(msg)
                    requireView().findViewById<LinearLayout>(R.id.sign_for_lay).visibility =
                        View.GONE
                }
            })
    }

    private fun getDeviceNum() {
        // The GET sends no parameters; the response body is shown as-is as the leased-device
        // count.
        OkHttpManager.startGet(RequestUrl.DeviceService.GET_DEVICE_NUMBER, null, object :
            OkHttpCallBack() {
            override fun onSuccess(result: OkHttpResult) {
                // Non-zero codes are ignored without a toast, unlike getDeposit, which shows
                // result.message.
                if (result.code == 0) {
                    val num = result.body
                    requireView().findViewById<TextView>(R.id.tv_leased_device_num).text = num
                }
            }

            override fun onError(msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    private fun getOrderNum() {
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_NUM, null, object :
            OkHttpCallBack() {
            override fun onSuccess(result: OkHttpResult) {
                if (result.code == 0) {
                    // Reads four integer counts from the JSON body by key; they are passed on in a
                    // different order than updateOrderNum assigns them to tiles.
                    val deviceWaiting = JsonUtils.getInt(result.body, "deviceWaiting")
                    val payState = JsonUtils.getInt(result.body, "payState")
                    val deviceNormal = JsonUtils.getInt(result.body, "deviceNormal")
                    val sendState = JsonUtils.getInt(result.body, "sendState")
                    // The qualified this is needed because a bare this inside the anonymous
                    // callback refers to the OkHttpCallBack object.
                    this@CompressorPersonalFragment.updateOrderNum(
                        deviceWaiting,
                        payState,
                        deviceNormal,
                        sendState
                    )
                }
            }

            override fun onError(msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    private fun getDeposit() {
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_DEPOSIT, null, object :
            OkHttpCallBack() {
            override fun onSuccess(result: OkHttpResult) {
                if (result.code == 0) {
                    // A body that cannot be parsed into a LeaseDeposit yields null here, and the
                    // deposit text is left unchanged.
                    val bean = GsonUtils.GsonToBean(
                        result.body,
                        LeaseDeposit::class.java
                    )
                    if (bean != null) {
                        // Each amount is turned into a String before BigDecimal parses it, so the
                        // subtraction is done in decimal without binary rounding.
                        val pay = BigDecimal("" + bean.getDepositMoney())
                        val returned = BigDecimal("" + bean.getReturnDepositMoney())
                        val deducted = BigDecimal("" + bean.getDeductedDepositMoney())
                        // Remaining deposit = paid − returned − deducted; for example 500 − 200 −
                        // 50 gives 300.
                        val deposit = pay.subtract(returned).subtract(deducted)
                        // The safe call skips the update if the fragment no longer has a view when
                        // the response arrives; toPlainString shows 1000 rather than 1E+3.
                        view?.findViewById<TextView>(R.id.deposit_tv)?.text =
                            deposit.toPlainString()
                    }
                } else {
                    ToastUtils.showShort(result.message)
                }
            }

            override fun onError(msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    /**
     * Only tiles 0–3 get counts; the canceled and accessories tiles keep whatever count they
     * already had.
     */
    private fun updateOrderNum(
        deviceWaiting: Int, payState: Int, deviceNormal: Int,
        sendState: Int
    ) {
        // Mapping: payState to tile 0, sendState to tile 1, deviceWaiting to tile 2, deviceNormal
        // to tile 3; for example payState 2 shows 2 on the wait-pay tile.
        mStatusItems[0].setNuReadNum(payState)
        mStatusItems[1].setNuReadNum(sendState)
        mStatusItems[2].setNuReadNum(deviceWaiting)
        mStatusItems[3].setNuReadNum(deviceNormal)
        // Hands the same list instance back to the adapter so that it redraws the new counts.
        mStatusAdapter.setList(mStatusItems)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            this.initData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) this.initData()
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens fall through and nothing
        // happens.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1016, 1019 -> this.initData()
                // A confirmed reservation closes the host activity rather than returning to this
                // dashboard.
                10089 -> requireActivity().finish()
            }
        }
    }
}
