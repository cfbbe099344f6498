package com.renromex.helmetclient.ui.device

import android.os.Bundle
import android.text.TextUtils
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.database.Device
import com.renromex.helmetclient.ui.device.setting.DeviceMoreSettingFragment

/**
 * The settings of a helmet (extra "device"): recording, speaking, volume and its name. Answers
 * RESULT_OK when the name was changed, so the caller reloads its list.
 */
class DeviceInfoActivity : BaseActivity() {
    private lateinit var fragment: DeviceMoreSettingFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_activity)
        val device = intent.getParcelableExtra<Device>("device")
        if (device != null) {
            title = if (TextUtils.isEmpty(device.avDeviceNote)) device.avDeviceNum else device.avDeviceNote
        }
        fragment = supportFragmentManager.findFragmentById(R.id.container) as? DeviceMoreSettingFragment
            ?: DeviceMoreSettingFragment.newInstance().setDevice(device).also {
                supportFragmentManager.beginTransaction().replace(R.id.container, it).commitNow()
            }
    }

    override fun finish() {
        if (fragment.hasChange) {
            setResult(RESULT_OK)
        }
        super.finish()
    }
}
