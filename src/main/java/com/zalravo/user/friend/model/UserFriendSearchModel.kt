/*
 * Keeps a recent-search history as a JSON string array in the app cache and filters a friend list
 * by a search term. filterPeople records the term first, then filters the list and posts the
 * matches under onSearchPeopleSuccess. Each history change reads the whole array, edits a copy and
 * writes it all back under the same cache key.
 */
package com.zalravo.user.friend.model

import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.user.friend.entity.req.ReqGoodFriends

import io.reactivex.Flowable

class UserFriendSearchModel : BaseViewModel() {

    /**
     * Loaded once on first search and reused afterwards; a null response or missing array gives an
     * empty list, so every search then finds nothing.
     */
    private val searchData: List<EUserSimpleInfo> by lazy { ReqGoodFriends().sendRequest()?.data?.rootArray ?: emptyList() }

    fun getHistoryData(): List<String> {
        // A null parse result becomes an empty list, so callers never get null.
        return JsonUtil.toJsonArray(
            AppCacheManager.getCache("SP_SEARCH_FRIEND_HISTORY", String::class.java, ""),
            String::class.java
        )
            ?: emptyList()
    }

    private fun saveHistoryData(keyRecord: String) {
        // Moves the term to the front and caps the list at five: [a,b,c,d,e] plus f becomes
        // [f,a,b,c,d], while saving c gives [c,a,b,d,e].
        var historyData = getHistoryData().toMutableList()
        historyData.remove(keyRecord)
        historyData.add(0, keyRecord)
        if (historyData.size > 5) {
            historyData = historyData.subList(0, 5)
        }
        AppCacheManager.putCache(
            "SP_SEARCH_FRIEND_HISTORY", JsonUtil.toJson(historyData), true
        )
    }

    fun removeHistory(str: String) {
        val mutableList = getHistoryData().toMutableList()
        mutableList.remove(str)
        AppCacheManager.putCache(
            "SP_SEARCH_FRIEND_HISTORY", JsonUtil.toJson(mutableList), true
        )
    }

    fun clearHistory() {
        AppCacheManager.putCache(
            "SP_SEARCH_FRIEND_HISTORY", JsonUtil.toJson(emptyList<String>()), true
        )
    }

    /**
     * 对好友列表进行搜索过滤
     */
    fun filterPeople(str: String) {
        saveHistoryData(str)
        execute(
            Flowable.fromCallable { searchData }.map {
                // Case-sensitive substring match on name or mobile; an empty term matches every
                // friend.
                it.filter { item ->
                    item.userName.contains(str) || item.mobile.contains(str)
                }
            },
            object : IResult<List<EUserSimpleInfo>> {
                override fun onSuccess(result: List<EUserSimpleInfo>) {
                    setValue("onSearchPeopleSuccess", result)
                }

                override fun onFail(e: HandleException) {
                    // Failure posts null under the same success key, so observers must handle
                    // null.
                    setValue("onSearchPeopleSuccess", null)
                }
            }
        )
    }

}
