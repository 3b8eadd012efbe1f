/*
 * A toolbar layout that inflates its own content. It forwards taps on its message, history and
 * scan controls to one ToolBarClickListener, and shows an unread-count badge on the message
 * control. Every tap goes through one shared handler, which drops taps that arrive under 1000 ms
 * after the previous tap and then dispatches by view id. The badge is created on the first
 * setMessageCount call and reused after that.
 */
package com.zalravo.plugin.order.source.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.plugin.order.R

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * 主页面的 TitleBar
 */
class OrderMainToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Stays null until setMessageCount first runs; from then on it is bound to btnMessage and
     * reused.
     */
    private var badge: Badge? = null

    /**
     * Holds the time in ms of the latest tap, ignored taps included.
     */
    private var lastTime = 0L

    /**
     * While this is unset, taps still pass the time check and the message tap still logs its
     * event.
     */
    var toolBarClickListener: ToolBarClickListener? = null

    private val TAG = "OrderMainToolbar"

    // Clicks within one second of the previous click are ignored
    private val onClickListener = View.OnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastTime < 1000) {
            // Updating the time here too keeps a steady run of close taps blocked. For example,
            // taps at 0, 900 and 1800 ms fire only the first, because each gap is 900 ms.
            lastTime = currentTimeMillis
            return@OnClickListener
        }
        lastTime = currentTimeMillis

        when (it.id) {
            R.id.img_message -> {
                toolBarClickListener?.onClickMessage()
                // Only the message tap also records an analytics event, passing the logged-in
                // user's id or null.
                UmsAgent.onEvent(context, "source_group_", CommServer.getUserServer().login?.userId)
            }
            R.id.btn_history -> {
                toolBarClickListener?.onClickHistory()
            }
            R.id.btn_scan -> {
                toolBarClickListener?.onClickScan()
            }
        }

    }

    private val btnMessage: TextView

    init {
        fitsSystemWindows = true
        LayoutInflater.from(context).inflate(R.layout.order_main_toolbar_include, this)

        // Kept as a field because setMessageCount anchors the badge to this view.
        btnMessage = findViewById<TextView>(R.id.img_message)
        btnMessage.setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.btn_history).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.btn_scan).setOnClickListener(onClickListener)
    }


    /**
     * @param count 未读消息数量
     */
    fun setMessageCount(count: Int) {
        // Builds and styles the badge once, so repeated count updates only change the number.
        if (badge == null) {
            badge = QBadgeView(context).bindTarget(btnMessage).apply {
                setBadgeBackground(ResUtil.getResDrawable(R.drawable.order_shape_badge_bg))
                setBadgeTextSize(10f, true)
                setShowShadow(true)
                setGravityOffset(0f, 6f, true)
            }
        }
        badge?.setBadgeNumber(count)
    }


    interface ToolBarClickListener {
        fun onClickMessage()
        fun onClickHistory()
        fun onClickScan()
    }
}
