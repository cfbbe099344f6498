/*
 * Runs a signing web page inside an activity. onCreate sets up the layout's WebView, shows a
 * progress dialog and asks TugeSignViewModel for a sign URL, and initData observes the result: a
 * non-empty URL is loaded, while an empty one closes the screen. The WebViewClient routes each
 * navigation, and reaching the success page calls viewModel.signResult(), whose Boolean is stored
 * in SPUtils and, when true, closes the activity. viewModel is assigned after initWeb, but the
 * client only reads it once a URL has been loaded, which happens later in the observer.
 */
package com.renromex.tutuba.ui.activity.tuge

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.util.SPUtils
import com.util.constant.SpKeys
import kotlinx.android.synthetic.main.activity_tuge_sign.*

class TugeSignActivity : BaseActivity() {
    private lateinit var viewModel: TugeSignViewModel
    // Set to true when a sign URL is loaded and to false when the view model supplies an empty
    // one.
    private var hasSign = false
    // Assigned only in initAgentWeb, and its own key listener reads it back.
    private lateinit var mAgentWeb: AgentWeb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tuge_sign)
        setStatusBarColor(R.color.cfb4939)
        initWeb()
        // The empty-message dialog stays up until a navigation callback, the marker branch in
        // initData or finish() dismisses it.
        DialogUtil.showProgressDialog(this, "")
        viewModel = ViewModelProviders.of(this).get(TugeSignViewModel::class.java)
        // Starts the request whose outcome arrives through signUrl, observed in initData.
        viewModel.tugeSign()
        initData()
    }

    private fun initWeb() {
        web_view.isFocusable = false
        web_view.webViewClient = object : WebViewClient() {
            // Routes each navigation three ways: the success page reports the sign result and
            // loads normally (false); http and https are loaded explicitly in this same view
            // (false); any other scheme, such as tel:, goes to the system through ACTION_VIEW and
            // closes this screen, returning true so the WebView does not try to load it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                DialogUtil.dismissProgressDialog()
                return if (url.contains("hiyintech.com/success.html")) {
                    DialogUtil.dismissProgressDialog()
                    viewModel.signResult()
                    false
                } else {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        DialogUtil.dismissProgressDialog()
                        view.loadUrl(url)
                        false
                    } else {  //加上下面对URL的拦截
                        try {
                            DialogUtil.dismissProgressDialog()
                            // If no app handles the scheme, startActivity throws and the catch
                            // below absorbs it, so finish() is skipped and the page stays open.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            finish()
                        } catch (e: Exception) {
                            //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                            e.printStackTrace()
                        }
                        true
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, url)
            }


            // Any certificate error aborts the load rather than proceeding, so such a page never
            // shows.
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // 证书无效时不继续加载
                handler.cancel()
            }

            // Load errors are swallowed, so the progress dialog stays until another callback or
            // finish() dismisses it.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
            }
        }
        val webSettings = web_view.settings
        // Together with DOM storage and script-opened windows below, this lets scripted pages run
        // inside this view.
        webSettings.javaScriptEnabled = true

        web_view.settings.blockNetworkImage = false
        //支持Https与Http模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources under the
            // WebView's mixed-content policy.
            web_view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //使页面自适应，但对于长图片等显示不好
        web_view.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //设置WebView初始加载页面的大小
        web_view.settings.loadWithOverviewMode = true
        //不支持缩放
        web_view.settings.setSupportZoom(false)
        web_view.settings.useWideViewPort = false
        //设置是否出现缩放工具
        web_view.settings.builtInZoomControls = false
        //       提升渲染速度
        web_view.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //        其它细节操作
        web_view.settings.domStorageEnabled = true //开启 DOM storage API 功能
        web_view.settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        web_view.settings.setAppCacheEnabled(true)//开启application Cache功能

    }

    // Wraps web_view with AgentWeb as parent at index -1, with a default indicator, strict
    // security checking, a custom error layout, no opening of other pages and interception of
    // unknown URLs. Its client mirrors the routing in initWeb and adds a null-URL check.
    private fun initAgentWeb() {
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(
            web_view,
            -1,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        ).useDefaultIndicator(-1, 3).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .interceptUnkownUrl().setWebViewClient(object : com.just.agentweb.WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    DialogUtil.dismissProgressDialog()
                    // A null URL returns false, leaving the WebView to handle it by default.
                    if (url == null) {
                        return false
                    }
                    return if (url.contains("hiyintech.com/success.html")) {
                        DialogUtil.dismissProgressDialog()
                        viewModel.signResult()
                        false
                    } else {
                        if (url.startsWith("http") || url.startsWith("https")) {
                            DialogUtil.dismissProgressDialog()
                            view?.loadUrl(url)
                            false
                        } else {  //加上下面对URL的拦截
                            try {
                                DialogUtil.dismissProgressDialog()
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(view?.url)))
                                finish()
                            } catch (e: Exception) {
                                //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                                e.printStackTrace()
                            }
                            true
                        }
                    }
                }
            }).createAgentWeb().ready().get()

        /**
         * 这里的WebView是AgentWeb针对WebView的又一次封装
         * 可以使用原生的WebView的所有的API
         */
        AgentWebConfig.debug()

        // 默认WebView的Setting
        mAgentWeb.webCreator.webView.overScrollMode = WebView.OVER_SCROLL_NEVER
        mAgentWeb.webCreator.webView.settings.setJavaScriptEnabled(true) // 设置JS

        // Cached content is served even if stale, and the network is used only when nothing is
        // cached.
        mAgentWeb.webCreator.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 设置缓存模式

        mAgentWeb.webCreator.webView.settings.useWideViewPort = true

        //设置是否显示为单列
        mAgentWeb.webCreator.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mAgentWeb.webCreator.webView.settings.loadsImagesAutomatically = true  //支持自动加载图片
        mAgentWeb.webCreator.webView.settings.setNeedInitialFocus(true)  //当webview调用requestFocus时为webview设置节点
        mAgentWeb.webCreator.webView.settings.setUseWideViewPort(true) //将图片调整到适合webview的大小
        mAgentWeb.webCreator.webView.settings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        mAgentWeb.webCreator.webView.settings.domStorageEnabled = true  //开启DOM storage API 功能
        mAgentWeb.webCreator.webView.settings.setBuiltInZoomControls(true)
        mAgentWeb.webCreator.webView.settings.setSupportZoom(true);
        mAgentWeb.webCreator.webView.settings.allowFileAccess = true
        // File access stays on, but scripts loaded from file URLs cannot read other files or other
        // origins.
        mAgentWeb.webCreator.webView.settings.allowFileAccessFromFileURLs = false
        mAgentWeb.webCreator.webView.settings.allowUniversalAccessFromFileURLs = false

        // Back presses walk the page history while there is any; on the first page the task moves
        // to the background instead of finishing.
        mAgentWeb.webCreator.webView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {

                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb.webCreator.webView.canGoBack()) {
                        mAgentWeb.webCreator.webView.goBack() //goBack()表示返回WebView的上一页面

                        return true
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        moveTaskToBack(true)
                    }
                }
                // Returning false after moveTaskToBack lets the back key reach the activity's own
                // handling as well.
                return false
            }
        })
    }

    // Wires both LiveData observers, so it must run after viewModel is assigned, as onCreate does.
    fun initData() {
        viewModel.signUrl.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                // Only a URL containing both markers hides the white_lay overlay and dismisses the
                // dialog at once; any other URL keeps the overlay visible over the page.
                if (it.contains("tutuba") && it.contains("hiyin")) {
                    DialogUtil.dismissProgressDialog()
                    white_lay.visibility = View.GONE
                } else {
                    white_lay.visibility = View.VISIBLE
                }
                hasSign = true
                // Loads into the raw web_view set up by initWeb, so its client handles every
                // following navigation.
                web_view.loadUrl(it)
            } else {
                hasSign = false
                // A null or empty URL closes the screen, and the overridden finish() still returns
                // RESULT_OK.
                finish()
            }
        })
        viewModel.signResult.observe(this, Observer {
            // Every emitted result is stored, true or false, but only true closes the screen;
            // false leaves the page open.
            SPUtils.getInstance().put(SpKeys.TUGE_SIGN_RESULT, it)
            if (it) {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    // The success, empty-URL and external-scheme branches all end here, so RESULT_OK alone does
    // not tell success apart. The stored TUGE_SIGN_RESULT flag does.
    override fun finish() {
        DialogUtil.dismissProgressDialog()
        setResult(RESULT_OK)
        super.finish()
    }
}
