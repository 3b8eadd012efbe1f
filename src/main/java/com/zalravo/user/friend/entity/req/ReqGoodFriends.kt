package com.zalravo.user.friend.entity.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.data.entity.EUserSimpleInfo

/**
 * The member's friends.
 */
class ReqGoodFriends : BaseNewRequest<BaseRsp<PageList<EUserSimpleInfo>>>("mms-app/friends/goodFriends")
