/*
 * Builds one tab per helmet from the intent lists. Selecting a tab loads that helmet's cloud
 * videos for the current year and month into a list shared with VideoCloudAdapter. The current
 * field holds the helmet of the latest load: load() uses it to drop replies for a tab that is no
 * longer selected, and delete() uses it for the helmet number.
 */
package com.renromex.helmetclient.ui.device

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.database.Device
import com.renromex.helmetclient.http.ComboService
import com.renromex.helmetclient.http.HelmetService
import com.renromex.helmetclient.ui.device.video.VideoCloudAdapter
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.device.DevicePreviewActivity
import com.renromex.tutuba.device.DeviceVideo
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The cloud videos of this month of the helmets passed in ("device_own_list", then
 * "device_auth_list"), a tab per helmet. A video plays on tap; its menu deletes it from the cloud.
 */
class CloudVideoListActivity : BaseActivity() {
    private val devices = ArrayList<Device>()
    private val videos = mutableListOf<DeviceVideo>()
    private lateinit var adapter: VideoCloudAdapter
    private lateinit var loading: LoadingView
    /**
     * Holds the helmet of the most recent load; it is null until a tab is selected, and while it
     * is null delete() does nothing.
     */
    private var current: Device? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_video_list_activity)
        intent.getParcelableArrayListExtra<Device>("device_own_list")?.let { devices.addAll(it) }
        intent.getParcelableArrayListExtra<Device>("device_auth_list")?.let { devices.addAll(it) }
        loading = findViewById(R.id.loading_view)
        adapter = VideoCloudAdapter(this, videos)
        adapter.menuClickListener = object : VideoCloudAdapter.SlideMenuClickListener {
            override fun menuClick(view: View, position: Int, bean: DeviceVideo) {
                // The play icon opens the preview; any other menu view the adapter reports deletes
                // the video.
                if (view.id == R.id.play_iv) {
                    startActivity(Intent(this@CloudVideoListActivity, DevicePreviewActivity::class.java)
                        .putExtra("com.renromex.tutuba.extra.device.video", bean))
                } else {
                    delete(bean)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(this@CloudVideoListActivity)
            adapter = this@CloudVideoListActivity.adapter
        }
        val tabs = findViewById<TabLayout>(R.id.device_tab)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = load(tab.tag as Device)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        for (device in devices) {
            // A helmet without a note is labelled with its device number.
            val name = if (TextUtils.isEmpty(device.avDeviceNote)) device.avDeviceNum else device.avDeviceNote
            // TabLayout selects the first tab added, which fires onTabSelected and the first load;
            // that is why the listener is registered above the loop.
            tabs.addTab(tabs.newTab().setText(name).setTag(device))
        }
        if (devices.isEmpty()) {
            loading.showEmpty()
        }
    }

    private fun load(device: Device) {
        current = device
        loading.showLoading()
        // Calendar.MONTH counts from zero, so the + 1 below sends months 1 to 12: March is 2 and
        // is sent as 3.
        val now = Calendar.getInstance()
        launch {
            // Results go into a local list first, so a failure or a late reply never changes the
            // shown videos directly.
            val loaded = mutableListOf<DeviceVideo>()
            try {
                val result = RetrofitManage.getService(HelmetService::class.java)
                    .getDeviceCloudVideo(device.avDeviceNum, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).body()
                if (result != null && result.isSucceed) {
                    // Each group returned by values() is appended in turn, giving one flat list.
                    result.body?.values()?.forEach { loaded.addAll(it) }
                } else {
                    ToastUtils.show(result?.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
            // If another tab was selected while this request ran, current differs and this result
            // is dropped; the newer load updates the view instead.
            if (current == device) {
                videos.clear()
                videos.addAll(loaded)
                adapter.update(videos)
                if (videos.isEmpty()) loading.showEmpty() else loading.hideView()
            }
        }
    }

    private fun delete(video: DeviceVideo) {
        val device = current ?: return
        launch {
            try {
                val result = RetrofitManage.getService(ComboService::class.java)
                    .deleteCloudSpace(video.avDeviceRecordId, device.avDeviceNum, video.size).body()
                if (result != null && result.isSucceed) {
                    // The row is removed locally only after the server confirms the delete.
                    videos.remove(video)
                    adapter.update(videos)
                    ToastUtils.show(R.string.delete_succeed)
                } else {
                    ToastUtils.show(result?.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }
}
