package com.zalravo.user.friend.entity.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.friend.entity.rsp.RspFriendDetail

// 好友详细信息查询
data class ReqFriendDetail(
    /**
     * 好友用户id
     */
    var friendId : String = ""
) : BaseNewRequest<BaseRsp<RspFriendDetail>>("mms-app/friends/friendDetail")
