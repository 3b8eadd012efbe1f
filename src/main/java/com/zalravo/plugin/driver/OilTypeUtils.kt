/*
 * Builds the fixed lists of diesel grades and gas types shown for selection, and reads a logged-in
 * user's saved search history back from the app cache. The two getSaveSearch overloads do the same
 * work, one for an activity host and one for a fragment host. Each looks up a cache entry keyed by
 * user ID plus a type name and parses it from JSON into RspOilType items, returning an empty list
 * when nothing is stored.
 */
package com.zalravo.plugin.driver

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.help.isLogin
import com.zalravo.plugin.driver.oil.entity.RspOilType

object OilTypeUtils {
    /**
     * 柴油类型列表
     */
    fun creatDielesData(): MutableList<RspOilType> {
        // A new list is built on every call, so callers may change the result without affecting
        // later calls; oilType runs from "0" to "6" in display order.
        val typeList = mutableListOf<RspOilType>()

        typeList.add(RspOilType().apply {
            this.oilName = "0#"
            this.oilType = "0"
        })
        typeList.add(RspOilType().apply {
            this.oilName = "-10#"
            this.oilType = "1"
        })
        typeList.add(RspOilType().apply {
            this.oilName = "-20#"
            this.oilType = "2"
        })
        typeList.add(RspOilType().apply {
            this.oilName = "-30#"
            this.oilType = "3"
        })
        typeList.add(RspOilType().apply {
            this.oilName = "-35#"
            this.oilType = "4"
        })
        typeList.add(RspOilType().apply {
            this.oilName = "-50#"
            this.oilType = "5"
        })
        typeList.add(RspOilType().apply {
            this.oilName = "普通"
            this.oilType = "6"
        })

        return typeList
    }
    /**
     * 燃气类型列表
     */
    fun creatGasTaxData(): MutableList<RspOilType> {
        // Gas types reuse RspOilType, and their oilType codes restart at "0", so a code only has
        // meaning together with the list it came from.
        val typeList = mutableListOf<RspOilType>()
        typeList.add(RspOilType().apply {
            this.oilName = "LNG"
            this.oilType = "0"
        })
        typeList.add(RspOilType().apply {
            this.oilName = "CNG"
            this.oilType = "1"
        })
        return typeList
    }

    // 获取历史搜索
    fun getSaveSearch(activity: AbstractLifecycleActivity<*>, typeName:String):List<RspOilType> {
        // The result is only replaced inside the block passed to isLogin, so the method returns
        // whatever typeList holds once isLogin returns, and the empty list otherwise.
        var typeList = listOf<RspOilType>()
        activity.isLogin{
            val mGson = Gson()
            // History is kept per user by joining userId and typeName with no separator; for
            // example, user "1001" and type name "oil" read the key "1001oil".
            val json: String? = AppCacheManager.getCache(CommServer.getUserServer().login.userId + typeName, String::class.java)
            // A null or empty cache entry skips parsing and leaves the empty list.
            if (!TextUtils.isEmpty(json)) {
                // The TypeToken keeps the generic element type, so Gson builds RspOilType objects
                // rather than untyped maps.
                val listType =object : TypeToken<List<RspOilType>>() {}.type
                val array: List<RspOilType> = mGson.fromJson(json, listType)
                typeList = array
            }
        }
        return typeList
    }

    // 获取历史搜索
    fun getSaveSearch(fragment: AbstractLifecycleFragment<*>, typeName:String):List<RspOilType> {
        // Mirrors the activity overload, with the login check run against the fragment instead.
        var typeList = listOf<RspOilType>()
        fragment.isLogin{
            val mGson = Gson()
            val json: String? = AppCacheManager.getCache(CommServer.getUserServer().login.userId + typeName, String::class.java)
            if (!TextUtils.isEmpty(json)) {
                val listType =object : TypeToken<List<RspOilType>>() {}.type
                val array: List<RspOilType> = mGson.fromJson(json, listType)
                typeList = array
            }
        }
        return typeList
    }
}
