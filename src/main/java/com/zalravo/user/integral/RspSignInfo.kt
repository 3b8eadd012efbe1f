/*
 * A list entry whose item type is TYPE_END only when dayTime is exactly "7"; any other value gives
 * TYPE_COMM.
 */
package com.zalravo.user.integral

import android.text.TextUtils

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RspSignInfo(/** 签到时间 */var dayTime: String = ""
) : MultiItemEntity {
    override fun getItemType(): Int =
        if (TextUtils.equals(dayTime, "7")) UserSignInAdapter.TYPE_END else UserSignInAdapter.TYPE_COMM

}
