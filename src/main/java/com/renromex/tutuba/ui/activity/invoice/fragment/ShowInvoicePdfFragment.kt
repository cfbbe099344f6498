/*
 * Shows an invoice either as an image or as a page in a WebView, and saves the PDF to external
 * storage when the download icon is tapped. Callers chain setPdfUrl, setImgUrl and setOrderNo on
 * the instance from newInstance. initData picks the display path from imgUrl, and the download
 * listener set in initLis reads pdfUrl and orderNo.
 */
package com.renromex.tutuba.ui.activity.invoice.fragment

import android.os.Environment
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import com.http.download.DownloadListener
import com.http.download.DownloadManager
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.R
import com.renromex.tutuba.utils.LogUtils
import com.renromex.tutuba.utils.ToastUtils
import com.util.glide.ImageLoadCouplingUtil
import java.io.File

/**
 * pdf 文件
 */
class ShowInvoicePdfFragment : BaseFragment() {
    companion object {
        fun newInstance() = ShowInvoicePdfFragment()
    }

    private lateinit var viewModel: ShowInvoicePdfViewModel
    /**
     * These stay empty strings until a setter runs. An empty imgUrl makes initData use the
     * WebView, and orderNo becomes the saved file's base name.
     */
    private var pdfUrl = ""
    private var imgUrl = ""
    private var orderNo = ""

    /**
     * Each setter returns the same fragment, so all three can be chained after newInstance.
     */
    fun setPdfUrl(pdfUrl: String): ShowInvoicePdfFragment {
        this.pdfUrl = pdfUrl
        return this
    }

    fun setImgUrl(imgUrl: String): ShowInvoicePdfFragment {
        this.imgUrl = imgUrl
        return this
    }

    fun setOrderNo(orderNo: String): ShowInvoicePdfFragment {
        this.orderNo = orderNo
        return this
    }

    override fun layoutId(): Int = R.layout.show_invoice_pdf_fragment

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ShowInvoicePdfViewModel::class.java)
    }

    /**
     * JavaScript, DOM storage and pinch zoom with on-screen controls are turned on. Wide viewport
     * with overview mode fits the page to the screen width. File access stays on while universal
     * access from file URLs stays off.
     */
    override fun initView() {
        requireView().findViewById<WebView>(R.id.web_view).apply {

            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setAppCacheEnabled(true)
            settings.domStorageEnabled = true
            settings.loadsImagesAutomatically = true
            settings.allowFileAccess = true
            settings.allowUniversalAccessFromFileURLs = false
            settings.displayZoomControls = true
        }
    }

    override fun initData() {
        // With no image URL, the PDF URL is loaded in the WebView behind a loading indicator.
        // Otherwise only the image is loaded into pdf_iv and the WebView gets no URL.
        if (TextUtils.isEmpty(imgUrl)) {
            requireView().findViewById<LoadingView>(R.id.loading_view).showLoading()
            requireView().findViewById<WebView>(R.id.web_view).apply {
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        // Progress runs from 0 to 100, so the loader is hidden only once the page
                        // reports it is complete.
                        if (newProgress == 100) {
                            requireView().findViewById<LoadingView>(R.id.loading_view).hideView()
                        }
                    }
                }
                loadUrl(pdfUrl)
            }
        } else {
            ImageLoadCouplingUtil.getInstance().loadImage(imgUrl, requireView().findViewById(R.id.pdf_iv))
        }

    }

    override fun initLis() {
        requireView().findViewById<ImageView>(R.id.down_load_iv).setOnClickListener {
            var outFileName = orderNo
            // An empty order number falls back to the name invoice, giving invoice.pdf.
            if (TextUtils.isEmpty(outFileName)) {
                outFileName = "invoice"
            }
            val baseDir = Environment.getExternalStorageDirectory()
            val outFile = File(baseDir, "${outFileName}.pdf")
            // The canonical path must stay inside the storage root. With root /storage/emulated/0
            // and name ../x, the canonical path is /storage/emulated/x.pdf, so the click is logged
            // and dropped. The appended separator also rejects ../0abc, which resolves to
            // /storage/emulated/0abc.pdf and would otherwise match the root as a plain prefix.
            if (!outFile.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                LogUtils.e("invalid file name: $outFileName")
                return@setOnClickListener
            }
            // The target is the same path outFile was built from. On success a long toast shows
            // the absolute path, failures are only logged, and start and progress events are
            // ignored.
            DownloadManager.instance().download(pdfUrl, "${baseDir.absolutePath}/${outFileName}.pdf", object : DownloadListener {
                override fun onFinishDownload(file: File) {
                    ToastUtils.showLong("下载成功 ${file.absolutePath}")
                }

                override fun onProgress(progress: Int) {
                }

                override fun onStartDownload() {
                }

                override fun onFail(errorInfo: String?) {
                    LogUtils.e(errorInfo)
                }

            })
        }
    }
}
