/*
 * Shows devices as rows with an online indicator and a selection checkbox, and keeps its own list
 * of the devices the user ticked, capped at seven. Only online rows can be ticked. The click
 * listener applies the cap, and updateCheck keeps each device's isCheck flag and the selection
 * list in step. Callers read the chosen devices through getSelectItems.
 */
package com.renromex.helmetclient.ui.device.teleconference

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.database.Device
import com.renromex.tutuba.utils.ToastUtils

class TeleconferenceAdapter(context: Context, list: MutableList<Device>) :
    BaseRecycleAdapter<Device>(context, list) {
    private val selectItems = mutableListOf<Device>()
    /**
     * Once this many devices are selected, further ticks are undone.
     */
    private val maxNum = 7

    override fun getLayoutId(): Int {
        return R.layout.item_teleconference_view
    }

    override fun convertContentView(
        itemView: View,
        item: Device?,
        position: Int
    ) {
        item ?: return
        // Only the state "1" counts as online; any other value, including null, disables
        // selection.
        val isOnline = TextUtils.equals("1", item.avDeviceState)
        val checkBox: CheckBox = itemView.findViewById(R.id.select_cb)
        checkBox.isEnabled = isOnline
        val checkBoxOnline: CheckBox = itemView.findViewById(R.id.online_cb)
        checkBoxOnline.isChecked = isOnline
        if (isOnline) {
            val checkBoxSelect: CheckBox = itemView.findViewById(R.id.select_cb)
            checkBoxSelect.isChecked = item.isCheck
        } else {
            checkBox.isChecked = false
        }

        val nameTv: TextView = itemView.findViewById(R.id.name_tv)
        nameTv.text = item.avDeviceNote
        val checkBtn: CheckBox = itemView.findViewById(R.id.select_cb)
        checkBtn.setOnClickListener {
            // The CheckBox has already toggled when this runs, so isChecked is the new state.
            // Below seven selections any toggle is kept. At seven, a new tick is reverted with a
            // toast, while an untick still goes through.
            if (selectItems.size < maxNum) {
                updateCheck(item, checkBtn.isChecked)
            } else {
                if (checkBtn.isChecked) {
                    checkBtn.isChecked = false
                    ToastUtils.show(R.string.start_teleconference_max_num)
                } else {
                    updateCheck(item, checkBtn.isChecked)
                }
            }
        }
    }


    private fun updateCheck(device: Device, isCheck: Boolean) {
        device.isCheck = isCheck
        if (isCheck) {
            selectItems.add(device)
        } else {
            selectItems.remove(device)
        }
    }

    /**
     * 获取当前选中的设备
     */
    fun getSelectItems(): MutableList<Device> {
        // Returns the adapter's own list, not a copy.
        return selectItems
    }
}
