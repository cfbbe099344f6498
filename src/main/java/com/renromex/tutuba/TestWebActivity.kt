/*
 * Shows a web page inside a WebView, taking the URL and screen title from the intent extras.
 * onCreate reads both extras, shows a progress dialog, then calls initWeb. initWeb installs a
 * WebViewClient and the settings, then loads the URL. The client closes the dialog when a page
 * finishes loading, and it cancels loads that hit a certificate error.
 */
package com.renromex.tutuba

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.util.constant.BundleKeys
import kotlinx.android.synthetic.main.activity_oa_web.*

class TestWebActivity : BaseActivity() {
    // Stays empty when the WEB_URL extra is absent, and initWeb loads whatever value this holds.
    private var webUrl = ""
    private var webTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oa_web)
        // Missing extras become empty strings, so both fields stay non-null.
        webUrl = intent.getStringExtra(BundleKeys.WEB_URL) ?: ""
        webTitle = intent.getStringExtra(BundleKeys.WEB_TITLE) ?: ""
        // This dialog is dismissed when a page finishes loading or a non-http link is handed to another app below.
        DialogUtil.showProgressDialog(this, "")
        // Must run after setContentView because initWeb uses web_view from the inflated layout.
        initWeb()
        title = webTitle
    }

    private fun initWeb() {
        web_view.isFocusable = false
        web_view.webViewClient = object : WebViewClient() {
            // Non-http(s) links are handed to an external app and this screen closes
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The "http" prefix also covers "https", so only other schemes such as "tel:123"
                // or "mailto:a@b" go to another app.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        // If no activity handles the scheme, this throws and the catch only logs
                        // it. The screen then stays open with the progress dialog still showing.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        DialogUtil.dismissProgressDialog()
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // True tells the WebView not to load this URL itself, whether or not the
                    // external launch worked.
                    return true
                } else {
                    view.loadUrl(url)
                }
                return false
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Cancelling stops the page load instead of proceeding past the certificate error.
                handler.cancel()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                DialogUtil.dismissProgressDialog()
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, url)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            }
        }
        web_view.settings.javaScriptEnabled = true
        web_view.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available from API 21 only, and it blocks http content on https pages.
            web_view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        web_view.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        web_view.settings.loadWithOverviewMode = true
        web_view.settings.setSupportZoom(false)
        // With a single-column layout, wide viewport off and zoom disabled, content is laid out to
        // the screen width.
        web_view.settings.useWideViewPort = false
        web_view.settings.builtInZoomControls = false
        web_view.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        web_view.settings.domStorageEnabled = true
        web_view.settings.javaScriptCanOpenWindowsAutomatically = true

        web_view.settings.setAppCacheEnabled(true) // 支持应用缓存
        // Loading comes last so that the client and settings above apply to the first request.
        web_view.loadUrl(webUrl)
    }

}
