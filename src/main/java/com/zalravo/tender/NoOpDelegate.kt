package com.zalravo.tender

import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** Creates a proxy of [T] whose methods all do nothing. */
inline fun <reified T> noOpDelegate(): T {
    val javaClass = T::class.java
    // Calls of T do nothing and return null; equals, hashCode and toString answer as for any object.
    return Proxy.newProxyInstance(javaClass.classLoader, arrayOf<Class<*>>(javaClass)) { proxy: Any, method: Method, args: Array<Any?>? ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> javaClass.name + "@" + Integer.toHexString(System.identityHashCode(proxy))
            else -> null
        }
    } as T
}
