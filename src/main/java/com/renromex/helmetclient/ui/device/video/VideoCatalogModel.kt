/*
 * Holds the data for the device video screen. It requests the video catalog text for a device
 * through the combo service and handles the result in VideoCatalogStrCallback. It builds calendar
 * marks for a given list of days and posts them to schemeDate. It also sends the file upload
 * command for a chosen catalog entry. The view observes the LiveData fields for the results.
 */
package com.renromex.helmetclient.ui.device.video

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.http.HttpCallback
import com.renromex.helmetclient.HelmetApplication
import com.renromex.helmetclient.R
import com.renromex.tutuba.device.DeviceVideoCatalog
import com.renromex.helmetclient.http.ComboService
import com.renromex.helmetclient.rongcloud.IMUtils
import com.renromex.helmetclient.view.calendarview.Calendar
import com.retrofit.RetrofitManage
import com.viewmodel.BaseViewModel
import java.util.HashMap

class VideoCatalogModel(application: Application) : BaseViewModel(application) {
    private val comboApi = RetrofitManage.getService(ComboService::class.java)
    val videoCatalogStr = MutableLiveData<String>()
    val uploadVideo = MutableLiveData<DeviceVideoCatalog>()
    var schemeDate = MutableLiveData<Map<String, Calendar>>()

    fun getVideoCatalogStr(deviceNumber: String) {
        // The device number is passed to the callback as well, so the result handling knows which
        // device the response belongs to.
        executeLaunch({
            comboApi.packageEnableNew(deviceNumber)
        }, VideoCatalogStrCallback(deviceNumber))
    }

    /**
     * Marks every listed day of the month with the same color and scheme text; an empty list posts
     * an empty map. postValue hands the map to observers on the main thread, so this may be called
     * off it.
     */
    fun getSchemeDate(year: Int, month: Int, days: List<Int>) {
        val map = HashMap<String, Calendar>()
        val fifthColor = getApplication<HelmetApplication>().resources.getColor(R.color.cfedbd7)
        for (day in days) {
            // The key is the toString of one Calendar and the value a separate Calendar built from
            // the same arguments.
            map[getSchemeCalendar(year, month, day, fifthColor, "无").toString()] =
                getSchemeCalendar(year, month, day, fifthColor, "无")
        }
        schemeDate.postValue(map)
    }

    private fun getSchemeCalendar(
        year: Int, month: Int, day: Int, color: Int,
        text: String
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color//如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        return calendar
    }

    fun uploadVideo(deviceNumber: String, item: DeviceVideoCatalog) {
        // Only the device command carrying the entry's path is sent here; this method does not set
        // the uploadVideo LiveData.
        IMUtils.sendCommand(deviceNumber, "command_file_upload", item.path)
    }

}
