package com.zalravo.user.friend.entity.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.friend.entity.rsp.RspQueryFriendSearch

// 搜索查询好友
data class ReqQueryFriendSearch(
    /**
     * 登录用户id
     */
    var userId : String = "",

    /**
     *  搜索内容
     */
    var  searchText: String = ""
) : BaseNewRequest<BaseRsp<RspQueryFriendSearch>>("mms-app/friends/queryFriendSearch")
