/*
 * Lists the codes of the chosen devices. In edit mode each row shows a remove icon. A tap on the
 * icon removes that device from the adapter's own list and refreshes the rows, unless only one
 * device is left, in which case a toast is shown and nothing is removed. childClickListener is
 * notified after every tap on the icon, whether or not anything was removed.
 */
package com.renromex.tutuba.ui.activity.compressor.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDevice
import com.renromex.tutuba.utils.ToastUtils

class CompressorCollocationDevicePayAdapter(context: Context, list: MutableList<CollocationDevice>?): BaseRecycleAdapter<CollocationDevice>(context, list) {

    private var isEdit = false

    /**
     * Rebinds every row so the remove icons appear or disappear right away.
     */
    fun setIsEdit(isEdit: Boolean){
        this.isEdit = isEdit

        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_compressor_collocation_device_pay_view
    }

    override fun convertContentView(itemView: View, item: CollocationDevice?, position: Int) {
        if(item != null){
            if(isEdit){
                itemView.findViewById<ImageView>(R.id.fork_iv).visibility = View.VISIBLE
            }else{
                itemView.findViewById<ImageView>(R.id.fork_iv).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.no_tv).text = item.deviceCode
            // The listener is set even in view mode, but a GONE icon cannot be tapped.
            itemView.findViewById<ImageView>(R.id.fork_iv).setOnClickListener {
                // The last remaining device cannot be removed
                if(list!!.size == 1){
                    ToastUtils.show(R.string.compressor_reserve_min_num_str)
                }else{
                    // Removes the first element equal to item from the same list the adapter
                    // displays, then rebinds all rows so positions shift.
                    list!!.remove(item)
                    notifyDataSetChanged()
                }

                // The position passed is the one captured at bind time, before any removal above.
                childClickListener?.onItemClick(itemView, item, position)
            }
        }
    }
}
