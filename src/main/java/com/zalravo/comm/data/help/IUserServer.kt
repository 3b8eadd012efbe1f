@file:JvmName("IUserServerKt")

package com.zalravo.comm.data.help

import android.content.Context
import android.support.v4.app.Fragment
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.pluginserver.AMainServer

/**
 * The stored login session, or null when logged out.
 */
fun getLoginInfo(): ELogin? = CommServer.getUserServer().login

/**
 * Runs [block] when logged in; otherwise opens the login screen.
 */
fun Context.isLogin(block: () -> Unit) {
    if (CommServer.getUserServer().isLogin) {
        block()
    } else {
        AMainServer.getPluginServer()?.openLogin(this)
    }
}

fun Fragment.isLogin(block: () -> Unit) {
    val context = context ?: return
    context.isLogin(block)
}
