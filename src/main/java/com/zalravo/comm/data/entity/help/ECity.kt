@file:JvmName("ECityKt")

package com.zalravo.comm.data.entity.help

import com.zalravo.comm.data.entity.ECity

/**
 * The same code and name without the levels below, or null for null.
 */
fun ECity?.copyNoChild(): ECity? {
    if (this == null) {
        return null
    }
    val copy = ECity()
    copy.areaCode = areaCode
    copy.areaName = areaName
    return copy
}

/**
 * Null or a level with neither code nor name.
 */
fun ECity?.isEmpty(): Boolean {
    return this == null || (areaCode.isEmpty() && areaName.isEmpty())
}
