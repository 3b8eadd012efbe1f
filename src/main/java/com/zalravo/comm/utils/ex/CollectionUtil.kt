/*
 * Joins any iterable into one comma-separated string, using either each item's toString or a
 * mapper from the caller, and offers both as static calls for Java.
 */
package com.zalravo.comm.utils.ex

fun <T> Iterable<T>.toCommaString(): String {
    val stringBuffer: StringBuffer = StringBuffer()
    for (item in this) {
        // Each item is prefixed with a comma, so for [1, 2, 3] the buffer holds ",1,2,3" until the
        // leading comma is removed, giving "1,2,3"; an empty iterable gives "".
        stringBuffer.append(",")
        // A null item is written as "null".
        stringBuffer.append(item.toString())
    }
    // drop the leading separator
    if (stringBuffer.isNotEmpty()) {
        stringBuffer.deleteCharAt(0)
    }
    return stringBuffer.toString()
}

fun <T> Iterable<T>.toCommaString(block: (t: T) -> String): String {
    val stringBuffer: StringBuffer = StringBuffer()
    for (item in this) {
        stringBuffer.append(",")
        stringBuffer.append(block.invoke(item))
    }
    if (stringBuffer.isNotEmpty()) {
        stringBuffer.deleteCharAt(0)
    }
    return stringBuffer.toString()
}

/**
 * The same conversion called as CollectionUtil.toCommaString(list), from Java and Kotlin alike.
 */
object CollectionUtil {

    @JvmStatic
    fun <T> toCommaString(items: Iterable<T>): String = items.toCommaString()

    @JvmStatic
    fun <T> toCommaString(items: Iterable<T>, block: (t: T) -> String): String = items.toCommaString(block)
}
