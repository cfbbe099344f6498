/*
 * Shows one device's settings: a name label, recording and voice switches, and a volume bar with
 * plus and minus buttons. The device must be supplied through setDevice before the view is
 * created, because most methods dereference it with !!. View creation registers with EventBus and
 * starts an online check. initData asks the view model for the switch states and the volume. Its
 * observers write into the switches or send record start and stop commands. Volume reports arrive
 * as CommandEvent command 7 and set the bar, and a remark edit returns through onActivityResult.
 */
package com.renromex.helmetclient.ui.device.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.database.Device
import com.renromex.helmetclient.rongcloud.CheckOnline
import com.renromex.helmetclient.rongcloud.CommandEvent
import com.renromex.helmetclient.rongcloud.IMUtils
import com.renromex.tutuba.device.DeviceRemarkEditActivity
import com.renromex.tutuba.utils.LogUtils
import com.renromex.tutuba.utils.ToastUtils
import io.rong.message.TextMessage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class DeviceMoreSettingFragment : BaseFragment() {
    private var device: Device? = null
    private var isOnline = false
    /**
     * True only while the settings observer writes the switches, so that the checked-change
     * listeners ignore those writes and don't send server-loaded values back as updates.
     */
    private var isBinding = false
    /**
     * Starts empty and is set only by a successful remark edit in onActivityResult, together with
     * hasChange.
     */
    var deviceName: String = ""
    var hasChange: Boolean = false

    private lateinit var viewModel: DeviceMoreSettingModel

    companion object {
        fun newInstance() = DeviceMoreSettingFragment()
    }

    /**
     * Returns this so it can be chained, as in newInstance().setDevice(d).
     */
    fun setDevice(device: Device?): DeviceMoreSettingFragment {
        this.device = device
        return this
    }

    override fun layoutId() = R.layout.device_more_setting_fragment

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProviders.of(this).get(DeviceMoreSettingModel::class.java)
        // EventBus throws if the same subscriber registers twice, so register only when not
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }


        // isOnline stays false until the launched check completes, so the volume buttons show the
        // not-online toast until then.
        checkOnline()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Pairs with the conditional register in onCreateView, so events stop reaching a fragment
        // with no view, where requireView would throw.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.name_tv).text = resources.getString(R.string.device_name2) + device!!.avDeviceNote
    }

    override fun initData() {

        viewModel.deviceSetting(device!!.avDeviceNum)
        viewModel.deviceSettingData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            isBinding = true
            requireView().findViewById<Switch>(R.id.video_switch).isChecked =
                TextUtils.equals(it.turnOnRecording, "1")
            requireView().findViewById<Switch>(R.id.speak_switch).isChecked =
                TextUtils.equals(it.turnOnVoice, "1")
            isBinding = false
        })
        // Reads the switch's current state rather than the emitted value to choose between the
        // start and stop commands.
        viewModel.updateRecordResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (requireView().findViewById<Switch>(R.id.video_switch).isChecked) {
                IMUtils.sendCommand(device!!.avDeviceNum, "command_record_start")
            } else {
                IMUtils.sendCommand(device!!.avDeviceNum, "command_record_stop")
            }
        })
        viewModel.getVolumeValue(device!!.avDeviceNum)
    }

    override fun initLis() {
        requireView().findViewById<ImageView>(R.id.edit_iv).setOnClickListener {
            startActivityForResult(
                Intent(requireContext(), DeviceRemarkEditActivity::class.java)
                    .putExtra("com.renromex.tutuba.extra.device.num", device!!.avDeviceNum)
                    .putExtra(
                        "com.renromex.tutuba.extra.device.remark",
                        device!!.avDeviceNote
                    ), 10002
            )
        }
        requireView().findViewById<Switch>(R.id.video_switch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isBinding) return@setOnCheckedChangeListener
                // The server takes recording as an integer: 1 for on, 0 for off.
                viewModel.updateDeviceRecordingState(device!!.avDeviceNum, if (isChecked) 1 else 0)
            }
        requireView().findViewById<Switch>(R.id.speak_switch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isBinding) return@setOnCheckedChangeListener
                viewModel.updateSpeakEnableStatus(device!!.avDeviceNum, isChecked)
            }
        requireView().findViewById<Button>(R.id.add_btn).setOnClickListener {
            if (isOnline) {
                // The bar is raised locally before the device answers, and only while it is below
                // max. For example, with max 10 and progress 9, a tap sets 10 and sends one
                // addVolume, and the next tap only shows the max toast. A later command 7 report
                // overwrites the local value.
                if (requireView().findViewById<ProgressBar>(R.id.volume_pro).progress < requireView().findViewById<ProgressBar>(R.id.volume_pro).max) {
                    requireView().findViewById<ProgressBar>(R.id.volume_pro).progress = requireView().findViewById<ProgressBar>(R.id.volume_pro).progress + 1
                    viewModel.addVolume(device!!.avDeviceNum)
                } else {
                    ToastUtils.show(R.string.helmet_volume_max)
                }
            } else {
                ToastUtils.show(R.string.device_not_online)
            }
        }
        requireView().findViewById<Button>(R.id.sub_btn).setOnClickListener {
            if (isOnline) {
                // The floor is 1, not 0, so at progress 1 a tap only shows the minimum toast and
                // sends nothing.
                if (requireView().findViewById<ProgressBar>(R.id.volume_pro).progress > 1) {
                    requireView().findViewById<ProgressBar>(R.id.volume_pro).progress = requireView().findViewById<ProgressBar>(R.id.volume_pro).progress - 1
                    viewModel.subVolume(device!!.avDeviceNum)
                } else {
                    ToastUtils.show(R.string.helmet_volume_min)
                }
            } else {
                ToastUtils.show(R.string.device_not_online)
            }
        }
    }

    private fun checkOnline() {
        launch {
            // The device counts as online only when the response body is non-null, its code is 200
            // and its status is "1". Anything else leaves it offline.
            val status = CheckOnline.isOnline(device?.avDeviceNum!!).body()
            this@DeviceMoreSettingFragment.isOnline = status != null && status.code == 200 && TextUtils.equals("1", status.status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommandEvent) {
        when (event.command) {
            // Volume report carrying "max" and "cur"
            7 -> {
                // The cast assumes the content is a TextMessage, and getInt assumes the extra JSON
                // holds integer max and cur fields. A missing field throws JSONException.
                val extra = (event.conent as TextMessage).extra
                if (!TextUtils.isEmpty(extra)) {
                    val json = JSONObject(extra)
                    val max = json.getInt("max")
                    val cur = json.getInt("cur")
                    // max is set before progress because ProgressBar clamps progress to max. For
                    // example, with an old max of 10, a report of max 15 and cur 12 would
                    // otherwise leave progress at 10.
                    requireView().findViewById<ProgressBar>(R.id.volume_pro).max = max
                    requireView().findViewById<ProgressBar>(R.id.volume_pro).progress = cur
                    LogUtils.e("max:$max\t\tcur:$cur")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10002 matches the request code used when opening DeviceRemarkEditActivity.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            // A missing extra gives an empty name, yet hasChange is still set to true.
            deviceName = data?.getStringExtra("com.renromex.tutuba.extra.device.remark") ?: ""
            requireView().findViewById<TextView>(R.id.name_tv).text = resources.getString(R.string.device_name2) + deviceName
            hasChange = true
        }
    }
}
