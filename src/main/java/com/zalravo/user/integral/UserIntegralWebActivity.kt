/*
 * Hosts a web page in an X5WebView. bindView tags the user agent and exposes the JavaScript
 * bridge, and initData loads the URL passed to start. Back walks through the page history first,
 * and onDestroy releases both the bridge and the view.
 */
package com.zalravo.user.integral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.x5.X5WebView
import com.obnovan.minials.R

/**
 * The points store page. The page reaches the app's login data through the "android" object.
 */
class UserIntegralWebActivity : BaseActivity<BaseViewModel>() {

    companion object {
        private const val EXTRA_URL = "extra_url"

        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, UserIntegralWebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    private val webView by lazy { findViewById<X5WebView>(R.id.webLayout) }
    private val jsInterface = X5BaseJavascriptInterface(this)

    override fun getLayout(): Int = R.layout.questionnaire_web_activity

    override fun bindView(bundle: Bundle?) {
        val settings = webView.settings
        // ";app/ANDROID" is appended after the stock user agent, so the page receives the app
        // marker in addition to the usual agent string.
        settings.userAgentString = "${settings.userAgentString};app/ANDROID"
        webView.addJavascriptInterface(jsInterface, "android")
    }

    override fun initData() {
        // If the extra is missing, an empty string is loaded instead of passing null to loadUrl.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        jsInterface.destroy()
        webView.destroy()
        super.onDestroy()
    }
}
