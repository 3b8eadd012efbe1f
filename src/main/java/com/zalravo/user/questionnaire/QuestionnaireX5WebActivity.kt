/*
 * Opens the URL passed to start in an X5 web view. It adds an app marker to the user agent and
 * exposes a JavaScript bridge to the page. bindView turns on hardware acceleration and configures
 * the web view before initData loads eUrl. onDestroy releases the bridge before the web view.
 */
package com.zalravo.user.questionnaire

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.x5.X5WebView

class QuestionnaireX5WebActivity : BaseActivity<BaseViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, QuestionnaireX5WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }

        private const val EXTRA_URL = "extra_url"
    }

    private val mAgentWeb by lazy { findViewById<X5WebView>(com.zalravo.comm.R.id.webLayout) }
    private val appToolber by lazy { findViewById<AppToolber>(com.zalravo.comm.widget.R.id.appToolber) }
    /**
     * Read once, on first access. Launch through start so the extra is present for this non-null
     * String.
     */
    private val eUrl: String by lazy {
        intent.getStringExtra(EXTRA_URL)
    }
    /**
     * Created with the activity itself and released in onDestroy.
     */
    private val jsUserInfoInterface = object : X5BaseJavascriptInterface(this) {}

    override fun getLayout(): Int {
        return com.obnovan.minials.R.layout.questionnaire_web_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        initHardwareAccelerate()
        initWebView()
    }

    private fun initHardwareAccelerate() {
        try {
            // The flag is applied only from HONEYCOMB on. Any exception is printed, and setup
            // continues with initWebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initWebView() {
        val mWebSettings = mAgentWeb.settings
        // Appending keeps the engine's default agent and adds a marker that pages can check for.
        mWebSettings.userAgentString = "${mWebSettings.userAgentString};app/ANDROID"
        // Under the name "android", page scripts reach this bridge as window.android.
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android")
    }

    override fun initData() {
        mAgentWeb.loadUrl(eUrl)
    }

    override fun onDestroy() {
        // The bridge and the web view are destroyed before super.onDestroy runs.
        jsUserInfoInterface.destroy()
        if (mAgentWeb != null)
            mAgentWeb.destroy()
        super.onDestroy()
    }
}
