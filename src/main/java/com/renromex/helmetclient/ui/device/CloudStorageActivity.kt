/*
 * Loads the helmets with their packages from HelmetService.getDeviceCloudList into a list shared
 * with DeviceComboAdapter, own helmets first and authorized ones after. Tapping a helmet's row
 * action opens DevicePackageActivity with that helmet's device number.
 */
package com.renromex.helmetclient.ui.device

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.common.RecycleViewOnChildClickListener
import com.renromex.helmetclient.database.DeviceCombo
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.ui.device.combo.DeviceComboAdapter
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.device.DevicePackageActivity
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import kotlinx.coroutines.launch

/**
 * The cloud storage of the user's own and authorized helmets; a helmet's action opens the
 * packages that give it storage.
 */
class CloudStorageActivity : BaseActivity() {
    /**
     * Backing list of the adapter, handed to it in onCreate; load() refills it in place.
     */
    private val devices = mutableListOf<DeviceCombo>()
    private lateinit var adapter: DeviceComboAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycler_activity)
        adapter = DeviceComboAdapter(this, devices)
        adapter.setChildClickListener(object : RecycleViewOnChildClickListener<DeviceCombo>() {
            // Reached through the adapter's child click listener, which is wired to a row's action
            // text, not to a tap on the row.
            override fun onItemClick(view: View, item: DeviceCombo, position: Int) {
                startActivity(Intent(this@CloudStorageActivity, DevicePackageActivity::class.java)
                    .putExtra("com.renromex.tutuba.extra.device.num", item.deviceNumber))
            }
        })
        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(this@CloudStorageActivity)
            adapter = this@CloudStorageActivity.adapter
        }
        load()
    }

    private fun load() {
        val loading = findViewById<LoadingView>(R.id.loading_view)
        loading.showLoading()
        launch {
            try {
                val result = RetrofitManage.getService(HelmetService::class.java).getDeviceCloudList().body()
                if (result != null && result.isSucceed) {
                    // Cleared only on success, so a failed reload keeps the rows already shown.
                    devices.clear()
                    result.body?.let { devices.addAll(it.own); devices.addAll(it.authorized) }
                    adapter.update(devices)
                } else if (!TextUtils.isEmpty(result?.message)) {
                    ToastUtils.show(result?.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
            // Decided by the list's content after the request, so an exception with nothing loaded
            // still ends on the empty view.
            if (devices.isEmpty()) loading.showEmpty() else loading.hideView()
        }
    }
}
