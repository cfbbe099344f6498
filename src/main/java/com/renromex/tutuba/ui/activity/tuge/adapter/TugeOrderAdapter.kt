/*
 * Renders a mixed list of MultiItemBean entries: type 0 beans are date headers that show their
 * title, and all other beans are order rows. Order rows show the wrapped TugeOrder's name, status,
 * time of day and amount in yuan.
 */
package com.renromex.tutuba.ui.activity.tuge.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.common.BaseMultipleRecycleAdapter
import com.renromex.helmetclient.common.MultipleItemView
import com.renromex.helmetclient.database.MultiItemBean
import com.renromex.tutuba.R
import com.renromex.tutuba.model.TugeOrder
import com.util.DateUtil
import com.renromex.tutuba.utils.TimeUtils

class TugeOrderAdapter(context: Context, list: MutableList<MultiItemBean<TugeOrder>>) : BaseMultipleRecycleAdapter<MultiItemBean<TugeOrder>>(context, list) {

    /**
     * These ids must match the itemType values set on the beans: 0 selects the header layout and 1
     * selects the order-row layout.
     */
    override fun initMultipleLayoutId() {
        items.add(MultipleItemView(0, R.layout.item_tuge_order_detail_item_title_view))
        items.add(MultipleItemView(1, R.layout.item_tuge_order_detail_item_view))
    }

    override fun convertContentView(itemView: View, item: MultiItemBean<TugeOrder>?, position: Int) {
        item?.run {
            // Any itemType other than 0 takes the order branch, not just 1.
            if (itemType == 0) {
                //date
                val dateView = itemView.findViewById<TextView>(R.id.date_tv)
                dateView.text = title
            } else {
                //content
                val order = data
                // A bean with a null data value binds nothing, so the reused order row keeps its
                // old text.
                order?.run {
                    val typeView = itemView.findViewById<TextView>(R.id.type_tv)
                    typeView.text = name
                    val statusView = itemView.findViewById<TextView>(R.id.status_tv)
                    statusView.text = statusName

                    val timeView = itemView.findViewById<TextView>(R.id.time_tv)
                    // createTime has to be in yyyy-MM-dd HH:mm:ss form, and only the clock part is
                    // kept; for example, a value ending in 14:05:09 shows as 14:05:09.
                    val date = TimeUtils.string2Date(createTime, DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                    // createTime must parse, since a null date from string2Date makes the !! throw
                    // while the row binds.
                    timeView.text = TimeUtils.date2String(date!!, DateUtil.getSimpleDateFormat("HH:mm:ss"))

                    val moneyView = itemView.findViewById<TextView>(R.id.money_tv)
                    moneyView.text = "$assignmentMoney 元"
                }
            }
        }

    }
}
