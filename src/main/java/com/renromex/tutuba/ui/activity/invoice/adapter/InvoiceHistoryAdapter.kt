/*
 * Fills one row of the invoice history list from an Invoice, showing its order number, its full
 * amount with tax and its formatted issue date. A tap anywhere on the row goes to the item click
 * listener, if one is set.
 */
package com.renromex.tutuba.ui.activity.invoice.adapter

import android.content.Context
import android.view.View
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.database.Invoice
import com.renromex.tutuba.R
import com.renromex.tutuba.utils.TimeUtils
import kotlinx.android.synthetic.main.item_invoice_history_view.view.*

class InvoiceHistoryAdapter (context: Context, list: MutableList<Invoice>) :
    BaseRecycleAdapter<Invoice>(context, list) {

    private val layoutId = R.layout.item_invoice_history_view

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convertContentView(itemView: View, item: Invoice?, position: Int) {
        if (item != null) {
            itemView.no_tv.text ="订单编号： ${item.orderNo}"
            // Adds the pre-tax amount and the tax as decimals before turning the sum into a
            // double, so values such as 0.1 and 0.2 sum to exactly 0.3 rather than a binary
            // rounding result.
            itemView.value_tv.text = context.getString(R.string.e_invoice2, (item.taxExcludedAmount.toBigDecimal() + item.taxAmount.toBigDecimal()).toDouble())
            // invoiceDate is read as epoch milliseconds, so it must hold a whole number or toLong
            // throws.
            itemView.time_tv.text = TimeUtils.millis2String(item.invoiceDate.toLong())
            itemView.setOnClickListener {
                // The position captured here is the one from this bind, not a later one.
                itemClickListener?.onItemClick(itemView, item, position)
            }
        }
    }
}
