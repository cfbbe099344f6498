/*
 * Starts a download of the given URL through the shared DownloadManager, with a listener whose
 * four callbacks take no action.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.app.Application
import com.http.download.DownloadListener
import com.http.download.DownloadManager
import com.viewmodel.BaseViewModel
import java.io.File

class ShowInvoicePdfViewModel(application: Application) : BaseViewModel(application) {
    fun downPdfFile(pdfUrl: String) {
        DownloadManager.instance().download(pdfUrl, "", object : DownloadListener {
            override fun onFinishDownload(file: File) {
            }

            override fun onProgress(progress: Int) {
            }

            override fun onStartDownload() {
            }

            override fun onFail(errorInfo: String?) {
            }

        })
    }
}
