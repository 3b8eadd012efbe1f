/*
 * Event value that carries only whether an operation succeeded.
 */
package com.zalravo.plugin.order.source.pick.entity

data class RxEventSpecified(var success : Boolean)
