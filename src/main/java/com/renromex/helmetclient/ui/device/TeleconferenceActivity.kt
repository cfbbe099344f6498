/*
 * Loads the user's helmets from HelmetService.getDeviceList into a list shared with
 * TeleconferenceAdapter, own helmets first, then authorized ones. The start button places a
 * RongCallKit video call to the helmets the adapter reports as selected.
 */
package com.renromex.helmetclient.ui.device

import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.database.Device
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.ui.device.teleconference.TeleconferenceAdapter
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import io.rong.callkit.RongCallKit
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.launch

/**
 * A video meeting with helmets: the user's own and authorized helmets are listed, the online ones
 * can be chosen (at most seven), and the meeting calls them all.
 */
class TeleconferenceActivity : BaseActivity() {
    /**
     * Backing list of the adapter. It is filled only by load(), which appends without clearing and
     * runs once from onCreate.
     */
    private val devices = mutableListOf<Device>()
    private lateinit var adapter: TeleconferenceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teleconference_activity)
        adapter = TeleconferenceAdapter(this, devices)
        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(this@TeleconferenceActivity)
            adapter = this@TeleconferenceActivity.adapter
        }
        findViewById<Button>(R.id.start_btn).setOnClickListener { start() }
        load()
    }

    private fun load() {
        val loading = findViewById<LoadingView>(R.id.loading_view)
        loading.showLoading()
        launch {
            try {
                val result = RetrofitManage.getService(HelmetService::class.java).getDeviceList().body()
                if (result != null && result.isSucceed) {
                    result.body?.let { devices.addAll(it.own); devices.addAll(it.authorized) }
                    adapter.update(devices)
                } else {
                    ToastUtils.show(result?.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
            // Checked after success and failure alike, so an error with no helmets loaded ends on
            // the empty view.
            if (devices.isEmpty()) loading.showEmpty() else loading.hideView()
        }
    }

    private fun start() {
        val selected = adapter.getSelectItems()
        // An empty selection only shows a toast; no call is started.
        if (selected.isEmpty()) {
            ToastUtils.show(R.string.select_teleconference_device)
            return
        }
        // The call is a group conversation whose target id is the current IM user's id. Each
        // selected helmet's device number is passed as a participant's user id.
        RongCallKit.startMultiCall(this, Conversation.ConversationType.GROUP, RongIMClient.getInstance().currentUserId,
            RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, ArrayList(selected.map { it.avDeviceNum }))
    }
}
