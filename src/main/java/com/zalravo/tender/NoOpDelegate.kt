package com.zalravo.tender

import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** Creates a proxy of [T] whose methods all do nothing. */
inline fun <reified T> noOpDelegate(): T {
    val javaClass = T::class.java
    // The handler ignores the proxy, method and arguments, so every call does nothing.
    return Proxy.newProxyInstance(javaClass.classLoader, arrayOf<Class<*>>(javaClass)) { _: Any, _: Method, _: Array<Any> -> } as T
}
