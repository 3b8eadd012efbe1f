/*
 * Shows a web page inside an X5WebView and lets that page send the user to in-app credit or
 * identity screens. Callers open it through start() with a URL, which is stored as an Intent extra
 * and read back in bindView. bindView turns on hardware acceleration, appends an app marker to the
 * user agent and registers a JavaScript bridge named "android". initData then loads the stored
 * URL. Each bridge method opens its target screen and closes this activity, and onDestroy tears
 * down both the bridge and the web view.
 */
package com.zalravo.home.main.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.webkit.JavascriptInterface

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.tencent.smtt.sdk.WebSettings
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.x5.X5WebView
import com.zalravo.user.credit.UserCreditDialogActivity
import com.obnovan.minials.R

class CreditMoreX5WebActivity : BaseActivity<BaseViewModel>() {

    companion object{

        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, CreditMoreX5WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }

        private const val EXTRA_URL = "extra_url"
    }

    override fun getLayout(): Int {
        return R.layout.credit_more_web_activity
    }

    private val mAgentWeb by lazy {
        findViewById<X5WebView>(com.zalravo.comm.R.id.webLayout)
    }

    /**
     * Starts empty and is filled from the Intent extra in bindView, before initData loads it.
     */
    private var eUrl: String = ""

    override fun bindView(bundle: Bundle?) {
        eUrl = intent.getStringExtra(EXTRA_URL)
        initHardwareAccelerate()
        initWebView()
    }

    private fun initHardwareAccelerate() {
        try {
            // Window hardware acceleration flags exist only from API 11, so older devices skip the
            // call; any exception here is printed and ignored.
            if (Build.VERSION.SDK_INT >= 11) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initWebView() {
        val webViewSettings = mAgentWeb.settings
        val baseAgent = webViewSettings.userAgentString
        // Keeps the X5 engine's own agent and adds ";app/ANDROID", so requests from this page
        // carry that marker.
        webViewSettings.setUserAgent("$baseAgent;app/ANDROID")

        // The page reaches the methods below through the global JavaScript object "android".
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android")
    }

    override fun initData() {
        mAgentWeb.loadUrl(eUrl)
    }

    /**
     * Built when the activity is constructed, so it already exists when initWebView registers it.
     */
    private val jsUserInfoInterface = object : X5CreditMoreJavascriptInterface(this) {
        @JavascriptInterface
        fun gotoAuthorizedOpen() {//去授信开仓
            UserCreditDialogActivity.start(this@CreditMoreX5WebActivity)
            // Closes the web page after handing off, so going back from the credit dialog skips
            // this page.
            finish()
        }

        @JavascriptInterface
        fun gotoAuthentication() {//去实名认证
            // If the plugin server is null, nothing opens, but the activity still finishes.
            AMainServer.getPluginServer()?.userAuthent(this@CreditMoreX5WebActivity)
            finish()
        }

    }


    override fun onDestroy() {
        // The bridge is released before the web view that holds it is destroyed.
        jsUserInfoInterface.destroy()

        if (mAgentWeb != null) mAgentWeb.destroy()
        super.onDestroy()
    }
}
