package com.renromex.helmetclient.ui.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.data.HttpResult
import com.google.gson.Gson
import com.http.HttpCallback
import com.renromex.helmetclient.constant.AppConst
import com.renromex.helmetclient.database.BaiduAddress
import com.renromex.helmetclient.database.DeviceDuration
import com.renromex.helmetclient.database.Weather
import com.renromex.helmetclient.database.dao.AppDatabase
import com.renromex.helmetclient.database.model.DeviceListModel
import com.renromex.helmetclient.http.ComboService
import com.renromex.helmetclient.http.HelmetService
import com.renromex.tutuba.baidumap.BaiduMapLocationServer
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The helmet dashboard's data: the district table for the city picker and the weather, the
 * user's helmets, the chosen own helmet's work time and battery, where the phone is, and the
 * weather of a district.
 */
class MainViewModel(application: Application) : BaseViewModel(application) {
    private val helmetApi = RetrofitManage.getService(HelmetService::class.java)
    private val comboApi = RetrofitManage.getService(ComboService::class.java)

    val saved = MutableLiveData<Boolean>()
    val deviceListModel = MutableLiveData<DeviceListModel>()
    val bdLocation = MutableLiveData<BDLocation>()
    val weather = MutableLiveData<Weather>()
    private val deviceDuration = MutableLiveData<DeviceDuration>()

    /** The tab of the own helmet whose work time is shown; out of range means the first. */
    var ownPosition = 0

    /**
     * Fills the district table from the app's district file (district_geocode, province, city,
     * district per line) when it is empty, then reports it is ready.
     */
    fun saveBaiduAddressToDB() {
        launchMain {
            withContext(Dispatchers.IO) {
                val dao = AppDatabase.instance().baiduAddressDao()
                if (dao.loadCityList("北京").isEmpty()) {
                    val rows = getApplication<Application>().assets.open("baidu_address.csv").bufferedReader().useLines { lines ->
                        lines.map { it.split(",") }.filter { it.size == 4 }.map {
                            BaiduAddress().apply {
                                district_geocode = it[0]
                                province = it[1]
                                city = it[2]
                                district = it[3]
                            }
                        }.toList()
                    }
                    dao.insertAll(rows)
                }
            }
            saved.value = true
        }
    }

    fun getDeviceList() {
        executeLaunch({ helmetApi.getDeviceList() }, object : HttpCallback<DeviceListModel>() {
            override fun succeed(result: HttpResult<DeviceListModel>) {
                if (result.isSucceed) {
                    deviceListModel.value = result.body ?: DeviceListModel()
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun failed(code: Int, msg: String?, e: Throwable?) {
                msg?.let { ToastUtils.show(it) }
            }
        })
    }

    /** Asks for the work time and battery of the own helmet at [ownPosition]. */
    fun getDeviceDuration(): LiveData<DeviceDuration> {
        val own = deviceListModel.value?.own
        if (!own.isNullOrEmpty()) {
            val device = own[if (ownPosition > own.size - 1) 0 else ownPosition]
            executeLaunch({ comboApi.deviceDuration(device.avDeviceNum) }, object : HttpCallback<DeviceDuration>() {
                override fun succeed(result: HttpResult<DeviceDuration>) {
                    if (result.isSucceed && result.body != null) {
                        deviceDuration.value = result.body
                    }
                }

                override fun failed(code: Int, msg: String?, e: Throwable?) {
                }
            })
        }
        return deviceDuration
    }

    fun startLocation() {
        val server = BaiduMapLocationServer(getApplication())
        server.registerListener(object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation) {
                server.stop()
                server.unregisterListener(this)
                if (location.locType != BDLocation.TypeServerError) {
                    bdLocation.value = location
                }
            }
        })
        server.start()
    }

    /**
     * The weather now in the district with this weather geocode, from the weather service under
     * the app's server address.
     */
    fun getWeather(districtId: String?) {
        districtId ?: return
        launchMain {
            val answer = withContext(Dispatchers.IO) {
                try {
                    val request = Request.Builder().url(AppConst.HOST + "weather/v1/?data_type=now&district_id=" + districtId).build()
                    OkHttpClient().newCall(request).execute().use { response ->
                        if (response.isSuccessful) Gson().fromJson(response.body?.string(), Weather::class.java) else null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            answer?.let { weather.value = it }
        }
    }
}
