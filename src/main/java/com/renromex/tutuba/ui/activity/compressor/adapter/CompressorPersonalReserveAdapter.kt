/*
 * Binds Reserved orders to rows of item_compressor_personal_reserve_view. Each row shows a
 * thumbnail, name, order number, model, amount and advance price, plus a countdown that sets
 * whether the row's button is enabled. The timers map ties each row view to the CountDownTimer
 * started for it, and a rebind of a view cancels its old timer before the new item is shown.
 * Before the presell time, the button is disabled while the time until presell counts down. For
 * seven days after it, the button is enabled while the payment window counts down, and after that
 * it stays disabled.
 */
package com.renromex.tutuba.ui.activity.compressor.adapter

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.Reserved
import com.renromex.tutuba.utils.GsonUtils
import com.renromex.tutuba.utils.TimeUtils
import com.util.glide.ImageLoadCouplingUtil
import kotlinx.android.synthetic.main.item_compressor_personal_reserve_view.view.*

class CompressorPersonalReserveAdapter(context: Context, list: MutableList<Reserved>?) :
    BaseRecycleAdapter<Reserved>(context, list) {
    private val layoutId = R.layout.item_compressor_personal_reserve_view
    // Keyed by row view rather than by position, because a view is reused for other items. An
    // entry is removed only when the same view is bound again.
    private val timers = HashMap<View, CountDownTimer>()
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convertContentView(
        itemView: View,
        item: Reserved?,
        position: Int
    ) {
        // Cancelling first stops the old timer from writing the previous item's countdown into
        // this row. It also runs for a null item, which leaves the row with no running countdown.
        timers.remove(itemView)?.cancel()
        item?.run {
            if (!deviceImageAddress.isNullOrEmpty() && deviceImageAddress!!.isNotEmpty()) {
                val address = GsonUtils.getGson().fromJson<List<String>>(
                    deviceImageAddress,
                    object : TypeToken<ArrayList<String>>() {}.type
                )
                ImageLoadCouplingUtil.instance
                    .loadImage(address.getOrNull(0), itemView.iv, R.drawable.rc_image_default)
            } else {
                itemView.iv.setImageResource(R.drawable.rc_image_default)
            }
            itemView.name_tv.text = deviceName
            itemView.num_tv.text =
                context.getString(R.string.compressor_collocation_reserve_num_str, orderNumber.toInt())
            itemView.mode_tv.text = context.getString(R.string.compressor_model) + ": " + deviceMode
            itemView.amount_tv.text =
                context.getString(
                    R.string.compressor_collocation_reserve_amount_str,
                    amount
                )
            itemView.price_tv.text =
                context.getString(R.string.compressor_reserve_price_str, advancePrice)
            // Milliseconds from now until presellTime. A presell 90 seconds ahead gives 90000, and
            // one an hour ago gives -3600000.
            val time = TimeUtils.string2Millis(presellTime) - TimeUtils.getNowMills()
            if (time > 0) {
                itemView.btn.isEnabled = false
                // Ticks every second. onFinish only enables the button, so the text still shows
                // the last tick until the row is bound again.
                timers[itemView] = object : CountDownTimer(time, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        itemView.time_title_tv.text =
                            context.getString(R.string.compressor_reserve_count_down)
                        itemView.time_tv.text = TimeUtils.millis2FitTimeSpan(millisUntilFinished)
                    }

                    override fun onFinish() {
                        itemView.btn.isEnabled = true
                    }
                }.start()
            } else {
                // time left of the seven days that follow the presell time
                val pastSeven = time + 7 * 24 * 60 * 60 * 1000
                // For a presell one hour ago, pastSeven is 604800000 - 3600000 = 601200000 ms,
                // which leaves about six days and 23 hours of payment window.
                if (pastSeven > 0) {
                    itemView.btn.isEnabled = true
                    timers[itemView] = object : CountDownTimer(pastSeven, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            itemView.time_title_tv.text =
                                context.getString(R.string.compressor_reserve_pay_count_down)
                            itemView.time_tv.text = TimeUtils.millis2FitTimeSpan(millisUntilFinished)
                        }

                        // If the window closes while the row is on screen, the row switches to the
                        // same done state that the branch below sets directly.
                        override fun onFinish() {
                            itemView.btn.isEnabled = false
                            itemView.time_title_tv.text =
                                context.getString(R.string.compressor_reserve_count_down_done)
                            itemView.time_tv.text = ""
                        }
                    }.start()
                } else {
                    // Both windows have passed, so no timer is started and no entry for this view
                    // is stored in timers.
                    itemView.btn.isEnabled = false
                    itemView.time_title_tv.text =
                        context.getString(R.string.compressor_reserve_count_down_done)
                    itemView.time_tv.text = ""
                }
            }
        }
    }
}
