package com.zalravo.tender.list.req

import android.text.TextUtils

/**
 * 系统时间（毫秒），为空时返回0
 */
val RspTenderHome.systemTimes: Long
    get() = if (TextUtils.isEmpty(sysMil)) 0 else sysMil.toLong()
