/*
 * Shows one of the two helmet lists from the intent, chosen by is_own_device. A helmet is deleted
 * after a confirm dialog, through the endpoint that matches the list. Each successful delete
 * updates the shared list, the adapter and the empty view, and sets changed, which finish() turns
 * into RESULT_OK.
 */
package com.renromex.helmetclient.ui.device

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.database.Device
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import kotlinx.coroutines.launch

/**
 * The user's own helmets ("device_own_list" with "is_own_device" true) or the helmets others
 * authorized ("device_auth_list"), each removable; answers RESULT_OK when one was removed.
 */
class MyDeviceActivity : BaseActivity() {
    private val devices = ArrayList<Device>()
    /**
     * Defaults to true when the extra is missing; it picks the title, the intent list and the
     * delete endpoint together.
     */
    private var isOwn = true
    /**
     * Set by any successful delete and read in finish(); if nothing was deleted, the result is
     * left unset.
     */
    private var changed = false
    private lateinit var adapter: DeviceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycler_activity)
        isOwn = intent.getBooleanExtra("is_own_device", true)
        title = getString(if (isOwn) R.string.my_device else R.string.auth_device)
        intent.getParcelableArrayListExtra<Device>(if (isOwn) "device_own_list" else "device_auth_list")?.let { devices.addAll(it) }
        adapter = DeviceAdapter()
        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(this@MyDeviceActivity)
            this.adapter = this@MyDeviceActivity.adapter
        }
        showEmpty()
    }

    /**
     * Used both after the first fill and after each delete, so removing the last helmet switches
     * the screen to the empty view.
     */
    private fun showEmpty() {
        val loading = findViewById<LoadingView>(R.id.loading_view)
        if (devices.isEmpty()) loading.showEmpty() else loading.hideView()
    }

    private fun confirmDelete(device: Device) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.delete_device_hint, name(device)))
            .setPositiveButton(R.string.sure) { _, _ -> delete(device) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun delete(device: Device) {
        launch {
            try {
                val api = RetrofitManage.getService(HelmetService::class.java)
                // isOwn decides the call: own helmets go to deleteOwnDevice and authorized ones to
                // deleteAuthDevice, both by device number.
                val result = (if (isOwn) api.deleteOwnDevice(device.avDeviceNum) else api.deleteAuthDevice(device.avDeviceNum)).body()
                if (result != null && result.isSucceed) {
                    changed = true
                    // The helmet is removed only after the server confirms; a failure or exception
                    // leaves both the row and changed untouched.
                    devices.remove(device)
                    adapter.update(devices)
                    showEmpty()
                    ToastUtils.show(R.string.delete_succeed)
                } else {
                    ToastUtils.show(result?.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    /**
     * Returns the note when it is set, otherwise the device number; used for the row and for the
     * confirm message.
     */
    private fun name(device: Device) = if (TextUtils.isEmpty(device.avDeviceNote)) device.avDeviceNum else device.avDeviceNote

    override fun finish() {
        if (changed) {
            setResult(RESULT_OK)
        }
        super.finish()
    }

    private inner class DeviceAdapter : BaseRecycleAdapter<Device>(this@MyDeviceActivity, devices) {
        override fun getLayoutId() = R.layout.item_my_device_view

        override fun convertContentView(itemView: View, item: Device, position: Int) {
            itemView.findViewById<TextView>(R.id.name_tv).text = name(item)
            itemView.findViewById<TextView>(R.id.num_tv).text = item.avDeviceNum
            // Only the state string "1" reads as online; any other value, null included, shows
            // offline.
            itemView.findViewById<TextView>(R.id.state_tv).setText(if (TextUtils.equals("1", item.avDeviceState)) R.string.device_online else R.string.device_offline)
            // The delete text opens the confirm dialog rather than deleting at once.
            itemView.findViewById<TextView>(R.id.delete_tv).setOnClickListener { confirmDelete(item) }
        }
    }
}
