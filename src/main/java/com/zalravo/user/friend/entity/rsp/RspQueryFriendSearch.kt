/*
 * Response body for a friend search, carrying the matched users in rootArray.
 */
package com.zalravo.user.friend.entity.rsp

import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.http.entity.ResultData

data class RspQueryFriendSearch(
    var rootArray: List<EUserSimpleInfo> = emptyList()
) : ResultData()
