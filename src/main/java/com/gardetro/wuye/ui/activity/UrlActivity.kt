/*
 * Shows web content in a WebView whose toolbar title follows the page's own title. initData picks
 * one of two sources from the launching intent. A non-zero "guide" value fetches rich text through
 * UserRepository and loads it as inline HTML. Otherwise the "extra_url" string is loaded.
 * initWidgets applies the WebView settings and the two clients that both kinds of load then run
 * under.
 */
package com.gardetro.wuye.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.response.RichTextData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.uber.autodispose.autoDispose

import kotlinx.android.synthetic.main.activity_url.*

class UrlActivity : BaseActivity() {

    // Keeps tvTitle in step with the page title the WebView reports; an "about:blank" title is
    // swapped for the same default text that initWidgets sets.
    inner class DSHMWebChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            if ("about:blank" == title)
                tvTitle.text = "详情"
            else
                tvTitle.text = title
        }
    }

    override fun initWidgets() {
        initWebViewSettings()

        // Default title shown until the page reports its own title through DSHMWebChromeClient.
        tvTitle.text = "详情"
    }

    override fun initListeners() {
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun initData() {

        // A non-zero "guide" extra shows rich text content instead of a URL
        if(intent.getIntExtra("guide",0)!=0){
            getRichTextContent(intent.getIntExtra("guide",0));
        }else{
            // actionStart sets only this extra and never "guide", so screens opened through it
            // always reach this branch; a missing extra yields null here.
            val url = intent.getStringExtra("extra_url")
            webView.loadUrl(url)
        }
    }

    // Fetches on ioThread and delivers on mainThread, because WebView methods such as
    // loadDataWithBaseURL must run on the UI thread; autoDispose ties the subscription to
    // scopeProvider.
    private fun getRichTextContent(guidetype:Int){
        UserRepository
            .getRichTextContent(guidetype)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .autoDispose(scopeProvider)
            .subscribe(object : ApiObserver<RichTextData>(){
                override fun onNext(t: RichTextData) {
                    try {
                        // Only the first entry of the returned list is displayed; a null or empty
                        // list throws here before anything is loaded.
                        val richText = t.richtext!!
                            .get(0).richtext
                        // With a null base URL the HTML has no origin, so relative links inside
                        // the rich text have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, richText,
                            "text/html", "utf-8", null)
                    }catch (ex:Exception){

                    }
                }
            })
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebViewSettings() {
        val webSetting = webView.settings
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.setInitialScale(5)
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        webSetting.javaScriptEnabled = true
        // A wide viewport with overview mode fits the page width to the screen, and SINGLE_COLUMN
        // reflows content into one column.
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.domStorageEnabled = false
        webSetting.databaseEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages; the setting only exists from Lollipop,
            // hence the version check.
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.webChromeClient = DSHMWebChromeClient()
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        webView.webViewClient = object : WebViewClient() {
            // Returning true tells the WebView the app has dealt with this navigation itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    // Non-http(s) schemes are handed over to other apps
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // http and https links reload in this same WebView rather than opening a
                        // browser.
                        view.loadUrl(url)
                        return true
                    } else {
                        // Any other scheme, for example a mailto: link, becomes an ACTION_VIEW
                        // intent carrying that URI.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector leaves the intent to resolve only by
                        // action, category and data, so the link cannot target a specific
                        // component.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    // If parsing or startActivity throws, for example when no app handles the
                    // scheme, returning false lets the WebView try the URL itself.
                    return false
                }

                return true
            }
        }

    }

    companion object {

        fun actionStart(context: Context, url: String) {
            val intent = Intent(context, UrlActivity::class.java)
            intent.putExtra("extra_url", url)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_url
    }
}
