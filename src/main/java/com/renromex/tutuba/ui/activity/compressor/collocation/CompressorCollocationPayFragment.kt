/*
 * Shows one collocation device (image, name, model, unit price) above a two-column grid of the
 * chosen devices, and charges unit price times the number of devices. The caller fills it through
 * the chained setters before it is attached. The base-class hooks then run in turn: initViewModel
 * builds the adapter over the device list, initView sets up the grid and agreement text, initData
 * fills the header and the first total, and initLis wires the edit toggle, item clicks and the pay
 * button. Paying packs a JSON map into PayData and opens PayActivity with request code 1027. An OK
 * result there ends the host activity with OK.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnChildClickListener
import com.renromex.tutuba.R
import com.renromex.tutuba.model.PayData
import com.renromex.tutuba.okhttp.request.RequestUrl
import com.renromex.tutuba.ui.activity.compressor.adapter.CompressorCollocationDevicePayAdapter
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDevice
import com.renromex.tutuba.ui.activity.compressor.bean.Reserved
import com.renromex.tutuba.ui.activity.pay.PayActivity
import com.renromex.tutuba.ui.activity.pay.PayEvent
import com.renromex.tutuba.ui.dialog.SpanClickable
import com.renromex.tutuba.utils.GsonUtils
import com.renromex.tutuba.utils.ColorUtils
import com.util.glide.ImageLoadCouplingUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap

class CompressorCollocationPayFragment : BaseFragment() {
    private lateinit var viewModel: CompressorCollocationPayViewModel
    private var isEdit: Boolean = false
    /**
     * Set by the span's onClick so that the TextView's own click listener, which fires for the
     * same tap, clears it instead of toggling the selection a second time.
     */
    var isClickSpan = false

    private lateinit var adapter: CompressorCollocationDevicePayAdapter

    /**
     * Each getter looks the view up through requireView on every access, so these are only usable
     * once the fragment's view exists.
     */
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
    private val protocolCb: TextView get() = requireView().findViewById(R.id.protocol_cb)
    private val iv: ImageView get() = requireView().findViewById(R.id.iv)
    private val nameTv: TextView get() = requireView().findViewById(R.id.name_tv)
    private val modelTv: TextView get() = requireView().findViewById(R.id.model_tv)
    private val priceTv: TextView get() = requireView().findViewById(R.id.price_tv)
    private val editTv: TextView get() = requireView().findViewById(R.id.edit_tv)
    private val payBtn: TextView get() = requireView().findViewById(R.id.pay_btn)
    private val buyNumTv: TextView get() = requireView().findViewById(R.id.buy_num_tv)
    private val buyMoneyTv: TextView get() = requireView().findViewById(R.id.buy_money_tv)

    private var reserveBean: Reserved? = null

    /**
     * The setters return this for chaining. They must run before the hooks that read the fields,
     * since each field is read once.
     */
    fun setReserveData(reserveBean: Reserved?): CompressorCollocationPayFragment {
        this.reserveBean = reserveBean
        return this
    }

    private var collocationBean: Collocation? = null

    fun setCollocationData(collocationBean: Collocation?): CompressorCollocationPayFragment {
        this.collocationBean = collocationBean
        return this
    }

    /**
     * Unit price copied from collocationBean in initData. With no bean it stays 0.0 and every
     * total is 0.
     */
    private var price: Double = 0.0

    private var totalPrice: Double = 0.0

    companion object {
        fun newInstance() = CompressorCollocationPayFragment()
    }

    private var deviceList: ArrayList<CollocationDevice> = ArrayList()
    fun setDeviceList(arrayList: ArrayList<CollocationDevice>): CompressorCollocationPayFragment {
        this.deviceList = arrayList
        return this
    }

    override fun layoutId(): Int {
        return R.layout.compressor_collocation_pay_fragment
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorCollocationPayViewModel::class.java)
        // The adapter gets the list held at this moment, so a later setDeviceList does not reach
        // it.
        adapter = CompressorCollocationDevicePayAdapter(requireContext(), deviceList)
        recyclerView.adapter = adapter
    }

    override fun initView() {
        // The two transparent dividers add spacing vertically and horizontally between grid cells.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val space5: DividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable5 =
            ContextCompat.getDrawable(requireContext(), R.drawable.recycler_item_divider_transparent_space_v_5)!!
        space5.setDrawable(drawable5)

        val space5h: DividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
        val drawable5h =
            ContextCompat.getDrawable(requireContext(), R.drawable.recycler_item_divider_transparent_space_h_5)!!
        space5h.setDrawable(drawable5h)

        recyclerView.addItemDecoration(space5)
        recyclerView.addItemDecoration(space5h)
        initAgreement()
    }

    private fun initAgreement() {
        val listener = View.OnClickListener {
            if (isClickSpan) {
                isClickSpan = false
            } else {
                protocolCb.isSelected = !protocolCb.isSelected
            }
        }
        val text = getString(R.string.compressor_collocation_agreement)
        val spannableString = SpannableString(text)
        // A tap on the span always selects the agreement, never deselects it, and raises
        // isClickSpan for the listener that follows.
        val clickable = object : SpanClickable(listener, ColorUtils.getColor(R.color.colorOrange)) {
            override fun onClick(widget: View) {
                isClickSpan = true
                protocolCb.isSelected = true
            }
        }
        // The characters before index 7 lie outside the span. A tap there reaches only the plain
        // listener, which toggles the selection.
        spannableString.setSpan(clickable, 7, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolCb.text = spannableString
        protocolCb.movementMethod = LinkMovementMethod.getInstance()
        protocolCb.setOnClickListener(listener)
    }

    override fun initData() {
        collocationBean?.run {
            price = devicePrice
            // The address is a JSON array of strings and only its first entry is loaded. An empty
            // string is skipped, and an empty array loads nothing.
            deviceImageAddress?.run {
                if (this.isNotEmpty()) {
                    val list: List<String> = GsonUtils.getGson().fromJson(
                        deviceImageAddress,
                        object : TypeToken<ArrayList<String?>?>() {}.type
                    )
                    list.firstOrNull()?.let { ImageLoadCouplingUtil.getInstance().loadImage(it, iv, R.drawable.rc_image_default) }
                }
            }
            nameTv.text = deviceName
            modelTv.text = getString(R.string.compressor_model) + ": " + deviceNumber
            priceTv.text = getString(R.string.compressor_reserve_price_str, String.format(
                "%.2f",
                price
            ))
            // The first total uses the size of the list given to setDeviceList.
            setTotalText(deviceList.size)
        }
    }

    override fun initLis() {
        editTv.setOnClickListener {
            isEdit = !isEdit
            editTv.text = getString(if (isEdit) R.string.complete else R.string.edit)
            adapter.setIsEdit(isEdit)
        }

        adapter.setChildClickListener(object : RecycleViewOnChildClickListener<CollocationDevice>() {
            override fun onItemClick(v: View, itemData: CollocationDevice, position: Int) {
                // The total is recomputed from the adapter's current list. If that list is null,
                // it counts as one device.
                setTotalText(adapter.list?.size ?: 1)
            }
        })
        payBtn.setOnClickListener {
            payNow()
        }
    }

    private fun setTotalText(size: Int) {
        // Example: price 12.5 with size 3 gives totalPrice 37.5 and the text "¥ 37.50". The stored
        // total is not rounded.
        totalPrice = price * size
        buyNumTv.text = getString(R.string.compressor_collocation_reserve_num_str, size)
        buyMoneyTv.text = "\u00a5 " + String.format("%.2f", price * size)
    }

    private fun payNow() {
        val data = PayData()
        val map: MutableMap<String, Any> = HashMap()

        // Missing bean fields fall back to 0 or an empty string, so the map is always complete.
        map["trusteeshipId"] = collocationBean?.id ?: 0
        map["trusteeshipName"] = collocationBean?.deviceName ?: ""
        map["companyId"] = collocationBean?.companyId ?: 0
        map["payType"] = 2
        map["amount"] = totalPrice
        // Throws if the adapter's list is null. The ids and number always come from the adapter's
        // current list, not from deviceList.
        map["ids"] = adapter.list!!.map { item -> item.deviceId }
        map["number"] = adapter.list!!.size
        map["advanceAmount"] = reserveBean?.amount ?: "0"

        data.data = Gson().toJson(map)
        // Building the BigDecimal from the double's string form keeps the decimal digits as
        // printed before rounding half-up to two places. For example, 37.505 becomes 37.51. The
        // map's amount keeps the unrounded value.
        data.total = BigDecimal(totalPrice.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
        data.url = RequestUrl.DeviceService.COMPRESSOR_COLLOCATION_PAY

        startActivityForResult(
            Intent(
                requireContext(), PayActivity::class.java
            ).putExtra(
                "com.renromex.tutuba.extra.pay.data", data
            ).putExtra(
                "com.renromex.tutuba.extra.pay.event", PayEvent.COLLOCATION
            ), 1027
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1027 closes the screen. A cancelled payment leaves the
        // fragment as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1027){
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
