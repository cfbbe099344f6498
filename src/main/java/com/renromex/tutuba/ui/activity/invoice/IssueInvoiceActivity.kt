/*
 * Shows a web page for issuing an invoice in a WebView, using the address from the
 * "invoice_issue_url" extra. JavaScript, zoom and DOM storage are on, and file access is off. A
 * loading view covers the page until onPageFinished hides it. Finishing always sets RESULT_OK,
 * whatever happened on the page.
 */
package com.renromex.tutuba.ui.activity.invoice

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.databinding.ActivityIssueInvoiceBinding

class IssueInvoiceActivity : BaseActivity() {
    private lateinit var binding: ActivityIssueInvoiceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_issue_invoice)
        binding.loadingView.showLoading()
        val url = intent.getStringExtra("invoice_issue_url")
        val mWebView = findViewById<WebView>(R.id.web_view)
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        //支持使用javascript打开新的窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //设置可以支持缩放
        webSettings.setSupportZoom(true)
        //设置出现缩放工具
        webSettings.builtInZoomControls = true
        //扩大比例的缩放
        webSettings.useWideViewPort = true
        //自适应屏幕
        webSettings.loadWithOverviewMode = true
        //设置缓冲的适配器
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        //支持自动加载图片
        webSettings.loadsImagesAutomatically = true


        // Each of these lookups returns the same R.id.web_view view, so the settings below change
        // the one WebView that loads the page. They turn off file access and access from file
        // URLs.
        val openFile = findViewById<WebView>(R.id.web_view)
        val setting1 = openFile.settings
        setting1.allowFileAccess = false
        val openAssets = findViewById<WebView>(R.id.web_view)
        val setting2 = openAssets.settings
        setting2.allowUniversalAccessFromFileURLs = false
        setting2.allowFileAccessFromFileURLs = false
        val openDataBase = findViewById<WebView>(R.id.web_view)
        val setting3 = openDataBase.settings
        // Shows on-screen zoom buttons on top of the builtInZoomControls enabled above.
        setting3.displayZoomControls = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Called each time a page finishes loading, so the loading view is hidden after the
            // first page and the call repeats on later navigations.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.loadingView.hideView()
            }
        }

        // A missing extra loads an empty string instead of passing null to loadUrl.
        binding.webView.loadUrl(url ?: "")
    }

    override fun finish() {
        this.setResult(Activity.RESULT_OK)
        super.finish()
    }
}
