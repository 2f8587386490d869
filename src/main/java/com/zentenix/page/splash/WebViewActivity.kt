/*
 * Shows a web page full screen and is opened through startWebView, which passes the URL, the
 * toolbar title and two flags as intent extras. openPrivacyPolicy and openUserAgreement call it
 * with URLs and titles taken from string resources. onCreate binds the toolbar and WebView, quits
 * at once on an empty URL, configures the WebView and wires the WebClient and TitleChromeClient
 * callbacks into the loadFailed field. WebClient hands links with non-web schemes to other apps,
 * and back presses walk the WebView history before closing.
 */
package com.zentenix.page.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.zentenix.android.iosland.R
import com.zentenix.page.splash.view.ToolBarView
import screen.WebviewActivityBinding

class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * Always sets enable_js and enable_client to true, so pages opened here run JavaScript
         * under the restricted client settings.
         */
        fun startWebView(context: Context, url: String?, titleString: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title_string", titleString)
            intent.putExtra("enable_js", true)
            intent.putExtra("enable_client", true)
            context.startActivity(intent)
        }

        fun openPrivacyPolicy(context: Context) {
            val url = context.getString(R.string.privacy_policy_url)
            startWebView(context, url, context.getString(R.string.private_permission))
        }

        fun openUserAgreement(context: Context) {
            val url = context.getString(R.string.user_agreement_url)
            startWebView(context, url, context.getString(R.string.user_pro))
        }
    }

    /**
     * Goes back one page while the WebView has history; back closes the activity only on the first
     * page.
     */
    override fun onBackPressed() {
        if (viewBinding.webView != null && viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private lateinit var viewBinding: WebviewActivityBinding
    /**
     * True after a load error or an error title; reset to false whenever a new page starts
     * loading.
     */
    private var loadFailed = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.webview_activity, null, false)
        val toolbar = ViewBindings.findChildViewById<ToolBarView>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webView))
        viewBinding = WebviewActivityBinding(
            view as ConstraintLayout,
            toolbar,
            webView,
            5
        )
        setContentView(viewBinding.root)

        val intent = this.intent
        val url = intent.getStringExtra("url")
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and the
        // activity closes before any WebView setup.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        val titleString = intent.getStringExtra("title_string")
        viewBinding.toolbar.setTitle(titleString)
        viewBinding.toolbar.setStatusBarHeight()
        // The defaults differ: an intent without these extras gets JavaScript off but the client
        // settings on.
        val enableJs = intent.getBooleanExtra("enable_js", false)
        val enableClient = intent.getBooleanExtra("enable_client", true)
        val webClient = WebClient()
        webClient.onPageStateChanged = { isLoading ->
            if (isLoading) {
                loadFailed = false
            } else if (loadFailed) {
                // Nothing more is done after a failed load has finished
            }
        }
        webClient.onErrorCallback = {
            loadFailed = true
        }
        // Without the client flag, WebClient is never attached, so its error reporting and scheme
        // handling are skipped and only an error title can set loadFailed.
        if (enableClient) {
            val settings = viewBinding.webView.settings
            settings.saveFormData = false
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.savePassword = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.setSupportZoom(false)
            settings.javaScriptEnabled = enableJs
            viewBinding.webView.webViewClient = webClient
        }
        // The chrome client is attached whatever enableClient is.
        val chromeClient = TitleChromeClient(this)
        chromeClient.onTitleErrorCallback = {
            loadFailed = true
        }
        viewBinding.webView.webChromeClient = chromeClient
        viewBinding.webView.loadUrl(url ?: "")
    }

    class WebClient : WebViewClient() {
        var onPageStateChanged: ((Boolean) -> Unit)? = null
        var onErrorCallback: (() -> Unit)? = null

        override fun onPageFinished(view: WebView?, data: String?) {
            super.onPageFinished(view, data)
            onPageStateChanged?.invoke(false)
        }

        override fun onPageStarted(view: WebView?, data: String?, favicon: Bitmap?) {
            onPageStateChanged?.invoke(true)
            super.onPageStarted(view, data, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // The state callback runs before the error callback, so loadFailed ends up true after
            // the page is reported as no longer loading.
            onPageStateChanged?.invoke(false)
            onErrorCallback?.invoke()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Loading is reported before deciding. Each branch that returns true reports false
            // again, and falling through to the base method lets the WebView load the URL itself.
            onPageStateChanged?.invoke(true)
            val uri = request?.url
            if (uri != null && uri.scheme != null) {
                val scheme = uri.scheme
                // Schemes other than web and file ones are handed to other apps
                if (!scheme!!.startsWith("https") &&
                    !TextUtils.equals(scheme, "http") &&
                    !TextUtils.equals(scheme, "file")
                ) {
                    // Example: tel:123 has the scheme tel, so a VIEW intent is built. It is
                    // started only if some app resolves it, and true is returned either way, so
                    // the WebView never loads it. A null view gives no context, which skips the
                    // block and reaches the base method.
                    try {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = uri
                        val context = view?.context
                        context?.let {
                            if (intent.resolveActivity(it.packageManager) != null) {
                                it.startActivity(intent)
                            }
                            onPageStateChanged?.invoke(false)
                            return true
                        }
                    } catch (e: Exception) {
                        // On any exception the load state is reset and the URL goes on to the base
                        // method.
                        onPageStateChanged?.invoke(false)
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    class TitleChromeClient(mContext: Context) : WebChromeClient() {
        var onTitleErrorCallback: (() -> Unit)? = null

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The match is case-sensitive: a title "Server error" sets loadFailed, but "404 Error"
            // does not.
            if (title != null && title.contains("error", false)) {
                onTitleErrorCallback?.invoke()
            }
        }
    }
}
