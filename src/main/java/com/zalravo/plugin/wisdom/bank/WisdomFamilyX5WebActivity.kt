/*
 * Hosts a web page in an X5 web view under a toolbar. start passes the URL as an intent extra.
 * bindView stores the URL, turns on window hardware acceleration, tags the user agent and
 * registers a JavaScript bridge. initData then loads the stored URL, so bindView must run before
 * initData. onDestroy releases the bridge and then the web view before the base class teardown.
 */
package com.zalravo.plugin.wisdom.bank

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.tencent.smtt.sdk.WebSettings
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.x5.X5WebView
import com.zalravo.plugin.wisdom.R

class WisdomFamilyX5WebActivity : BaseActivity<BaseViewModel>() {

    companion object {
        private const val EXTRA_URL = "extra_url"
        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WisdomFamilyX5WebActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            })
        }
    }

    private val mAgentWeb by lazy { findViewById<X5WebView>(R.id.webLayout) }
    private val appToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }
    /**
     * Holds the URL copied from the extra in bindView; initData loads whatever is stored here.
     */
    private var eUrl = ""

    override fun getLayout() = R.layout.wisdom_family_web_activity
    override fun bindView(bundle: Bundle?) {
        eUrl = intent.getStringExtra(EXTRA_URL)
        appToolber.tvLeft.text = "返回"
        initHardwareAccelerate()
        initWebView()
    }

    private fun initHardwareAccelerate() {
        // Any exception from setFlags is printed and swallowed, so setup still goes on to
        // initWebView.
        try {
            // HONEYCOMB is API 11; on older devices the flag is not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initWebView() {
        mAgentWeb.settings.let {
            var userAget = it.userAgentString
            // The marker is appended to the existing agent, so each request carries the default
            // string followed by ";app/ANDROID".
            it.setUserAgent("$userAget;app/ANDROID")
        }
        // Scripts in the page reach the bridge object through the global name "android".
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android")
    }

    override fun initData() {
        mAgentWeb.loadUrl(eUrl)
    }

    /**
     * Property initializers run at construction, so this object exists before bindView registers
     * it. It declares no members of its own, so the page can reach only what
     * X5BaseJavascriptInterface provides.
     */
    private val jsUserInfoInterface = object : X5BaseJavascriptInterface(this) {

    }

    override fun onDestroy() {
        jsUserInfoInterface.destroy()
        if (mAgentWeb != null) {
            mAgentWeb.destroy()
        }
        super.onDestroy()
    }
}
