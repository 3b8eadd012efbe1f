package com.zalravo.user.friend.entity.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

// 添加/编辑好友
data class ReqAddOrEditorFriend(
    /**
     * 登录用户id
     */
    var userId : String = "",

    /**
     * 好友用户id
     */
    var friendUserId : String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/friends/addOrEditorFriend")
