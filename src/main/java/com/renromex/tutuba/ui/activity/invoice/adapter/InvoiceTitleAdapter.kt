/*
 * Fills one row of the saved invoice titles list with the buyer name, a personal or company label
 * and a default badge. Only the edit text is clickable, and its taps go to the child click
 * listener with this row's item and position.
 */
package com.renromex.tutuba.ui.activity.invoice.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.database.InvoiceTitle
import com.renromex.tutuba.R
import kotlinx.android.synthetic.main.item_invoice_title_view.view.*

class InvoiceTitleAdapter (context: Context, list: MutableList<InvoiceTitle>) :
    BaseRecycleAdapter<InvoiceTitle>(context, list) {

    private val layoutId = R.layout.item_invoice_title_view

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convertContentView(itemView: View, item: InvoiceTitle?, position: Int) {
        if (item != null) {
            itemView.name_tv.text = item.buyername
            // Only a titleType of exactly "2" counts as personal. Any other value, null included,
            // is shown as company.
            if(TextUtils.equals(item.titleType, "2")){
                itemView.type_tv.text = context.getString(R.string.invoice_person)
            }else{
                itemView.type_tv.text = context.getString(R.string.invoice_company)
            }

            // The default badge is hidden only for "0". Any other value, null included, shows it.
            if (TextUtils.equals(item.isDefault, "0")){
                itemView.default_tv.visibility = View.GONE
            }else{
                itemView.default_tv.visibility = View.VISIBLE
            }

            // The row itself gets no click listener, so taps outside the edit text do nothing
            // here.
            itemView.edit_tv.setOnClickListener {
                childClickListener?.onItemClick(it, item, position)
            }

        }
    }
}
