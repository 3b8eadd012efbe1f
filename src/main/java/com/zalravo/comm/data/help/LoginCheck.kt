package com.zalravo.comm.data.help

import android.content.Context

/**
 * [Context.isLogin] called with the context as the first argument.
 */
fun isLogin(context: Context, block: () -> Unit) {
    context.isLogin(block)
}
