/*
 * Drives the main screen: it lists the user's own and authorized devices, shows the selected own
 * device's work time and battery, offers calls and device pages, and shows local weather. Data
 * comes from the activity-scoped MainViewModel and the fragment-scoped DeviceInfoModel through
 * LiveData observers tied to the view lifecycle, and each emission rewrites the views. Location
 * setup starts once the view model reports saved. It passes a GPS and permission check and then
 * feeds LocationObserver, which requests weather. Child screens opened for a result trigger a
 * device list reload or a new GPS check when they return.
 */
package com.renromex.helmetclient.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.baidu.location.BDLocation
import com.google.android.material.tabs.TabLayout
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.permission.PermissionManager
import com.renromex.helmetclient.database.Device
import com.renromex.helmetclient.database.DeviceDuration
import com.renromex.helmetclient.database.PackageEnable
import com.renromex.helmetclient.database.Weather
import com.renromex.helmetclient.database.model.DeviceListModel
import com.renromex.helmetclient.ui.device.AddDeviceActivity
import com.renromex.helmetclient.ui.device.BuyComboFlowActivity
import com.renromex.helmetclient.ui.device.CloudStorageActivity
import com.renromex.helmetclient.ui.device.CloudVideoListActivity
import com.renromex.helmetclient.ui.device.DeviceComboActivity
import com.renromex.helmetclient.ui.device.DeviceInfoActivity
import com.renromex.helmetclient.ui.device.MyDeviceActivity
import com.renromex.helmetclient.ui.device.TeleconferenceActivity
import com.renromex.helmetclient.ui.device.info.DeviceInfoModel
import com.renromex.helmetclient.ui.dialog.CitySelectPicker
import com.renromex.helmetclient.util.DialogCommon
import com.renromex.helmetclient.view.dialog.CommonDialogView
import com.renromex.tutuba.utils.ToastUtils
import com.yanzhenjie.permission.AndPermission
import com.renromex.tutuba.zxing.android.CaptureActivity
import com.renromex.tutuba.device.DevicePackageActivity

import io.rong.callkit.RongCallKit

import java.util.Observable

class MainFragment : BaseFragment() {

    companion object {
        fun newInstance() = MainFragment()
    }

    /**
     * Shared with LocationObserver, which reads it through this field to request weather.
     */
    internal lateinit var viewModel: MainViewModel
    private lateinit var citySelectPicker: CitySelectPicker
    private lateinit var deviceInfoModel:DeviceInfoModel
    /**
     * Set to true after returning from the location settings screen, so a GPS that is still off
     * then gives a toast instead of reopening the settings dialog. Cleared again when the user
     * taps the city label.
     */
    private var hasToSetGps = false

    override fun layoutId(): Int {
        return R.layout.main_fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the activity as owner, so this instance outlives a recreated fragment and is shared
        // with anything else in the same activity that asks for MainViewModel.
        viewModel = ViewModelProvider(requireActivity(), MainViewModelFactory(activity!!.application)).get(MainViewModel::class.java)
        // Scoped to this fragment. Its call-enable LiveData, fed by callVideo and callVoice, is
        // observed in callEnable.
        deviceInfoModel = ViewModelProviders.of(this).get(DeviceInfoModel::class.java)
        // Location setup waits until the view model reports true here. False emissions do nothing.
        viewModel.saved.observe(viewLifecycleOwner, object: Observer<Boolean> {
            override fun onChanged(saved: Boolean) {
                if (saved) {
                    showGPSContacts()
                }
            }
        })
        citySelectPicker = CitySelectPicker()
        // The list observer is registered right after the load is requested. A LiveData observer
        // still gets a value set before registration once the owner becomes active.
        viewModel.getDeviceList()
        setDeviceListData()
        callEnable()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Shows zero work time until a device duration arrives.
        requireView().findViewById<TextView>(R.id.time_tv).text = getString(R.string.work_times, 0)

        // Pull-to-refresh only reloads the list. The spinner is stopped in the device list
        // observer, not here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            viewModel.getDeviceList()
        }
    }

    override fun initLis() {
        requireView().findViewById<ImageView>(R.id.manage_iv).setOnClickListener {
            // The own device list goes along. A RESULT_OK return with request code 10010 reloads
            // the list in onActivityResult.
            startActivityForResult(Intent(requireContext(), MyDeviceActivity::class.java)
                .putParcelableArrayListExtra("device_own_list", ownDevices)
                .putExtra("is_own_device", true), 10010)
        }

        requireView().findViewById<ImageView>(R.id.add_iv).setOnClickListener {
            val target = AddDeviceActivity::class.java
            // Opens the scanner with AddDeviceActivity as its target. The bind button below does
            // the same and is shown only while there are no own devices.
            CaptureActivity.startCaptureForResult(requireActivity(), target, 10014, getString(R.string.scan_desc))
        }

        requireView().findViewById<Button>(R.id.bind_btn).setOnClickListener {
            val target = AddDeviceActivity::class.java
            CaptureActivity.startCaptureForResult(requireActivity(), target, 10014, getString(
                R.string.scan_desc))
        }

        requireView().findViewById<TextView>(R.id.location_tv).setOnClickListener {
            val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // With GPS on, the picker lets the user choose a city by hand. Otherwise hasToSetGps
            // is reset, so showGPSContacts offers the settings dialog again rather than only a
            // toast.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                citySelectPicker.show(requireActivity(), 0, 0, 0)
            } else {
                hasToSetGps = false
                showGPSContacts()
            }
        }

        requireView().findViewById<TabLayout>(R.id.own_tab).addOnTabSelectedListener(OwnTabSelectedListener(this))

        // 云存储
        requireView().findViewById<TextView>(R.id.cloud_storage_tv).setOnClickListener{
            startActivity(Intent(requireActivity(), CloudStorageActivity::class.java))
        }

        // 云视频
        requireView().findViewById<TextView>(R.id.cloud_video_tv).setOnClickListener{
            // Both the own and the authorized lists are passed so the next screen can offer
            // either.
            startActivity(Intent(requireActivity(), CloudVideoListActivity::class.java)
                .putParcelableArrayListExtra("device_own_list", ownDevices)
                .putParcelableArrayListExtra("device_auth_list", authDevices))
        }

        // 设备套餐
        requireView().findViewById<TextView>(R.id.device_package_tv).setOnClickListener{
            startActivityForResult(Intent(requireActivity(), DeviceComboActivity::class.java), 10005)
        }

        // 视频通话
        requireView().findViewById<TextView>(R.id.video_call_tv).setOnClickListener {
            // A state of "1" counts as online. The request's outcome comes back through the
            // observers set up in callEnable, which either start the call or show the package
            // dialog.
            if (TextUtils.equals("1", currentOwnDevice!!.avDeviceState)) {
                deviceInfoModel.callVideo(currentOwnDevice!!.avDeviceNum)
            } else {
                ToastUtils.show(R.string.device_not_online)
            }
        }

        // 语音通话
        requireView().findViewById<TextView>(R.id.voice_call_tv).setOnClickListener {
            // Same online check as the video button, but issues the voice request.
            if (TextUtils.equals("1", currentOwnDevice!!.avDeviceState)) {
                deviceInfoModel.callVoice(currentOwnDevice!!.avDeviceNum)
            } else {
                ToastUtils.show(R.string.device_not_online)
            }
        }

        // 更多设置
        requireView().findViewById<TextView>(R.id.more_setting_tv).setOnClickListener{
            // Opens the detail screen for the device at currentPosition. A RESULT_OK return with
            // 10004 reloads the list.
            goToDeviceInfo(currentOwnDevice!!)
        }

        // 远程会议
        requireView().findViewById<TextView>(R.id.teleconference_tv).setOnClickListener {
            startActivity(Intent(requireContext(), TeleconferenceActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.device_lay1).setOnClickListener {
            // Slots 1 to 4 open the authorized device at index 0 to 3 when the list is long
            // enough, in the same order setAuthDeviceData filled them. A tap on an empty slot does
            // nothing.
            if (authDevices.isNotEmpty()) {
                goToDeviceInfo(authDevices[0])
            }
        }
        requireView().findViewById<LinearLayout>(R.id.device_lay2).setOnClickListener {
            if (!authDevices.isNullOrEmpty() && authDevices.size > 1) {
                goToDeviceInfo(authDevices[1])
            }
        }
        requireView().findViewById<LinearLayout>(R.id.device_lay3).setOnClickListener {
            if (!authDevices.isNullOrEmpty() && authDevices.size > 2) {
                goToDeviceInfo(authDevices[2])
            }
        }
        requireView().findViewById<LinearLayout>(R.id.device_lay4).setOnClickListener {
            if (!authDevices.isNullOrEmpty() && authDevices.size > 3) {
                goToDeviceInfo(authDevices[3])
            }
        }

        // 更多授权设备
        requireView().findViewById<LinearLayout>(R.id.device_lay5).setOnClickListener{
            // The fifth slot opens the whole authorized list. For example, with 7 devices all 7
            // are passed, although only four are shown here.
            if (!authDevices.isNullOrEmpty() && authDevices.size > 0) {
                startActivityForResult(Intent(requireContext(), MyDeviceActivity::class.java)
                    .putParcelableArrayListExtra("device_auth_list", authDevices)
                    .putExtra("is_own_device", false), 10010)
            } else {
                ToastUtils.show(R.string.not_more_device)
            }
        }

        citySelectPicker.setListener(object: CitySelectPicker.OnPickerListener {
            override fun onSelect(position1: Int, position2: Int, position3: Int) {
                // The three picked positions index the picker's three-level address list. The
                // label shows that entry's city, and weather is requested directly by its geocode
                // without going through LocationObserver.
                val address = citySelectPicker.districtAddressList[position1][position2][position3]
                requireView().findViewById<TextView>(R.id.location_tv).text = address.city
                viewModel.getWeather(address.district_geocode)
            }

        })

     }

    private fun goToDeviceInfo(device: Device) {
        // Results with request code 10004 reload the device list when they come back RESULT_OK.
        startActivityForResult(Intent(requireActivity(), DeviceInfoActivity::class.java).putExtra("device", device), 10004)
    }

    @SuppressLint("SetTextI18n")
    private fun setLocation() {
        // Removing earlier observers first stops repeated showGPSContacts calls from stacking
        // several LocationObserver instances on the same LiveData.
        viewModel.bdLocation.removeObservers(viewLifecycleOwner)
        viewModel.bdLocation.observe(viewLifecycleOwner, LocationObserver(this))
    }

    internal fun setWeather() {
        // Invoked from LocationObserver each time a location fix arrives.
        viewModel.weather.observe(viewLifecycleOwner, object: Observer<Weather> {
            @SuppressLint("SetTextI18n")
            override fun onChanged(weatherData: Weather) {
                // Only status 0 updates the views. Any other status leaves the previous
                // temperature, text and icon in place.
                if (weatherData.status == 0) {
                    requireView().findViewById<TextView>(R.id.temperature_tv).text = "${weatherData.result.now.temp} ℃"

                    val weather = weatherData.result.now.text
                    requireView().findViewById<TextView>(R.id.weather_tv).text = weather
                    // Keywords are tested in order and the first match wins. A text containing
                    // both the first and the fifth keyword gets the first one's icon, and a text
                    // matching none also gets that icon.
                    when {
                        weather.contains("晴") -> requireView().findViewById<ImageView>(R.id.weather_iv).setImageResource(
                            R.mipmap.icon_clear_day)
                        weather.contains("阴") -> requireView().findViewById<ImageView>(R.id.weather_iv).setImageResource(
                            R.mipmap.icon_ying)
                        weather.contains("多云") -> requireView().findViewById<ImageView>(R.id.weather_iv).setImageResource(
                            R.mipmap.icon_duo_yun)
                        weather.contains("雪") -> requireView().findViewById<ImageView>(R.id.weather_iv).setImageResource(
                            R.mipmap.icon_xue)
                        weather.contains("雨") -> requireView().findViewById<ImageView>(R.id.weather_iv).setImageResource(
                            R.mipmap.icon_yu)
                        else -> requireView().findViewById<ImageView>(R.id.weather_iv).setImageResource(
                            R.mipmap.icon_clear_day)
                    }
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setDeviceListData() {
        viewModel.deviceListModel.observe(viewLifecycleOwner, object: Observer<DeviceListModel> {
            override fun onChanged(model: DeviceListModel) {
                // The refresh spinner is stopped on every emission, including one with no own
                // devices.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                val ownList = model.own
                // With no own devices, work time returns to zero, the device panel and count are
                // hidden, and the bind prompt and button are shown.
                if (ownList == null || ownList.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.time_tv).text = getString(R.string.work_times, 0)
                    requireView().findViewById<RelativeLayout>(R.id.device_title_lay).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.device_data_lay).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.own_num_tv).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.not_device_title).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.bind_btn).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.not_device_title).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.bind_btn).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.own_num_tv).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.device_title_lay).visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.device_data_lay).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.own_num_tv).text = "${ownList.size} ${getString(R.string.device_unit)}"
                    // Keeps the selected index inside the new list. With currentPosition 3 and a
                    // list of two devices, 3 > 1, so it resets to 0 and the first device becomes
                    // current.
                    currentPosition = if (currentPosition > ownList.size -1) 0 else currentPosition
                    currentOwnDevice = ownList[currentPosition]
                    // Duration and battery are requested for the device just made current, before
                    // the tabs are rebuilt.
                    setDeviceDuration()
                    setOwnDeviceData(ownList)
                }
                // Authorized devices are refreshed whether or not any own devices exist.
                setAuthDeviceData(model.authorized)
            }
        })
    }

    /**
     * The own device whose data and call buttons are active. It stays null until a non-empty own
     * list arrives.
     */
    internal var currentOwnDevice: Device? = null
    /**
     * Index of the selected tab in the own list. It is kept across reloads and clamped when the
     * list shrinks.
     */
    internal var currentPosition = 0
    /**
     * Last location fix, written by LocationObserver.
     */
    internal var bdLocation: BDLocation?=null
    /**
     * Copies of the lists last shown. Other screens receive them as parcelable extras, and the
     * slot click handlers read them.
     */
    private var ownDevices = ArrayList<Device>()
    private var authDevices = ArrayList<Device>()

    @SuppressLint("SetTextI18n")
    private fun setOwnDeviceData(own: List<Device>) {

        // The tabs and the cached list are cleared only when tabs already exist, so a reload
        // replaces them rather than appending to them.
        if (requireView().findViewById<TabLayout>(R.id.own_tab).tabCount > 0) {
            requireView().findViewById<TabLayout>(R.id.own_tab).removeAllTabs()
            ownDevices.clear()
        }

        ownDevices.addAll(own)
        val size = own.size
        // Same clamp as in the list observer, so the selected flag below lands on an existing tab.
        currentPosition = if (currentPosition > size -1) 0 else currentPosition
        for (i in 0 until size) {
            val device = own[i]
            // The tab label is the device note, or the device number when the note is empty. The
            // Device object itself is stored as the tab's tag.
            val name = if (TextUtils.isEmpty(device.avDeviceNote)) device.avDeviceNum else device.avDeviceNote
            // The third argument marks the tab at currentPosition as selected. For example,
            // position 1 of three devices selects the second tab.
            requireView().findViewById<TabLayout>(R.id.own_tab).addTab(
                requireView().findViewById<TabLayout>(
                    R.id.own_tab).newTab().setTag(device).setText(name), i, i == currentPosition)
        }
    }

    /**
     * ----------iv1--------iv2-------iv3-----iv4-----iv5----
     * -----1------1--------0---------0------0------0----
     * -----2------1--------1---------0------0------0----
     * -----3------1--------1---------1------0------0----
     * -----4------1--------1---------1------1------0----
     * -----5------1--------1---------1------1------1----
     *     */
    @SuppressLint("SetTextI18n")
    private fun setAuthDeviceData(auth: List<Device>?) {
        // Cleared first so the slot click handlers see only the new list, or an empty one.
        authDevices.clear()
        val nullStr = getString(R.string.null_device)
        // With no authorized devices, the count label is hidden, slots 1 to 4 show the empty
        // placeholder and slot 5 keeps the more-settings icon.
        if (auth.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.auth_num_tv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.device_iv1).setImageResource(R.mipmap.icon_null_device)
            requireView().findViewById<TextView>(R.id.device_tv1).text = nullStr
            requireView().findViewById<ImageView>(R.id.device_iv2).setImageResource(R.mipmap.icon_null_device)
            requireView().findViewById<TextView>(R.id.device_tv2).text = nullStr
            requireView().findViewById<ImageView>(R.id.device_iv3).setImageResource(R.mipmap.icon_null_device)
            requireView().findViewById<TextView>(R.id.device_tv3).text = nullStr
            requireView().findViewById<ImageView>(R.id.device_iv4).setImageResource(R.mipmap.icon_null_device)
            requireView().findViewById<TextView>(R.id.device_tv4).text = nullStr
            requireView().findViewById<ImageView>(R.id.device_iv5).setImageResource(R.mipmap.icon_more_setting)
        } else {
            authDevices.addAll(auth)
            requireView().findViewById<TextView>(R.id.auth_num_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.auth_num_tv).text = "${auth.size} ${getString(R.string.device_unit)}"
            // Each case fills slots up to the list size with the device note and a slot-specific
            // icon and blanks the rest. Only a list of five or more switches slot 5 to its own
            // icon and the more text.
            when (auth.size) {
                1 -> {
                    auth[0].let {
                        requireView().findViewById<ImageView>(R.id.device_iv1).setImageResource(R.mipmap.icon_auth_device_iv1)
                        requireView().findViewById<TextView>(R.id.device_tv1).text = it.avDeviceNote
                    }
                    requireView().findViewById<ImageView>(R.id.device_iv2).setImageResource(R.mipmap.icon_null_device)
                    requireView().findViewById<TextView>(R.id.device_tv2).text = nullStr
                    requireView().findViewById<ImageView>(R.id.device_iv3).setImageResource(R.mipmap.icon_null_device)
                    requireView().findViewById<TextView>(R.id.device_tv3).text = nullStr
                    requireView().findViewById<ImageView>(R.id.device_iv4).setImageResource(R.mipmap.icon_null_device)
                    requireView().findViewById<TextView>(R.id.device_tv4).text = nullStr
                    requireView().findViewById<ImageView>(R.id.device_iv5).setImageResource(R.mipmap.icon_more_setting)
                }
                2 -> {
                    auth[0].let {
                        requireView().findViewById<ImageView>(R.id.device_iv1).setImageResource(R.mipmap.icon_auth_device_iv1)
                        requireView().findViewById<TextView>(R.id.device_tv1).text = it.avDeviceNote
                    }
                    auth[1].let {
                        requireView().findViewById<ImageView>(R.id.device_iv2).setImageResource(R.mipmap.icon_auth_device_iv2)
                        requireView().findViewById<TextView>(R.id.device_tv2).text = it.avDeviceNote
                    }
                    requireView().findViewById<ImageView>(R.id.device_iv3).setImageResource(R.mipmap.icon_null_device)
                    requireView().findViewById<TextView>(R.id.device_tv3).text = nullStr
                    requireView().findViewById<ImageView>(R.id.device_iv4).setImageResource(R.mipmap.icon_null_device)
                    requireView().findViewById<TextView>(R.id.device_tv4).text = nullStr
                    requireView().findViewById<ImageView>(R.id.device_iv5).setImageResource(R.mipmap.icon_more_setting)
                }
                3 -> {
                    auth[0].let {
                        requireView().findViewById<ImageView>(R.id.device_iv1).setImageResource(R.mipmap.icon_auth_device_iv1)
                        requireView().findViewById<TextView>(R.id.device_tv1).text = it.avDeviceNote
                    }
                    auth[1].let {
                        requireView().findViewById<ImageView>(R.id.device_iv2).setImageResource(R.mipmap.icon_auth_device_iv2)
                        requireView().findViewById<TextView>(R.id.device_tv2).text = it.avDeviceNote
                    }
                    auth[2].let {
                        requireView().findViewById<ImageView>(R.id.device_iv3).setImageResource(R.mipmap.icon_auth_device_iv3)
                        requireView().findViewById<TextView>(R.id.device_tv3).text = it.avDeviceNote
                    }
                    requireView().findViewById<ImageView>(R.id.device_iv4).setImageResource(R.mipmap.icon_null_device)
                    requireView().findViewById<TextView>(R.id.device_tv4).text = nullStr
                    requireView().findViewById<ImageView>(R.id.device_iv5).setImageResource(R.mipmap.icon_more_setting)
                }
                4 -> {
                    auth[0].let {
                        requireView().findViewById<ImageView>(R.id.device_iv1).setImageResource(R.mipmap.icon_auth_device_iv1)
                        requireView().findViewById<TextView>(R.id.device_tv1).text = it.avDeviceNote
                    }
                    auth[1].let {
                        requireView().findViewById<ImageView>(R.id.device_iv2).setImageResource(R.mipmap.icon_auth_device_iv2)
                        requireView().findViewById<TextView>(R.id.device_tv2).text = it.avDeviceNote
                    }
                    auth[2].let {
                        requireView().findViewById<ImageView>(R.id.device_iv3).setImageResource(R.mipmap.icon_auth_device_iv3)
                        requireView().findViewById<TextView>(R.id.device_tv3).text = it.avDeviceNote
                    }
                    auth[3].let {
                        requireView().findViewById<ImageView>(R.id.device_iv4).setImageResource(R.mipmap.icon_auth_device_iv4)
                        requireView().findViewById<TextView>(R.id.device_tv4).text = it.avDeviceNote
                    }
                    requireView().findViewById<ImageView>(R.id.device_iv5).setImageResource(R.mipmap.icon_more_setting)
                }
                else -> {
                    auth[0].let {
                        requireView().findViewById<ImageView>(R.id.device_iv1).setImageResource(R.mipmap.icon_auth_device_iv1)
                        requireView().findViewById<TextView>(R.id.device_tv1).text = it.avDeviceNote
                    }
                    auth[1].let {
                        requireView().findViewById<ImageView>(R.id.device_iv2).setImageResource(R.mipmap.icon_auth_device_iv2)
                        requireView().findViewById<TextView>(R.id.device_tv2).text = it.avDeviceNote
                    }
                    auth[2].let {
                        requireView().findViewById<ImageView>(R.id.device_iv3).setImageResource(R.mipmap.icon_auth_device_iv3)
                        requireView().findViewById<TextView>(R.id.device_tv3).text = it.avDeviceNote
                    }
                    auth[3].let {
                        requireView().findViewById<ImageView>(R.id.device_iv4).setImageResource(R.mipmap.icon_auth_device_iv4)
                        requireView().findViewById<TextView>(R.id.device_tv4).text = it.avDeviceNote
                    }
                    requireView().findViewById<ImageView>(R.id.device_iv5).setImageResource(R.mipmap.icon_auth_device_iv5)
                    requireView().findViewById<TextView>(R.id.device_tv5).text = getString(R.string.more)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun setDeviceDuration() {
        // Each call observes the LiveData returned by getDeviceDuration. The battery value feeds
        // both the label and the progress bar, so 80 gives "80 %" and a progress of 80.
        viewModel.getDeviceDuration().observe(viewLifecycleOwner, object:Observer<DeviceDuration> {
            override fun onChanged(deviceDuration: DeviceDuration) {
                requireView().findViewById<TextView>(R.id.time_tv).text = getString(R.string.work_times, deviceDuration.duration)
                requireView().findViewById<TextView>(R.id.battery_tv).text = "${deviceDuration.deviceBattery} %"
                requireView().findViewById<ProgressBar>(R.id.battery_pro).progress = deviceDuration.deviceBattery
            }
        })
    }

    private fun callEnable() {
        val videoEnable = deviceInfoModel.getCallVideoEnable()
        // The value held before observing is kept because LiveData hands its current value to a
        // new observer. The identity comparison skips that replay, so only a fresh result from
        // callVideo starts a call or shows a dialog.
        val staleVideo = videoEnable.value
        videoEnable.observe(viewLifecycleOwner, object:Observer<PackageEnable> {
            override fun onChanged(t: PackageEnable?) {
                if (t === staleVideo) return
                // flowData true starts a video call to the current own device's number. Otherwise
                // the package dialog is shown.
                if (t!!.flowData) {
                    RongCallKit.startSingleCall(requireActivity(), currentOwnDevice!!.avDeviceNum, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO)
                } else {
                    showFlowEnableDialog(t)
                }

            }

        })

        val voiceEnable = deviceInfoModel.getCallVoiceEnable()
        // Same replay skip as for video, applied to the voice result.
        val staleVoice = voiceEnable.value
        voiceEnable.observe(viewLifecycleOwner, object:Observer<PackageEnable> {
            override fun onChanged(t: PackageEnable?) {
                if (t === staleVoice) return
                if (t!!.flowData) {
                    RongCallKit.startSingleCall(requireActivity(), currentOwnDevice!!.avDeviceNum, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO)
                } else {
                    showFlowEnableDialog(t)
                }
            }

        })
    }

    private fun showFlowEnableDialog(packageEnable: PackageEnable) {
        // existPackage picks both the title and where "sure" leads. True opens the flow purchase
        // with 10009, false opens DevicePackageActivity with 10006, and cancel does nothing.
        val title = getString(if (packageEnable.existPackage) R.string.combo_flow_null else R.string.combo_null)
        DialogCommon.instance().showCommonDialog(requireContext(), title, object: CommonDialogView.MainDialogCallback {
            override fun sure() {
                if (packageEnable.existPackage){
                    BuyComboFlowActivity.startActivityForResult(requireActivity(), currentOwnDevice!!.avDeviceNum, 10009)
                } else {
                    startActivityForResult(Intent(requireContext(), DevicePackageActivity::class.java)
                        .putExtra("com.renromex.tutuba.extra.device.num", currentOwnDevice!!.avDeviceNum), 10006)
                }
            }

            override fun cancel() {
            }

        })
    }

    /**
     * Coarse and fine location, checked together before location starts.
     */
    val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showGPSContacts(){
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Runtime location permission is checked only from Android 6.0 on. On older versions
            // startLocation runs directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // City data and the location observer are set up before location starts, so the
                // first fix has an observer to reach.
                citySelectPicker.initCityData()
                setLocation()
                if (AndPermission.hasPermissions(requireContext(), permissions)) {
                    viewModel.startLocation()
                } else {
                    // Location starts from the callback handed to PermissionManager.
                    PermissionManager.requestPermission_Location(requireActivity(), object: java.util.Observer {
                        override fun update(o: Observable?, arg: Any?) {
                            viewModel.startLocation()
                        }
                    }, null)
                }
            } else {
                viewModel.startLocation()
            }
        } else {
            // The first time GPS is found off, a dialog can send the user to location settings
            // with request code 10049. After returning from there, a toast is shown instead, so
            // the dialog does not reopen in a loop.
            if (!hasToSetGps) {
                DialogCommon.instance().showCommonDialog(requireContext(), "系统检测到未开启GPS定位服务,请开启", object: CommonDialogView.MainDialogCallback {
                    override fun sure() {
                        val intent = Intent()
                        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        startActivityForResult(intent, 10049)
                    }

                    override fun cancel() {
                    }
                })
            } else {
                ToastUtils.show("系统检测到未开启GPS定位服务,请开启")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen (10004) and the device list screen (10010) reload the list only when
        // they return RESULT_OK.
        if (resultCode == Activity.RESULT_OK && (requestCode == 10004 || requestCode == 10010)) {
            viewModel.getDeviceList()

        }

        // Returning from location settings rechecks GPS whatever the result code. hasToSetGps is
        // set first, so a GPS that is still off yields only a toast.
        if (requestCode == 10049) {
            hasToSetGps = true
            showGPSContacts()
        }
    }
}
