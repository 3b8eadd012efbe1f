/*
 * Converts between objects and JSON text with Gson, as Kotlin extensions and as static JsonUtil
 * wrappers that only delegate to them. Each call builds a fresh Gson. Failures are printed, not
 * thrown, so callers only ever see an empty or null result.
 */
package com.zalravo.comm.utils.json

import com.google.gson.Gson
import java.lang.reflect.Type

fun Any?.toJson(): String {
    // A null receiver gives an empty string, the same result a serialization failure gives.
    if (this == null) {
        return ""
    }
    var jsonStr = ""
    try {
        jsonStr = Gson().toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return jsonStr
}

fun <T> String?.toJsonObject(parseClass: Class<T>): T? {
    // A null string and a parse failure both give null.
    if (null == this) {
        return null
    }
    var t: T? = null
    try {
        t = Gson().fromJson(this, parseClass)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return t
}

fun <T> String?.toJsonArray(parseClass: Class<T>): List<T>? {
    if (null == this) {
        return null
    }
    var t: List<T>? = null
    try {
        // Passes List paired with parseClass as the target type so Gson reads each element as
        // parseClass; a null input or parse error gives null.
        val listType = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(parseClass))
        t = Gson().fromJson(this, listType)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return t
}

/**
 * The same conversions called as JsonUtil.toJson(value) etc., from Java and Kotlin alike.
 */
object JsonUtil {

    @JvmStatic
    fun toJson(value: Any?): String = value.toJson()

    @JvmStatic
    fun <T> toJsonObject(json: String?, parseClass: Class<T>): T? = json.toJsonObject(parseClass)

    @JvmStatic
    fun <T> toJsonArray(json: String?, parseClass: Class<T>): List<T>? = json.toJsonArray(parseClass)
}
