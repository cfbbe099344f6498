package com.renromex.helmetclient.ui.device.combo

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.database.DeviceCombo
import com.renromex.helmetclient.rongcloud.CheckOnline

/**
 * A helmet per row with its package and whether it is online; the action is "order a package"
 * for a helmet without one, "renew" otherwise, and goes to the child click listener.
 */
class DeviceComboAdapter(context: Context, list: MutableList<DeviceCombo>) : BaseRecycleAdapter<DeviceCombo>(context, list) {

    override fun getLayoutId(): Int = R.layout.item_device_combo_view

    override fun convertContentView(itemView: View, item: DeviceCombo, position: Int) {
        itemView.findViewById<TextView>(R.id.name_tv).text = item.deviceNumber
        itemView.findViewById<TextView>(R.id.state_tv).setText(if (item.avDeviceState == 1) R.string.device_online else R.string.device_offline)
        itemView.findViewById<TextView>(R.id.combo_tv).text =
            if (TextUtils.isEmpty(item.serviceName)) context.getString(R.string.combo_none) else item.serviceName
        val action = itemView.findViewById<TextView>(R.id.action_tv)
        action.setText(if (TextUtils.isEmpty(item.serviceName)) R.string.order_plan else R.string.renew_combo)
        action.setOnClickListener { childClickListener?.onItemClick(it, item, position) }
    }

    /** Asks whether the helmet is online and shows it when it is. */
    suspend fun updateOnlineState(device: DeviceCombo) {
        val status = CheckOnline.isOnline(device.deviceNumber).body()
        if (status != null && status.code == 200 && TextUtils.equals("1", status.status)) {
            device.avDeviceState = 1
            notifyDataSetChanged()
        }
    }
}
