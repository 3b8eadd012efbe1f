/*
 * Run a block depending on a nullable Boolean and return the receiver so yes and no can be
 * chained.
 */
@file:JvmName("BooleanUtil")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

fun Boolean?.yes(block: () -> Unit): Boolean? {
    if (this == true) {
        block.invoke()
    }
    return this
}
fun Boolean?.no(block: () -> Unit): Boolean? {
    // Null counts as not true, so no runs its block for both false and null.
    if (this != true) {
        block.invoke()
    }
    return this
}

fun Boolean.invoke(block: () -> Unit): Boolean? {
    if (this == true) {
        block.invoke()
    }
    return this
}
