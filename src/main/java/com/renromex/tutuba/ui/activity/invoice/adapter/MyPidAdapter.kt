/*
 * Fills one row of the payment records list from a PayBean. Each payment type becomes its own text
 * line in type_lay, followed by the order number, the payment time and the full paid total. Unlike
 * the invoice order rows, no deposit is subtracted and the item is not changed. The row sets no
 * click listener.
 */
package com.renromex.tutuba.ui.activity.invoice.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.database.PayBean
import com.renromex.tutuba.R
import kotlinx.android.synthetic.main.item_my_pid_view.view.*

class MyPidAdapter (context: Context, list: MutableList<PayBean>) :
    BaseRecycleAdapter<PayBean>(context, list) {

    private val textColor = context.resources.getColor(R.color.black)
    private val layoutId = R.layout.item_my_pid_view

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convertContentView(itemView: View, item: PayBean?, position: Int) {
        if (item != null) {
            // When payType is empty, the container is neither cleared nor filled.
            if (item.payType.isNotEmpty()) {
                // Removes lines from an earlier bind of this row view so they do not pile up.
                itemView.type_lay.removeAllViews()
                var i = 0
                item.payType.forEach{
                    val textView = TextView(context)
                    textView.textSize = 13f
                    textView.setTextColor(textColor)
                    textView.text = context.getString(
                        R.string.my_pay_type_value,
                        it.typeName,
                        it.payAmount
                    )
                    // Adds 15px of top padding from the second line on to space out the entries.
                    if (i > 0) {
                        textView.setPadding(0, 15, 0, 0)
                    }
                    itemView.type_lay.addView(textView)
                    i++
                }
            }

            itemView.no_tv.text = "订单编号： ${item.orderNo}"
            itemView.time_tv.text = item.paySuccessTime
            // Shows payTotalAmount as it is, deposit included.
            itemView.total_tv.text = context.getString(R.string.pay_total_value, item.payTotalAmount)
        }
    }
}
