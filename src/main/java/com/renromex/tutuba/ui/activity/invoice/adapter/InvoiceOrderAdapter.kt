/*
 * Fills one row of the list of paid orders that can be invoiced. It builds one text line per
 * payment type and picks out any deposit amount along the way. It then works out the invoiceable
 * amount as the total minus that deposit, stores it back on the PayBean and displays it. The issue
 * button passes that same item to the child click listener, so the listener sees the reduced
 * amount.
 */
package com.renromex.tutuba.ui.activity.invoice.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.database.PayBean
import com.renromex.tutuba.R
import kotlinx.android.synthetic.main.item_invoice_view.view.*

class InvoiceOrderAdapter(context: Context, list: MutableList<PayBean>) :
    BaseRecycleAdapter<PayBean>(context, list) {

    private val textColor = context.resources.getColor(R.color.black)
    private val layoutId = R.layout.item_invoice_view

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convertContentView(itemView: View, item: PayBean?, position: Int) {
        if (item != null) {
            // If several payment types match the deposit marker, the last one wins; with none,
            // nothing is subtracted.
            var deposit = 0.0 //押金
            if (item.payType.isNotEmpty()) {
                // Clears lines left from an earlier bind of this row view before adding new ones.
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
                    if(it.typeName.contains("押金")){
                        deposit = it.payAmount
                    }
                    // Only the second and later lines get 15px of top padding, so the first sits
                    // flush with the row.
                    if (i > 0) {
                        textView.setPadding(0, 15, 0, 0)
                    }
                    itemView.type_lay.addView(textView)
                    i++
                }
            }

            itemView.no_tv.text = "订单编号： ${item.orderNo}"
            itemView.time_tv.text = item.paySuccessTime
            // Both values go through their string form into BigDecimal, so a total of 50.0 with a
            // 20.0 deposit gives exactly 30.0.
            item.invoiceAmount = item.payTotalAmount.toString().toBigDecimal().subtract(deposit.toString().toBigDecimal()).toDouble() //开票面额需要减去押金，押金不做开票
            itemView.total_tv.text = context.getString(R.string.invoice_have_amount, item.invoiceAmount)

            // Passes the button view, not the whole row, as the clicked view.
            itemView.issue_btn.setOnClickListener {
                childClickListener?.onItemClick(it, item, position)
            }
        }
    }
}
