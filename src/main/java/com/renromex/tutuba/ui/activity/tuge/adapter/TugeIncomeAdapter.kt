/*
 * Binds each TugeIncome to a single-layout row that shows the task name, the amount in yuan, the
 * status name and the creation time. The item for each position arrives through the
 * convertContentView override.
 */
package com.renromex.tutuba.ui.activity.tuge.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.model.TugeIncome

class TugeIncomeAdapter(context: Context, list: MutableList<TugeIncome>) : BaseRecycleAdapter<TugeIncome>(context, list) {

    override fun getLayoutId(): Int = R.layout.item_tuge_income_detail_item_view

    override fun convertContentView(itemView: View, item: TugeIncome?, position: Int) {
        // A null item leaves the row's views untouched, so a reused row keeps whatever it showed
        // before.
        item?.let {
            val nameView = itemView.findViewById<TextView>(R.id.name_tv)
            nameView.text = it.taskName
            val moneyView = itemView.findViewById<TextView>(R.id.money_tv)
            // The amount is printed as it is, followed by 元; for example, 12.5 becomes "12.5 元".
            moneyView.text = "${it.assignmentMoney} 元"
            val statusView = itemView.findViewById<TextView>(R.id.money_status_tv)
            statusView.text = it.statusName
            val timeView = itemView.findViewById<TextView>(R.id.time_tv)
            timeView.text = it.createTime
        }
    }

}
