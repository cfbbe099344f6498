/*
 * Callbacks for a download's start, percent progress, saved file and failure.
 */
package com.http.download

import java.io.File

/**
 * 下载回调（在工作线程执行）
 */
interface DownloadListener {
    fun onStartDownload()

    /**
     * @param progress 0-100
     */
    fun onProgress(progress: Int)

    fun onFinishDownload(file: File)

    fun onFail(errorInfo: String?)
}
