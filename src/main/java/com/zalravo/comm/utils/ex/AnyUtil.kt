/*
 * Null checks as extensions on any value, optionally running a block; isNotNull hands the block
 * the non-null value.
 */
@file:JvmName("AnyUtil")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

fun <T> T?.isNull(block: () -> Unit) {
    if (this == null) {
        block.invoke()
    }
}

fun Any?.isNull() = this == null

fun <T> T?.isNotNull(block: (T) -> Unit) {
    if (this != null) {
        block.invoke(this)
    }
}

fun Any?.isNotNull() = this != null
