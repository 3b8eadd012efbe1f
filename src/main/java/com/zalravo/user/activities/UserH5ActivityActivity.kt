/*
 * Shows an activity page inside an X5WebView. start() puts the activity id and a jump URL into the
 * Intent. bindView sets the web view's user agent and script bridge. initData then builds the page
 * URL from the web base URL, the activity id and, when a login exists, the user's session fields,
 * and loads it. The lazy fields read the view and extras on first use.
 */
package com.zalravo.user.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.zalravo.comm.CommServer
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.x5.X5WebView
import com.zalravo.user.activities.model.UserActivitiesModel

/**
 * 描述:我的活动-> h5活动页面
 */
class UserH5ActivityActivity : BaseActivity<UserActivitiesModel>() {
    private val mAgentWeb: X5WebView by lazy {
        findViewById<X5WebView>(com.zalravo.comm.R.id.web_view)
    }

    /**
     * If the extra is missing, the id is empty, and the query still carries activityId= with no
     * value.
     */
    private val eActivityId: String by lazy {
        intent.getStringExtra(EXTRA_ACTIVITY_ID) ?: ""
    }

    private val eJumpUrl: String by lazy {
        intent.getStringExtra(EXTRA_JUMP_URL) ?: ""
    }

    override fun getLayout(): Int {
        return com.obnovan.minials.R.layout.user_h5_activity_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        initWebView()
    }

    override fun initData() {
        val fullUrl = StringBuilder()
        fullUrl.append(HttpURLConfig.getWebUrl())
              .append("mms-app/h5/turntable")
              .append("?activityId=").append(eActivityId)
        val userInfo: ELogin? = CommServer.getUserServer().login
        // Without a login, signId, mac and userId are left out. For example, id 7 gives the web
        // base URL plus mms-app/h5/turntable?activityId=7.
        userInfo?.let {
            fullUrl.append("&signId=").append(it.signId)
                .append("&mac=").append(it.mac)
                .append("&userId=").append(it.userId)
        }

        // session parameters are kept out of the log
        Log.e(TAG, "url= ${fullUrl.toString().substringBefore("&signId=")}")

        mAgentWeb.loadUrl(fullUrl.toString())
    }

    private fun initWebView() {
        mAgentWeb.settings.apply {
            // Keeps the web view's default user agent and adds the Android app marker after it.
            setUserAgent(userAgentString + ";app/ANDROID")
        }

        // Page scripts reach this bridge object under the global name android.
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android")
    }

    private val jsUserInfoInterface = object : X5BaseJavascriptInterface(this) {

    }

    companion object {
        private const val EXTRA_ACTIVITY_ID = "extra_activity_id"
        private const val EXTRA_JUMP_URL = "extra_jump_url"

        /**
         * JvmStatic lets Java callers write UserH5ActivityActivity.start without going through
         * Companion.
         */
        @JvmStatic
        fun start(activity: Activity, activityId: String, jumpUrl: String) {
            val intent = Intent(activity, UserH5ActivityActivity::class.java)
            intent.putExtra(EXTRA_ACTIVITY_ID, activityId)
            intent.putExtra(EXTRA_JUMP_URL, jumpUrl)

            activity.startActivity(intent)
        }
    }

}
