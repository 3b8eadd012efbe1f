/*
 * A prompt view that inflates the login layout over its own background drawable and opens the
 * plugin server's login screen when its button is tapped. All three constructors repeat the same
 * setup, so the view behaves the same whether it is created from code or from XML. If the plugin
 * server lookup returns null, the tap does nothing.
 */
package com.zalravo.comm.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zalravo.comm.R
import com.zalravo.comm.pluginserver.AMainServer

class LoginView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.base_login_view, this)
        setBackgroundResource(R.drawable.base_login_view_bg)
        findViewById<View>(R.id.btn_login).setOnClickListener {
            AMainServer.getPluginServer()?.openLogin(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.base_login_view, this)
        setBackgroundResource(R.drawable.base_login_view_bg)
        findViewById<View>(R.id.btn_login).setOnClickListener {
            AMainServer.getPluginServer()?.openLogin(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.base_login_view, this)
        setBackgroundResource(R.drawable.base_login_view_bg)
        findViewById<View>(R.id.btn_login).setOnClickListener {
            AMainServer.getPluginServer()?.openLogin(context)
        }
    }
}
