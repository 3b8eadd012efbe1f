/*
 * Shows an invitation web page in an X5 web view and lets the page call back into the app through
 * a bridge registered as "android". startContentUI passes the page address as the "linkAddress"
 * extra; onCreate reads it, sets up the view, then loads it. When the page calls share, the app
 * shares a fixed title, description and thumbnail with a link carrying the Base64-encoded user id.
 * When the page calls finishActivity, the screen closes.
 */
package com.zalravo.user.invitation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Base64
import android.webkit.JavascriptInterface

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.CommServer
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.x5.X5WebView
import com.zalravo.lib_zshare.ZShare
import com.zalravo.lib_zshare.share.ShareInfo
import com.obnovan.minials.R

/**
邀请好友注册H5页面
 */
class InvitationRegistaionActivityH5 : AbstractLifecycleActivity<BaseViewModel>() {

    companion object {

        @JvmStatic
        fun startContentUI(context: Context, linkAddress: String) {
            val intent = Intent(context, InvitationRegistaionActivityH5::class.java)
            intent.putExtra("linkAddress", linkAddress)
            context.startActivity(intent)
        }
    }

    private var linkAddress: String? = null

    private var mAgentWeb: X5WebView? = null

    var pictureUrl: String = "https://static.example/logo.png"
    var description: String = "注册成为示例物流承运人，首单抽4999现金券大奖！"
    var title: String = "你的好友向你推荐示例物流！"
    /**
     * Built once when the activity object is created, so it holds the user id from the login
     * present at that moment; a later login does not change it.
     */
    var content =
        HttpURLConfig.getWebUrl() + "mms-app/share/index.html#/share?userId=" + decodeUserId + "&clientType=ANDROID"

    private val jsUserInfoInterface = object : X5BaseJavascriptInterface(this) {

        @JavascriptInterface
        fun share(userId: String) {
            showShare(content)
        }

        @JavascriptInterface
        override fun finishActivity() {
            finish()
        }
    }

    /**
     * Has no backing field, so the content initializer above can read it. With no login or an
     * empty id it yields an empty string; otherwise "abc", for example, encodes to "YWJj", and
     * NO_WRAP keeps line breaks out of the URL.
     */
    private val decodeUserId: String
        get() {
            var userId = ""
            val eLogin = CommServer.getUserServer().login
            if (eLogin != null && eLogin.userId.isNotEmpty()) {
                try {
                    userId=Base64.encodeToString(eLogin.userId.toByteArray(charset("UTF-8")),Base64.NO_WRAP)
                } catch (ignore: Exception) {
                }
            }

            return userId
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invitiation_web_activity)
        UtilStatus.initStatus(
            this, ContextCompat.getColor(this, com.zalravo.comm.R.color.comm_title_bg)
        )
        linkAddress = intent.getStringExtra("linkAddress")
        initWebView()
        initData()
    }

    private fun initWebView() {
        mAgentWeb = findViewById<X5WebView>(com.zalravo.comm.R.id.webLayout)
        val webViewSettings = mAgentWeb!!.settings
        val baseAgent = webViewSettings.userAgentString
        // The suffix is added to the web view's own agent string, so every request the page makes
        // carries it.
        webViewSettings.setUserAgent("$baseAgent;app/ANDROID")
        mAgentWeb!!.addJavascriptInterface(jsUserInfoInterface, "android")
    }

    private fun initData() {
        mAgentWeb!!.loadUrl(linkAddress)
    }

    override fun onDestroy() {
        mAgentWeb?.destroy()
        jsUserInfoInterface.destroy()
        super.onDestroy()
    }

    private fun showShare(content: String?) {
        val info=ShareInfo().apply {
            title=this@InvitationRegistaionActivityH5.title
            thumbnailUrl=pictureUrl
            webUrl=content
            this.content=this@InvitationRegistaionActivityH5.description
        }
        ZShare.share(this, info)
    }
}
