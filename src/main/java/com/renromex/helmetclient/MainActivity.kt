/*
 * Main screen that hosts MainFragment and uses MainViewModel to save the Baidu address and to
 * reload the device list after a returned result. It also holds helpers for permission requests,
 * an update check and an upgrade dialog. Confirming that dialog starts an APK download to a dated
 * path, and cancelling it deletes that file, clears login data and exits the app.
 */
package com.renromex.helmetclient

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.http.download.APKDownloadManager
import com.http.download.DownloadListener
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.common.permission.PermissionManager
import com.renromex.helmetclient.database.VersionBean
import com.renromex.helmetclient.http.RequestUrl
import com.renromex.helmetclient.ui.main.MainFragment
import com.renromex.helmetclient.ui.main.MainViewModel
import com.renromex.helmetclient.ui.main.MainViewModelFactory
import com.renromex.helmetclient.view.dialog.DownDialogView
import com.renromex.tutuba.update.UpdateManager
import com.util.AppManagerUtil
import com.util.DateUtil
import com.util.FileUtils
import com.util.SPUtils
import com.renromex.tutuba.utils.TimeUtils
import com.util.constant.FileConstants
import com.util.constant.SpKeys
import java.io.File
import java.util.Observer

class MainActivity : BaseActivity() {
    private lateinit var viewModel: MainViewModel
    private var mIsNotFound = false
    private var view: DownDialogView? = null
    private var mDownDialog: AlertDialog? = null
    /**
     * Passed to each APK download started from the upgrade dialog.
     */
    private val downLis = object : DownloadListener {
        override fun onStartDownload() {
        }

        override fun onProgress(progress: Int) {
        }

        override fun onFinishDownload(file: File) {
        }

        override fun onFail(errorInfo: String?) {
        }
    }
    /**
     * Set in showDownDialog before the dialog's callbacks can read it.
     */
    private lateinit var apkPath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        viewModel = ViewModelProvider(this, MainViewModelFactory(application!!)).get(MainViewModel::class.java)
        // After recreation the FragmentManager restores the fragment, so it is only added on a
        // fresh start; commitNow applies it at once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MainFragment.newInstance())
                .commitNow()
        }
        // Runs on every creation, including after a configuration change.
        viewModel.saveBaiduAddressToDB()
    }

    private fun checkPermission() {
        // Each request gets two no-op java.util.Observer callbacks, so results are not acted on
        // here.
        PermissionManager.requestPermission_STORAGE(this, Observer { _, _ -> }, Observer { _, _ -> }, true)
        PermissionManager.requestPermission_CAMERA_and_RECORD_AUDIO(this, Observer { _, _ -> }, Observer { _, _ -> })
        PermissionManager.requestPermission_Location(this, Observer { _, _ -> }, Observer { _, _ -> })
    }

    private fun checkVersion() {
        UpdateManager.setUrl(RequestUrl.UPGRADE, packageName)
        UpdateManager.setWifiOnly(false)
        UpdateManager.check(this)
    }

    private fun showDownDialog(versionBean: VersionBean) {
        if (mIsNotFound) {
            return
        }
        // The file name is HelmetClient_ plus the day as yyyyMMdd plus .apk, so downloads on the
        // same day share one path.
        apkPath = FileConstants.ROOT_PATH + File.separator + "HelmetClient_" + TimeUtils.date2String(TimeUtils.nowDate,
            DateUtil.getSimpleDateFormat("yyyyMMdd")) + ".apk"
        // View and dialog are built once and reused; only the callback is replaced on each call.
        if (view == null) {
            view = DownDialogView(this)
        }
        if (versionBean.forceUpgrade) {
            view!!.setNetiveVisibility(View.GONE)
        }
        view!!.setDialogCallback(object : DownDialogView.DownDialogCallback {
            override fun sure() {
                APKDownloadManager.instance().download(versionBean.androidUrl, apkPath, downLis)
            }

            // Declining the upgrade deletes any partial APK, clears the stored token and login
            // flag, then exits the app.
            override fun cancel() {
                if (mDownDialog != null && mDownDialog!!.isShowing) {
                    mDownDialog!!.dismiss()
                }
                FileUtils.deleteFile(apkPath)
                //删除本地保存用户信息
                SPUtils.instance.put(SpKeys.TOKEN, "")
                SPUtils.instance.put(SpKeys.IS_LOGIN, false)
                AppManagerUtil.instance().AppExit(this@MainActivity)
            }
        })
        // Not cancelable, so back presses and outside touches do not close it.
        if (mDownDialog == null) {
            mDownDialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create()
        }
        if (!isFinishing && !mDownDialog!!.isShowing) {
            mDownDialog!!.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies to request 10014 reload the device list; everything else is
        // ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10014 -> {
                    viewModel.getDeviceList()
                }
            }
        }
    }
}
