/*
 * Shows one collocation device for reservation and hands its payment to the pay screen. initData
 * reads the Collocation bean that setCollocationData stored in the arguments and fills the views.
 * The quantity view feeds setTotalText, which keeps totalPrice in step with the shown total. The
 * pay button turns the bean and that total into a PayData request for PayActivity. An OK result
 * from that activity ends the host activity with OK as well.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.model.PayData
import com.renromex.tutuba.okhttp.request.RequestUrl
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.pay.PayActivity
import com.renromex.tutuba.ui.activity.pay.PayEvent
import com.renromex.tutuba.ui.dialog.SpanClickable
import com.renromex.tutuba.ui.widget.AmountView
import com.renromex.tutuba.utils.GsonUtils
import com.renromex.tutuba.utils.ColorUtils
import com.util.constant.BundleKeys
import com.util.glide.ImageLoadCouplingUtil
import kotlinx.android.synthetic.main.compressor_collocation_reserve_fragment.*
import java.math.BigDecimal
import java.math.RoundingMode

class CompressorCollocationReserveFragment : BaseFragment() {

    companion object {
        fun newInstance(): CompressorCollocationReserveFragment {
            return CompressorCollocationReserveFragment()
        }
    }

    private lateinit var viewModel: CompressorCollocationReserveViewModel

    private var collocationBean: Collocation? = null
    /**
     * Unit price, taken from the bean's advancePrice. totalPrice is price times the chosen
     * quantity; setTotalText sets it last and payNow reads it.
     */
    private var price = 0.0
    private var totalPrice = 0.0

    /**
     * The span's onClick sets this flag, and the next pass through the text view's listener clears
     * it, so each span tap is used up once.
     */
    var isClickSpan: Boolean = false


    override fun layoutId(): Int {
        return R.layout.compressor_collocation_reserve_fragment
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorCollocationReserveViewModel::class.java)

    }

    override fun initView() {
        initAgreement()
    }

    private fun initAgreement() {
        // A tap on the span also reaches the text view's click listener; the flag keeps it from toggling back
        val listener = View.OnClickListener {
            if (isClickSpan) {
                isClickSpan = false
            } else {
                protocol_cb.isSelected = !protocol_cb.isSelected
            }
        }
        val agreement = getString(R.string.compressor_reserve_agreement)
        val spannableString = SpannableString(agreement)
        val agreementSpan = object : SpanClickable(listener, ColorUtils.getColor(R.color.colorOrange)) {
            override fun onClick(v: View) {
                isClickSpan = true
                // A span tap only ever selects the box and never clears it.
                protocol_cb.isSelected = true
            }
        }
        // The span runs from index 7 to the end. Taps on the first seven characters reach only the
        // plain listener, which toggles the box.
        spannableString.setSpan(agreementSpan, 7, agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        protocol_cb.text = spannableString
        // LinkMovementMethod is what routes touches on the span to its onClick.
        protocol_cb.movementMethod = LinkMovementMethod.getInstance()
        protocol_cb.setOnClickListener(listener)
    }

    override fun initData() {
        // Reads back what setCollocationData stored. With no arguments the bean stays null, the
        // apply block is skipped and the views stay unset.
        collocationBean = arguments?.getParcelable(BundleKeys.COLLOCATION_DATA)
        collocationBean?.apply {
            if (deviceImageAddress != null && deviceImageAddress!!.isNotEmpty()) {
                // deviceImageAddress holds a JSON array of image paths, and only its first entry
                // is shown.
                val imageList: List<String> = GsonUtils.getGson().fromJson(deviceImageAddress, object : TypeToken<ArrayList<String>>() {}.type)
                if (imageList.isNotEmpty()) {
                    ImageLoadCouplingUtil.getInstance().loadImage(imageList[0], iv,R.drawable.rc_image_default)
                }
            }

            // The quantity starts at 1, which matches the setTotalText(1) call below.
            amount_view.setMinValue(1)
            amount_view.setGoods_storage(deviceInventory)
            price = advancePrice
            name_tv.text = deviceName
            price_tv.text = getString(R.string.compressor_reserve_price_str, String.format("%.2f", price))
            model_tv.text = getString(R.string.compressor_model) + ": " + deviceNumber
            num_tv.text = getString(R.string.compressor_surplus_num, deviceInventory)
            setTotalText(1)
        }
    }

    /**
     * Returns this so it can be chained after newInstance(); it must run before initData, which
     * reads the bean. The bean is kept in the arguments, so a fragment that the system makes anew
     * still has it.
     */
    fun setCollocationData(collocationBean: Collocation?): CompressorCollocationReserveFragment {
        this.collocationBean = collocationBean
        arguments = Bundle().apply { putParcelable(BundleKeys.COLLOCATION_DATA, collocationBean) }

        return this
    }

    override fun initLis() {
        amount_view.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View, amount: Int) {
                setTotalText(amount)
            }
        })

        pay_btn.setOnClickListener {
            payNow()
        }
    }

    private fun setTotalText(amount: Int) {
        // For example, price 12.5 and amount 3 give 37.5, shown as ¥ 37.50.
        totalPrice = price * amount
        buy_num_tv.text = getString(R.string.compressor_collocation_reserve_num_str, amount)
        buy_money_tv.text = "¥ ${String.format("%.2f", price * amount)}"
    }

    private fun payNow() {
        val data = PayData()
        val params = hashMapOf<String, Any>()
        // Without a bean the request still goes out, with 0 for the ids and an empty name.
        params["trusteeshipId"] = collocationBean?.id ?: 0
        params["trusteeshipName"] = collocationBean?.deviceName ?: ""
        params["companyId"] = collocationBean?.companyId ?: 0
        params["payType"] = 1
        // Going through the string form and rounding half up to two places removes float noise.
        // Price 0.1 times 3 is 0.30000000000000004, which becomes 0.3.
        params["amount"] = BigDecimal(totalPrice.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
        // The quantity is read from the view at pay time. The amount comes from totalPrice as the
        // change listener last set it.
        params["number"] = amount_view.amount
        params["advanceAmount"] = "0"

        data.data = Gson().toJson(params)
        data.total = BigDecimal(totalPrice.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
        data.url = RequestUrl.DeviceService.COMPRESSOR_COLLOCATION_PAY
        // 0x403 is the request code that onActivityResult checks for.
        startActivityForResult(Intent(requireContext(), PayActivity::class.java)
                .putExtra("com.renromex.tutuba.extra.pay.data", data)
                .putExtra("com.renromex.tutuba.extra.pay.event", PayEvent.COLLOCATION)
                , 0x403)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code closes the host, so a cancelled payment leaves
        // the form open.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x403) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
